package yio.tro.kladom.stuff;

/**
 * Five named colors; their order fixes their ordinals.
 */
public enum ColorYio {

    green,
    aqua,
    cyan,
    blue,
    brown,
}
