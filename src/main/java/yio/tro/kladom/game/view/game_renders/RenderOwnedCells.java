/*
 * Debug overlay, drawn only while DebugFlags.showOwnedCells is on. It shades each owned cell among
 * the field's active cells with a black pixel at 10% opacity, then restores full opacity.
 */
package yio.tro.kladom.game.view.game_renders;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderOwnedCells extends GameRender{

    @Override
    protected void loadTextures() {

    }


    @Override
    public void render() {
        if (!DebugFlags.showOwnedCells) return;

        GraphicsYio.setBatchAlpha(batchMovable, 0.1);

        for (Cell cell : getObjectsLayer().cellField.activeCells) {
            if (!cell.isOwned()) continue;

            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), cell.position);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
