/*
 * Draws a sample item as a 10% black rectangle over its view position, then the shared tap flash.
 * It uses no text and no textures of its own.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderHorSampleItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, abstractCustomListItem.viewPosition);
        // Restored before the flash, which sets its own alpha from the selection engine.
        GraphicsYio.setBatchAlpha(batch, 1);
        renderDefaultSelection(abstractCustomListItem);
    }
}
