/*
 * Draws the title, then a coloured underline made from a tinted white pixel. Its colour comes from
 * getColor, so an unmatched ColorYio draws green. With hasLine the underline takes the row's x and
 * width instead of the title's.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.SectionStartListItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * The title with an underline in the section's color; with hasLine the line spans the whole row.
 */
public class RenderSectionStartListItem extends AbstractRenderCustomListItem {

    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        SectionStartListItem item = (SectionStartListItem) abstractCustomListItem;
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, alpha);
        renderLine(item);
    }


    private void renderLine(SectionStartListItem item) {
        // The line is 0.4% of the screen height but never thinner than 2 pixels: 4 pixels at a
        // height of 1000, and 2 rather than 1.6 at 400.
        float thickness = Math.max(2, 0.004f * GraphicsYio.height);
        // The line sits two thicknesses below the bottom of the title bounds, leaving a gap equal
        // to its own thickness.
        float y = item.title.bounds.y - 2 * thickness;
        float x = item.title.bounds.x;
        float width = item.title.bounds.width;
        if (item.hasLine) {
            x = item.viewPosition.x;
            width = item.viewPosition.width;
        }
        Color color = getColor(item.color);
        batch.setColor(color.r, color.g, color.b, alpha);
        // Drawn with explicit coordinates instead of a rectangle, because x and width change with
        // hasLine.
        batch.draw(whitePixel, x, y, width, thickness);
        // The tint is cleared so that later draws in the batch are not coloured.
        batch.setColor(Color.WHITE);
    }
}
