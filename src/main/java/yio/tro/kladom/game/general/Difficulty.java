/*
 * Difficulty levels easy, normal, hard and expert, declared in that order.
 */
package yio.tro.kladom.game.general;

public enum Difficulty {

    easy,
    normal,
    hard,
    expert

}
