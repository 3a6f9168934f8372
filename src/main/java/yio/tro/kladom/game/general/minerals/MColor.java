/*
 * Colors a mineral can have; MdwPair pairs two colors that look alike.
 */
package yio.tro.kladom.game.general.minerals;

public enum MColor {

    red,
    rose,
    orchid,
    purple,
    lavender,
    blue,
    ice,
    aqua,
    mint,
    green,
    algae,
    yellow,
    brass,
    whiskey,
    brown

}
