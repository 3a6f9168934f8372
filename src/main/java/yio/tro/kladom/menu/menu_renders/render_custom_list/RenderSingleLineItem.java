/*
 * Renders any single-line item as its title at the list alpha followed by the shared tap flash.
 * The cast is to the abstract single-line type, so every subclass of it can use this render.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.AbstractSingleLineItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderSingleLineItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        AbstractSingleLineItem item = (AbstractSingleLineItem) abstractCustomListItem;
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, alpha);
        renderDefaultSelection(item);
    }
}
