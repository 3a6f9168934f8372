/*
 * Renders any element as a black rectangle over its view position at half the element's alpha,
 * then sets the batch alpha back to 1 for later draws.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderDarkenElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        GraphicsYio.setBatchAlpha(batch, 0.5 * element.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, element.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
