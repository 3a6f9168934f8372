/*
 * Kinds of HcmCorner: framing a selected unit, or a walk-target cell.
 */
package yio.tro.kladom.game.general.controls;

public enum HcmCType {

    unit_selection,
    walk_command

}
