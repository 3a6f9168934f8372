/*
 * Renders a ReserveTimeElement as a half-transparent black plate over incBounds with its text on
 * top. The text's alpha is passed directly after the batch alpha is reset to 1.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.ReserveTimeElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the reserve time label on a darkened plate. Nothing is drawn while the label is empty.
 */
public class RenderReserveTimeElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ReserveTimeElement reserveTimeElement = (ReserveTimeElement) element;
        // An empty label skips the plate as well, so no bare plate is drawn.
        if (reserveTimeElement.renderableTextYio.string.length() == 0) return;
        float alpha = element.getAlpha();
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, reserveTimeElement.incBounds);
        GraphicsYio.setBatchAlpha(batch, 1);
        GraphicsYio.renderTextOptimized(batch, blackPixel, reserveTimeElement.renderableTextYio, alpha);
    }
}
