/*
 * Draws one unit info row of a customizable list: an optional faint dark backing, then five text
 * fields, then the shared selection highlight, all faded by the item's alpha.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.UnitInfoItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderUnitInfoItem extends AbstractRenderCustomListItem{

    private UnitInfoItem uiItem;


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        // The cast assumes the list hands this renderer only UnitInfoItem instances; the field
        // keeps the item for the private helpers.
        uiItem = (UnitInfoItem) abstractCustomListItem;
        renderDarken();
        renderText();
        renderDefaultSelection(abstractCustomListItem);
        // Restores full batch alpha because renderDarken lowers it and later draws share the same
        // batch.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderText() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.title, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.run, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.walk, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.sight, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.strength, alpha);
    }


    private void renderDarken() {
        if (!uiItem.darken) return;
        GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, uiItem.viewPosition);
    }


    @Override
    public void loadTextures() {

    }
}
