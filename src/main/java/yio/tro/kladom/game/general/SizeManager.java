/*
 * Sets the level rectangle from a size category. Width is the multiplier times GraphicsYio.width,
 * height is 1.6 times that width, and the rectangle is anchored at the origin.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

public class SizeManager {

    public RectangleYio position = new RectangleYio();
    public float boundWidth;
    public float boundHeight;
    public LevelSize initialLevelSize;


    public void initLevelSize(LevelSize levelSize) {
        initialLevelSize = levelSize;
        switch (levelSize) {
            case small:
                setBounds(1.2);
                break;
            case average:
                setBounds(1.4);
                break;
            case big:
                setBounds(1.8);
                break;
            // Any other size falls back to a multiplier of 1.
            default:
                setBounds(1);
                break;
        }
    }


    /**
     * For example, multiplier 1.4 with width 1000 gives bounds of 1400 × 2240.
     */
    void setBounds(double multiplier) {
        boundWidth = (float) (multiplier * GraphicsYio.width);
        boundHeight = 1.6f * boundWidth;
        position.set(0, 0, boundWidth, boundHeight);
    }
}
