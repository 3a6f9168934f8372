/*
 * Names the four level sizes, from tiny to big.
 */
package yio.tro.kladom.game.general;

public enum LevelSize {

    tiny,
    small,
    average,
    big

}
