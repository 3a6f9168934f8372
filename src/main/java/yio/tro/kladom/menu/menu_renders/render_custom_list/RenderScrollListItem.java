/*
 * The two fills exclude each other: a colored row with a non-null background takes the tinted
 * fill, and darken is checked only otherwise. A colored row whose background is null therefore
 * falls through to the darken check.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A colored row is filled with its background color, a darkened one faintly with black; then the
 * title and the tap flash.
 */
public class RenderScrollListItem extends AbstractRenderCustomListItem {

    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        // A white texture is used because tinting multiplies the colours, so only white can take
        // on the row colour.
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        ScrollListItem item = (ScrollListItem) abstractCustomListItem;
        if (item.colored && item.background != null) {
            // BackgroundYio names are libGDX color names
            Color color = Colors.get(item.background.name().toUpperCase());
            // The tint is drawn at half the list alpha, 0.5 when the list is fully shown.
            batch.setColor(color.r, color.g, color.b, 0.5f * alpha);
            GraphicsYio.drawByRectangle(batch, whitePixel, item.viewPosition);
            // The tint is cleared so that the title and the flash are not coloured.
            batch.setColor(Color.WHITE);
        } else if (item.darken) {
            GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
            GraphicsYio.setBatchAlpha(batch, 1);
        }
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, alpha);
        renderDefaultSelection(item);
    }
}
