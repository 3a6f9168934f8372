/*
 * Holds a pair of colors; contains matches either one, so the order of the two in the pair makes
 * no difference.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.minerals.MColor;

/**
 * Two colors that look alike.
 */
public class MdwPair {

    public MColor color1;
    public MColor color2;


    public MdwPair(MColor color1, MColor color2) {
        this.color1 = color1;
        this.color2 = color2;
    }


    public boolean contains(MColor color) {
        return color1 == color || color2 == color;
    }
}
