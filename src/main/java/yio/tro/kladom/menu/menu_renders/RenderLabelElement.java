package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.LabelElement;

/**
 * Draws the title of a label: dark on a parent panel, white on the menu background.
 */
public class RenderLabelElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        LabelElement labelElement = (LabelElement) element;
        RenderButtonYio.renderText(batch, labelElement.title, labelElement.getParent() != null, labelElement.getAlpha());
    }
}
