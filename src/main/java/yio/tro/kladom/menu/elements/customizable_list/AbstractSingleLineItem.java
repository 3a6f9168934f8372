/*
 * A row with one title, whose offset onPositionChanged computes when the list places the row and
 * move applies to the current viewPosition. Subclasses supply the font, height and click handling;
 * long taps do nothing.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A row with one line of text, placed by title.delta from the row's bottom left corner.
 */
public abstract class AbstractSingleLineItem extends AbstractCustomListItem {

    public RenderableTextYio title;


    @Override
    protected void initialize() {
        title = new RenderableTextYio();
        // Runs during the base constructor, so getTitleFont cannot rely on the subclass's own
        // fields.
        title.setFont(getTitleFont());
    }


    protected abstract BitmapFont getTitleFont();


    public void setTitle(String string) {
        title.setString(string);
        // The offset is computed from title.height at placement, so a title set afterwards keeps
        // the old offset until the rows are placed again.
        title.updateMetrics();
    }


    @Override
    protected void move() {
        moveRenderableTextByDefault(title);
    }


    protected void moveRenderableTextByDefault(RenderableTextYio renderableText) {
        renderableText.position.x = viewPosition.x + renderableText.delta.x;
        renderableText.position.y = viewPosition.y + renderableText.delta.y;
        renderableText.updateBounds();
    }


    @Override
    protected void onPositionChanged() {
        // left aligned and centered vertically
        title.delta.x = 0.04f * GraphicsYio.width;
        // Example: a row 70 high with text 20 high gives delta.y = (70 + 20) / 2 = 45.
        title.delta.y = (position.height + title.height) / 2;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderSingleLineItem;
    }
}
