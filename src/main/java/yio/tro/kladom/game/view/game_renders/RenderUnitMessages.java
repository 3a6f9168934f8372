/*
 * Draws each unit's message bubble as an arrow, a rectangular background and the title text, all
 * faded by the message's appear factor on the movable batch.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.units.MessageComponent;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderUnitMessages extends GameRender{

    private TextureRegion arrowTexture;
    private TextureRegion backgroundTexture;


    @Override
    protected void loadTextures() {
        arrowTexture = loadRoughTexture("bubble_arrow.png");
        backgroundTexture = loadRoughTexture("bubble_pixel.png");
    }


    @Override
    public void render() {
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            MessageComponent messageComponent = unit.messageComponent;
            float factorValue = messageComponent.appearFactor.getValue();
            // A factor of exactly 0 means the message is hidden, so nothing is drawn and the alpha
            // is left alone.
            if (factorValue == 0) continue;

            GraphicsYio.setBatchAlpha(batchMovable, factorValue);
            GraphicsYio.drawByCircle(batchMovable, arrowTexture, messageComponent.arrowPosition);
            GraphicsYio.drawByRectangle(batchMovable, backgroundTexture, messageComponent.incBounds);
            GraphicsYio.renderTextOptimized(batchMovable, getBlackPixel(), messageComponent.title, factorValue);
        }
        // Restores full opacity after the last message so the renders that follow are not faded.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {
        arrowTexture.getTexture().dispose();
        backgroundTexture.getTexture().dispose();
    }
}
