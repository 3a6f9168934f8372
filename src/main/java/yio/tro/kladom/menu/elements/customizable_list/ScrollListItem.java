/*
 * A single-line list row whose look is set by public flags (darken, centered, colored, background)
 * that the row render reads, and whose tap is passed to an optional reaction. Its height starts at
 * the default list height, can be changed with setHeight, and reaches the list layout through
 * getHeight. Centering is applied only in onPositionChanged, so a change made by setCentered shows
 * at the next position update.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;

/**
 * A one-line row that runs its click reaction when tapped. A colored row is filled with its
 * background color.
 */
public class ScrollListItem extends AbstractSingleLineItem {

    /**
     * Kept as a float and widened to double by getHeight; the constructor starts it at the default
     * height.
     */
    private float height;
    public boolean darken;
    public boolean centered;
    public boolean colored;
    public BackgroundYio background;
    /**
     * May stay null; onClicked then returns without doing anything.
     */
    SliReaction clickReaction;


    public ScrollListItem() {
        height = (float) getDefaultHeight();
        darken = false;
        centered = false;
        colored = false;
        background = null;
        clickReaction = null;
    }


    @Override
    protected BitmapFont getTitleFont() {
        return Fonts.gameFont;
    }


    @Override
    protected void onPositionChanged() {
        // The parent places the title first, and the centered case then overrides only its
        // horizontal offset, e.g. row width 400 and title width 120 give delta.x = (400 - 120) / 2
        // = 140.
        super.onPositionChanged();
        if (centered) {
            title.delta.x = (position.width - title.width) / 2;
        }
    }


    @Override
    protected double getHeight() {
        return height;
    }


    @Override
    protected void onClicked() {
        if (clickReaction == null) return;
        clickReaction.apply(this);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderScrollListItem;
    }


    public void setHeight(float height) {
        this.height = height;
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public void setCentered(boolean centered) {
        this.centered = centered;
    }


    public void setColored(boolean colored) {
        this.colored = colored;
    }


    /**
     * Setting a background also marks the row as colored, so a later setColored(false) turns the
     * fill off while the background value stays stored.
     */
    public void setBackground(BackgroundYio background) {
        this.background = background;
        colored = true;
    }


    public void setClickReaction(SliReaction clickReaction) {
        this.clickReaction = clickReaction;
    }
}
