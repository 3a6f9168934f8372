/*
 * Kinds of step an entry runs through, from opening its door to closing it.
 */
package yio.tro.kladom.game.general.entry;

public enum EntryStepType {

    def,
    open_door,
    walk_to_spot,
    wait,
    walk_away,
    close_door

}
