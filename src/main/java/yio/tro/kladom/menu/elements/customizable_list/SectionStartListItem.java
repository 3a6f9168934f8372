/*
 * A list row that acts as a section heading: a title translated from a key, centered in the row,
 * with a color and a line flag for its render to read. setValues sets the text, the line flag and
 * the height together, and taps are ignored.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.ColorYio;

/**
 * Heading of a section of the list: a centered title underlined in the section's color, with an
 * optional line across the whole row.
 */
public class SectionStartListItem extends AbstractSingleLineItem {

    private float height;
    public boolean hasLine;
    public ColorYio color;


    public SectionStartListItem() {
        height = (float) getDefaultHeight();
        hasLine = false;
        // Green until setColor is called.
        color = ColorYio.green;
    }


    @Override
    protected BitmapFont getTitleFont() {
        return Fonts.gameFont;
    }


    public void setValues(String key, boolean hasLine, float height) {
        // The key is turned into text through the language manager at the moment of this call.
        setTitle(LanguagesManager.getInstance().getString(key));
        this.hasLine = hasLine;
        this.height = height;
    }


    public void setColor(ColorYio color) {
        this.color = color;
    }


    @Override
    protected void onPositionChanged() {
        // With no super call, both offsets are set only here, e.g. row 400 by 60 and title 120 by
        // 20 give delta.x = 140 and delta.y = (60 + 20) / 2 = 40.
        title.delta.x = (position.width - title.width) / 2;
        title.delta.y = (position.height + title.height) / 2;
    }


    @Override
    protected double getHeight() {
        return height;
    }


    /**
     * Left empty, so a tap on a heading has no effect.
     */
    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderSectionStartListItem;
    }
}
