package yio.tro.kladom.menu.elements.easter_egg;

/**
 * The ball colours, sampled uniformly through values().
 */
public enum EeColor {
    cyan,
    green,
    magenta,

    purple,
    red,
    yellow,
}
