/*
 * Holds one quarter of a cell's floor, with a random shade and colour for drawing. setBy copies
 * the cell's rectangle, halves it and shifts it into the quadrant chosen by subX and subY. It then
 * picks the darkening and a colour from the fixed palette.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.RectangleYio;

public class FloorTile {

    public RectangleYio position;
    public float darkenValue;
    private static final ColorYio[] possibleValues = {
            ColorYio.green,
            ColorYio.aqua,
            ColorYio.cyan,
            ColorYio.blue,
            ColorYio.brown
    };
    public Cell cell;
    public ColorYio color;


    public FloorTile() {
        position = new RectangleYio();
        darkenValue = 0;
        cell = null;
        color = null;
    }


    /**
     * subX and subY select the quadrant; for a cell at x 10 with width 40, the tile is 20 wide and
     * subX 1 puts it at x 30.
     */
    public void setBy(Cell cell, int subX, int subY) {
        this.cell = cell;
        position.setBy(cell.position);
        position.width /= 2;
        position.height /= 2;

        position.x += subX * position.width;
        position.y += subY * position.height;

        // The darkening is uniform in [0.2, 0.6); about one tile in five is then reset to no
        // darkening at all.
        darkenValue = 0.2f + 0.4f * YioGdxGame.random.nextFloat();
        if (YioGdxGame.random.nextDouble() > 0.8) {
            darkenValue = 0;
        }
        color = possibleValues[YioGdxGame.random.nextInt(possibleValues.length)];
    }
}
