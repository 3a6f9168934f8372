/*
 * Draws a title item's text with no background and no flash. The item's own alpha multiplies the
 * list alpha, so an item at 0.5 in a list at 0.8 draws at 0.4.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderTitleListItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        TitleListItem item = (TitleListItem) abstractCustomListItem;
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, item.alpha * alpha);
    }
}
