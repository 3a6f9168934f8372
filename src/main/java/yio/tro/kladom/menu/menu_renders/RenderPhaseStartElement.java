/*
 * Renders a PhaseStartElement at an alpha equal to the element alpha times fadeFactor's progress:
 * first a half-transparent black plate over incBounds, then the text at that alpha.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseStartElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the phase name on a darkened plate; both fade with the element's fade factor.
 */
public class RenderPhaseStartElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        PhaseStartElement phaseStartElement = (PhaseStartElement) element;
        float alpha = element.getAlpha() * phaseStartElement.fadeFactor.getProgress();
        // All drawing is skipped once the element is fully faded, for example when fadeFactor's
        // progress is 0.
        if (alpha == 0) return;
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, phaseStartElement.incBounds);
        // The batch alpha returns to 1 before the text is drawn, because the text's alpha is
        // passed to renderTextOptimized directly.
        GraphicsYio.setBatchAlpha(batch, 1);
        GraphicsYio.renderTextOptimized(batch, blackPixel, phaseStartElement.renderableTextYio, alpha);
    }
}
