/*
 * A single-line header row in the mini font, with an adjustable height and an alpha value for the
 * renderer. Taps do nothing. Its text is centered horizontally in the row, and while the list's
 * appearance factor is below one, the text is pulled toward the screen's center point or pushed
 * away from it.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;

public class TitleListItem extends AbstractSingleLineItem{

    private float height;
    public float alpha;


    public TitleListItem() {
        // Six percent of screen height by default, and setHeight can override it.
        height = 0.06f * GraphicsYio.height;
        alpha = 1;
    }


    @Override
    protected BitmapFont getTitleFont() {
        return Fonts.miniFont;
    }


    @Override
    protected double getHeight() {
        return height;
    }


    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderTitleListItem;
    }


    public void setHeight(float height) {
        this.height = height;
    }


    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    @Override
    protected void moveRenderableTextByDefault(RenderableTextYio renderableText) {
        // Horizontal centering uses the title's width, while the vertical offset comes from the
        // text's own delta.
        renderableText.position.x = viewPosition.x + viewPosition.width / 2 - title.width / 2;
        renderableText.position.y = viewPosition.y + renderableText.delta.y;
        FactorYio factor = customizableListYio.getFactor();

        // At a factor of 1 the text stays where the row puts it.
        if (factor.getValue() < 1) {
            if (factor.isInAppearState()) {
                // While appearing, the text moves the fraction (1 - factor) of the way toward the
                // center target. With x=100, target 300 and factor 0.5, x becomes 200.
                renderableText.position.x += (1 - factor.getValue()) * (GraphicsYio.width / 2 - renderableText.width / 2 - renderableText.position.x);
                renderableText.position.y += (1 - factor.getValue()) * (GraphicsYio.height / 2 + renderableText.height / 2 - renderableText.position.y);
            } else {
                // Otherwise the same distance is applied the other way. With the same numbers, x
                // becomes 0.
                renderableText.position.x -= (1 - factor.getValue()) * (GraphicsYio.width / 2 - renderableText.width / 2 - renderableText.position.x);
                renderableText.position.y -= (1 - factor.getValue()) * (GraphicsYio.height / 2 + renderableText.height / 2 - renderableText.position.y);
            }
        }

        renderableText.updateBounds();
    }
}
