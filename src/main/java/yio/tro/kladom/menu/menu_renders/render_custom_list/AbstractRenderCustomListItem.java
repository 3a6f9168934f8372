package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Base of the renders of custom list items. Items are not elements: the list's render calls
 * renderItem for each visible item after setting alpha to the list's alpha.
 */
public abstract class AbstractRenderCustomListItem extends RenderInterfaceElement {

    protected float alpha;


    public abstract void renderItem(AbstractCustomListItem abstractCustomListItem);


    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    /**
     * The flash of a tapped item.
     */
    protected void renderDefaultSelection(AbstractCustomListItem item) {
        if (!item.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, item.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    protected Color getColor(ColorYio colorYio) {
        switch (colorYio) {
            default:
            case green:
                return Color.GREEN;
            case aqua:
                return Color.TEAL;
            case cyan:
                return Color.CYAN;
            case blue:
                return Color.ROYAL;
            case brown:
                return Color.BROWN;
        }
    }


    @Override
    public void render(InterfaceElement element) {

    }
}
