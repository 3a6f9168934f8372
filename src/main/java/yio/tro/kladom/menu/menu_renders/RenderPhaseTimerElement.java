/*
 * Renders a PhaseTimerElement: a half-transparent black plate over incBounds, a second black layer
 * over the same bounds while it is touched, and the text on top. Both layers use the element
 * alpha, and the text receives it as an argument after the batch alpha is reset.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseTimerElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the countdown on a darkened plate with the touch highlight. Nothing is drawn while the
 * label is empty.
 */
public class RenderPhaseTimerElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        PhaseTimerElement phaseTimerElement = (PhaseTimerElement) element;
        // An empty string skips the plate and the highlight as well, so no bare plate is drawn.
        if (phaseTimerElement.renderableTextYio.string.length() == 0) return;
        float alpha = element.getAlpha();
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, phaseTimerElement.incBounds);
        if (phaseTimerElement.selectionEngineYio.isSelected()) {
            // This layer stacks on the plate: with a selection alpha of 0.3, the bounds get two
            // black layers, one at 0.5 and one at 0.3, each multiplied by the element alpha.
            GraphicsYio.setBatchAlpha(batch, phaseTimerElement.selectionEngineYio.getAlpha() * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, phaseTimerElement.incBounds);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
        GraphicsYio.renderTextOptimized(batch, blackPixel, phaseTimerElement.renderableTextYio, alpha);
    }
}
