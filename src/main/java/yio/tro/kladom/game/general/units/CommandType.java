/*
 * Kinds of command a unit can be given, one value each.
 */
package yio.tro.kladom.game.general.units;

public enum CommandType {

    walk,
    take,
    drop

}
