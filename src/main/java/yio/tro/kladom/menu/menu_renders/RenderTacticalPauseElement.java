/*
 * Each frame the icon is drawn first, then translucent black layers on top of it from the same
 * black pixel. One layer is drawn while the game's objects layer has tacticalPause set; the other
 * is drawn while the selection engine reports a tap. Every layer is scaled by the element alpha,
 * so the whole button fades as one piece. The batch alpha is put back to 1 at the end.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.TacticalPauseElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the pause icon, on a darkened plate while the tactical pause is on, with the touch
 * highlight.
 */
public class RenderTacticalPauseElement extends RenderInterfaceElement {

    /**
     * Loaded once in loadTextures and reused on every render call.
     */
    private TextureRegion iconTexture;


    @Override
    public void loadTextures() {
        iconTexture = GraphicsYio.loadTextureRegion("menu/tactical_pause.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        TacticalPauseElement tacticalPauseElement = (TacticalPauseElement) element;
        float alpha = element.getAlpha();
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, iconTexture, tacticalPauseElement.getViewPosition());
        if (tacticalPauseElement.getObjectsLayer().tacticalPause) {
            // The pause plate uses half the element alpha: 0.5 when the button is fully shown, 0.2
            // while it fades in at alpha 0.4.
            GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, tacticalPauseElement.getViewPosition());
        }
        if (tacticalPauseElement.selectionEngineYio.isSelected()) {
            // The flash alpha from the selection engine is multiplied by the element alpha, so a
            // flash at 0.6 on a button at 0.5 draws at 0.3.
            GraphicsYio.setBatchAlpha(batch, tacticalPauseElement.selectionEngineYio.getAlpha() * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, tacticalPauseElement.getViewPosition());
        }
        // Restored so that later draws through the shared batch are not left translucent.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
