/*
 * Renders one phase row. renderItem draws the optional 4% black fill and the title, then
 * renderIndicators draws each required mineral, and the tap flash comes last. The current item is
 * kept in a field so that the helper reads it without a parameter.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.PhaseListItem;
import yio.tro.kladom.menu.elements.customizable_list.PliIndicator;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderChooseBaseElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A phase row: darken fill, title, then each required mineral (base, icon and a small quantity
 * label scaled by the item's textScale).
 */
public class RenderPhaseListItem extends AbstractRenderCustomListItem {

    /**
     * Overwritten on every renderItem call; it is valid only during that call.
     */
    private PhaseListItem item;


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        item = (PhaseListItem) abstractCustomListItem;
        if (item.darken) {
            GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
        }
        // The batch alpha is set here so the indicator textures drawn next take the list alpha.
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, alpha);
        renderIndicators();
        GraphicsYio.setBatchAlpha(batch, 1);
        renderDefaultSelection(item);
    }


    /**
     * Borrows its textures from the choose-base render, so that render's textures must be loaded
     * before a phase row is drawn.
     */
    private void renderIndicators() {
        // the mineral textures are loaded by the render of the color chooser
        RenderChooseBaseElement textures = MenuRenders.renderChooseBaseElement;
        for (PliIndicator indicator : item.indicators) {
            // The base is chosen by the mineral's colour and the icon by its type. The base is
            // drawn first so that the icon sits over it.
            GraphicsYio.drawByCircle(batch, textures.getBaseTexture(indicator.mData.color), indicator.mineralPosition);
            GraphicsYio.drawByCircle(batch, textures.getIconTexture(indicator.mData.type), indicator.iconPosition);
            BitmapFont font = indicator.renderableTextYio.font;
            // The font's scale is changed in place. It is saved, multiplied by the item's
            // textScale for this label, and restored, so any other text drawn with the same font
            // keeps its size. With a scale of 1.0 and a textScale of 0.7, the label draws at 0.7
            // and the font returns to 1.0.
            float scale = font.getData().scaleX;
            font.getData().setScale(scale * item.textScale);
            GraphicsYio.renderTextOptimized(batch, blackPixel, indicator.renderableTextYio, alpha);
            font.getData().setScale(scale);
        }
    }
}
