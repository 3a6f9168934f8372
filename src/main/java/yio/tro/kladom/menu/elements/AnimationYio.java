package yio.tro.kladom.menu.elements;

/**
 * How an element without a parent moves in and out: def grows from its centre, up and down slide
 * from the top and bottom screen edges, up_then_fade slides from the top and fades out in place.
 */
public enum AnimationYio {

    def,
    none,
    up,
    down,
    up_then_fade,

}
