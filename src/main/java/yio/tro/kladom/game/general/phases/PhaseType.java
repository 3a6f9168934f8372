/*
 * Kinds of phase a level runs through, named as such in level codes.
 */
package yio.tro.kladom.game.general.phases;

public enum PhaseType {

    delivery,
    receiving,
    sorting,
    reshuffle

}
