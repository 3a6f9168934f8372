/*
 * Hat looks a unit can have; RenderUnits loads hat_ plus each value.
 */
package yio.tro.kladom.game.general.units;

public enum HatViewType {

    def

}
