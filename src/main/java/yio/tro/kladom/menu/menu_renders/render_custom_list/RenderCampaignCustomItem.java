/*
 * Renders a row of level cells. Every cell gets the circle tinted with the row colour and its
 * number text, and completed cells also get the completion mark. Cells of type unknown draw both
 * circle and text at 30% of the list alpha. The tap flash over the whole item comes last, after
 * the batch alpha is reset.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CampaignCustomItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Each level is a circle in the row's color with its number; locked levels are faint.
 */
public class RenderCampaignCustomItem extends AbstractRenderCustomListItem {

    private TextureRegion circleTexture, completedTexture;


    @Override
    public void loadTextures() {
        circleTexture = GraphicsYio.loadTextureRegion("menu/campaign/level_circle.png", true);
        completedTexture = GraphicsYio.loadTextureRegion("menu/campaign/level_completed.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        CampaignCustomItem item = (CampaignCustomItem) abstractCustomListItem;
        // The row colour is resolved once per item through getColor; a ColorYio value with no case
        // of its own falls back to green.
        Color color = getColor(item.color);
        for (CampaignCustomItem.LevelCell cell : item.cells) {
            // With the list at alpha 1, an unknown cell draws at 0.3 and any other cell at 1.
            float cellAlpha = cell.cciType == CciType.unknown ? 0.3f * alpha : alpha;
            batch.setColor(color.r, color.g, color.b, cellAlpha);
            GraphicsYio.drawByCircle(batch, circleTexture, cell.position);
            // The tint is cleared to white so that the completion mark and the number are not
            // tinted with the row colour.
            batch.setColor(Color.WHITE);
            if (cell.cciType == CciType.completed) {
                // The mark uses the plain list alpha, not cellAlpha. That is the same value here,
                // because only completed cells reach this line.
                GraphicsYio.setBatchAlpha(batch, alpha);
                GraphicsYio.drawByCircle(batch, completedTexture, cell.position);
            }
            GraphicsYio.renderTextOptimized(batch, blackPixel, cell.text, cellAlpha);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
        // The flash covers the whole item's view position, not a single cell.
        renderDefaultSelection(item);
    }
}
