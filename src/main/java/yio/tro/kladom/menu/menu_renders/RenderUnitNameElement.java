/*
 * Draws in two passes: a half-transparent black rectangle over incBounds, then the title on top,
 * both scaled by the element alpha.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.UnitNameElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the unit name on a darkened plate.
 */
public class RenderUnitNameElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        UnitNameElement unitNameElement = (UnitNameElement) element;
        float alpha = element.getAlpha();
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, unitNameElement.incBounds);
        // Reset before the text, which receives the element alpha as an argument instead.
        GraphicsYio.setBatchAlpha(batch, 1);
        GraphicsYio.renderTextOptimized(batch, blackPixel, unitNameElement.title, alpha);
    }
}
