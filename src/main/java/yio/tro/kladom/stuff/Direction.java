package yio.tro.kladom.stuff;

/**
 * The order up, right, down, left is clockwise; Cell relies on it.
 */
public enum Direction {

    up,
    right,
    down,
    left,
}
