/*
 * Renders a ProgressCodeElement by passing its text and alpha to RenderButtonYio.renderText. The
 * false argument selects the light text style, which RenderLabelElement uses for labels without a
 * parent.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.ProgressCodeElement;

/**
 * Draws the progress code as white text on the menu background.
 */
public class RenderProgressCodeElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ProgressCodeElement progressCodeElement = (ProgressCodeElement) element;
        RenderButtonYio.renderText(batch, progressCodeElement.text, false, progressCodeElement.getAlpha());
    }
}
