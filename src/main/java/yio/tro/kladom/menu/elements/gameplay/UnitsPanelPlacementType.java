package yio.tro.kladom.menu.elements.gameplay;

/**
 * Where the units panel stands during a level. The names are string keys.
 */
public enum UnitsPanelPlacementType {

    bottom,

    top,

    hidden,
}
