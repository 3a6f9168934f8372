/*
 * Draws an AnnounceViewElement with the static helpers of RenderButtonYio: a white fill over the
 * view position, then the title and each text line in dark text, all at the element's alpha.
 * loadTextures is empty because the fill uses the white pixel that RenderButtonYio loads.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws an announce view: a white panel with its title and text lines.
 */
public class RenderAnnounceViewElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        AnnounceViewElement announceViewElement = (AnnounceViewElement) element;
        float alpha = announceViewElement.getAlpha();
        // The fill is drawn first so the text lies on top of it.
        RenderButtonYio.renderBackground(batch, BackgroundYio.white, announceViewElement.getViewPosition(), alpha);
        // renderText returns at once for alpha 0, so a fully faded view draws no text.
        RenderButtonYio.renderText(batch, announceViewElement.title, true, alpha);
        for (RenderableTextYio textLine : announceViewElement.textLines) {
            RenderButtonYio.renderText(batch, textLine, true, alpha);
        }
    }
}
