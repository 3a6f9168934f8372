/*
 * Renders a multi-line text item by drawing each of its prepared lines in order, at the alpha the
 * list set. It draws no background and no tap flash.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class RenderBigTextItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        BigTextItem item = (BigTextItem) abstractCustomListItem;
        // An empty lines list draws nothing.
        for (RenderableTextYio line : item.lines) {
            GraphicsYio.renderTextOptimized(batch, blackPixel, line, alpha);
        }
    }
}
