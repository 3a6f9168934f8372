package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;

/**
 * The scrollable area has no look of its own: its children draw themselves.
 */
public class RenderScrollableAreaYio extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {

    }
}
