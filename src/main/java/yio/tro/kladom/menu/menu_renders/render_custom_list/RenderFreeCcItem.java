/*
 * Renders one campaign row. It draws an optional 4% black fill when darken is set, then the state
 * icon and the title, then the tap flash. The cciType drives two choices: completed rows get the
 * completion texture instead of the plain circle, and unknown rows draw icon and title at 30% of
 * the list alpha.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A campaign row: faint darken fill, the level state icon and the title; locked rows are faint.
 */
public class RenderFreeCcItem extends AbstractRenderCustomListItem {

    private TextureRegion circleTexture, completedTexture;


    @Override
    public void loadTextures() {
        circleTexture = GraphicsYio.loadTextureRegion("menu/campaign/level_circle.png", true);
        completedTexture = GraphicsYio.loadTextureRegion("menu/campaign/level_completed.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        FreeCcItem item = (FreeCcItem) abstractCustomListItem;
        // Darken only adds a faint fill behind the content. At list alpha 1 the fill is 4% black.
        if (item.darken) {
            GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
        }
        // At list alpha 0.8 an unknown row draws at 0.24 and any other row at 0.8.
        float itemAlpha = item.cciType == CciType.unknown ? 0.3f * alpha : alpha;
        GraphicsYio.setBatchAlpha(batch, itemAlpha);
        GraphicsYio.drawByCircle(batch, getIconTexture(item.cciType), item.iconPosition);
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, itemAlpha);
        // Reset before the flash, which sets and restores its own alpha.
        GraphicsYio.setBatchAlpha(batch, 1);
        renderDefaultSelection(item);
    }


    /**
     * Only the completed state picks the mark. Unknown and every other state share the plain
     * circle.
     */
    private TextureRegion getIconTexture(CciType cciType) {
        if (cciType == CciType.completed) return completedTexture;
        return circleTexture;
    }
}
