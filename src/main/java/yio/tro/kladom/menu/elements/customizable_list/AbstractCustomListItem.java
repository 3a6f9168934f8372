/*
 * Base for rows of a CustomizableListYio. addItem sets customizableListYio and places the row from
 * getWidth and getHeight into position, in list coordinates. Each frame the list calls
 * updateViewPosition and moves selectionEngineYio, and it calls move only for visible rows. The
 * constructor calls initialize before any subclass field initializer or constructor body runs, so
 * subclass state must be built there and not in field initializers.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * One row of a CustomizableListYio. position is the place inside the list (y counts down from the
 * list's top), viewPosition the place on the screen after scrolling.
 */
public abstract class AbstractCustomListItem {

    public CustomizableListYio customizableListYio;
    public RectangleYio position;
    public RectangleYio viewPosition;
    public SelectionEngineYio selectionEngineYio;
    public String key;


    public AbstractCustomListItem() {
        customizableListYio = null;
        position = new RectangleYio();
        viewPosition = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        key = null;
        // customizableListYio is still null here, so initialize cannot use getDefaultWidth or
        // getGameController.
        initialize();
    }


    protected abstract void initialize();


    protected abstract void move();


    protected abstract double getWidth();


    protected abstract double getHeight();


    protected abstract void onClicked();


    protected abstract void onLongTapped();


    protected abstract void onPositionChanged();


    public abstract AbstractRenderCustomListItem getRender();


    void updateViewPosition() {
        RectangleYio listPosition = customizableListYio.viewPosition;
        viewPosition.x = listPosition.x + position.x;
        // Flips y into screen space and adds the scroll: a list at y 100 with height 500, a row at
        // position.y 50 with height 70, and hook 30 gives 100 + 500 - 50 - 70 + 30 = 510.
        viewPosition.y = listPosition.y + listPosition.height - position.y - position.height + customizableListYio.hook;
        viewPosition.width = position.width;
        viewPosition.height = position.height;
    }


    public boolean isCurrentlyVisible() {
        RectangleYio listPosition = customizableListYio.viewPosition;
        // A row counts as visible when it overlaps the list vertically at all, even by part of its
        // height or just at an edge.
        if (viewPosition.y > listPosition.y + listPosition.height) return false;
        if (viewPosition.y + viewPosition.height < listPosition.y) return false;
        return true;
    }


    protected double getDefaultWidth() {
        // Uses the list's layout width, not its animated view, minus internalOffset on both sides.
        return customizableListYio.position.width - 2 * customizableListYio.internalOffset;
    }


    protected double getDefaultHeight() {
        return 0.07f * GraphicsYio.height;
    }


    public void setKey(String key) {
        this.key = key;
    }


    protected GameController getGameController() {
        return customizableListYio.getGameController();
    }
}
