/*
 * Draws fog in two passes with one texture. The fog manager's slices are drawn first with the
 * batch's current alpha. Then each view item's cell is drawn at its fogFactor value, and alpha
 * goes back to 1 at the end.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.fog.FmViewItem;
import yio.tro.kladom.game.general.fog.FogManager;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the steady fog as slices, and the cells whose fog is fading by their fogFactor.
 */
public class RenderFog extends GameRender{

    private TextureRegion fogTexture;
    RectangleYio tempRectangle = new RectangleYio();


    @Override
    protected void loadTextures() {
        fogTexture = loadRoughTexture("fog.png");
    }


    @Override
    public void render() {
        FogManager fogManager = getObjectsLayer().fogManager;

        for (RectangleYio slice : fogManager.slices) {
            GraphicsYio.drawByRectangle(batchMovable, fogTexture, slice);
        }

        for (FmViewItem viewItem : fogManager.viewItems) {
            float value = viewItem.cell.fogFactor.getValue();
            // Cells whose fog value is 0 are skipped; a value of 0.5 draws fog at half opacity
            // over the cell.
            if (value == 0) continue;
            GraphicsYio.setBatchAlpha(batchMovable, value);
            tempRectangle.setBy(viewItem.cell.position);
            GraphicsYio.drawByRectangle(batchMovable, fogTexture, tempRectangle);
        }

        // Reset so the renders after this one draw opaque.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {
        fogTexture.getTexture().dispose();
    }
}
