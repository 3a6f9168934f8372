/*
 * Six wall variants, distinguished here only by their name suffixes.
 */
package yio.tro.kladom.game.general;

public enum WallType {

    wall0,
    wall1,
    wall2a,
    wall2b,
    wall3,
    wall4

}
