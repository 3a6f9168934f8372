/*
 * Debug overlay for the scenarist's capacity worker, drawn only while DebugFlags.showCapacity is
 * set. Each cell in the worker's volume gets a red square border, and each reference cell then
 * gets a black dot drawn on top.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.phases.scenarist.PsCapacityWorker;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

public class RenderCapacity extends GameRender{

    private PsCapacityWorker capacityWorker;
    private TextureRegion redPixel;
    CircleYio tempCircle = new CircleYio();
    RectangleYio tempRectangle = new RectangleYio();


    @Override
    protected void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("pixels/red.png", false);
    }


    @Override
    public void render() {
        if (!DebugFlags.showCapacity) return;

        // The worker is read again every frame, so the render always shows the scenarist's current
        // capacityWorker.
        capacityWorker = getObjectsLayer().phasesManager.scenarist.capacityWorker;
        renderVolume();
        renderReferenceCells();
    }


    private void renderReferenceCells() {
        for (Cell referenceCell : capacityWorker.referenceCells) {
            tempCircle.setBy(referenceCell.position);
            // Example: a cell radius of 20 gives a dot of radius 5, half the size of the circle
            // used for the volume squares.
            tempCircle.radius /= 4;
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), tempCircle);
        }
    }


    private void renderVolume() {
        for (Cell cell : capacityWorker.volume) {
            tempCircle.setBy(cell.position);
            // Example: a cell radius of 20 gives a circle of radius 10, from which the bordered
            // rectangle is set.
            tempCircle.radius /= 2;
            tempRectangle.setBy(tempCircle);
            GraphicsYio.renderBorder(batchMovable, redPixel, tempRectangle, 4 * GraphicsYio.borderThickness);
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
