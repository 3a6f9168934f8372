/*
 * Renders a ChooseIconElement: for each CieItem, a 20% black rectangle over its touch area when it
 * is selected, then its mineral icon drawn as a circle. This class loads no textures of its own.
 * The icons come from the shared renderChooseBaseElement, whose loadTextures must run before the
 * first render.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.CieItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the mineral icons with a darkened touch area under the selected one.
 */
public class RenderChooseIconElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ChooseIconElement chooseIconElement = (ChooseIconElement) element;
        float alpha = element.getAlpha();
        for (CieItem item : chooseIconElement.items) {
            if (item.selected) {
                GraphicsYio.setBatchAlpha(batch, 0.2 * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, item.touchArea);
            }
            GraphicsYio.setBatchAlpha(batch, alpha);
            // The icon is looked up by the item's MType on every frame.
            GraphicsYio.drawByCircle(batch, MenuRenders.renderChooseBaseElement.getIconTexture(item.type), item.position);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
