/*
 * Renders a SkipPhaseElement as a half-transparent black plate over its view position, an extra
 * dark layer while it is touched, and its title on top.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.SkipPhaseElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the "next" button as a darkened plate with its title and touch highlight. The element's
 * alpha already includes its activity factor.
 */
public class RenderSkipPhaseElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        SkipPhaseElement skipPhaseElement = (SkipPhaseElement) element;
        float alpha = element.getAlpha();
        // Returning early at zero alpha skips drawing layers that would be invisible anyway.
        if (alpha == 0) return;
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, skipPhaseElement.getViewPosition());
        if (skipPhaseElement.selectionEngineYio.isSelected()) {
            // The touch layer's strength is the selection alpha times the element alpha, and it
            // stacks on top of the plate.
            GraphicsYio.setBatchAlpha(batch, skipPhaseElement.selectionEngineYio.getAlpha() * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, skipPhaseElement.getViewPosition());
        }
        GraphicsYio.setBatchAlpha(batch, 1);
        GraphicsYio.renderTextOptimized(batch, blackPixel, skipPhaseElement.title, alpha);
    }
}
