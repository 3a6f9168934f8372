/*
 * Stacks items from top to bottom in list coordinates, with placeItem adding each height to
 * totalHeight, and shows them on screen shifted by hook. limitHook keeps hook between 0 and the
 * amount by which totalHeight exceeds the list's height. Each onMove advances the long-tap
 * detector, applies the leftover drag speed with decay, then updates every row's screen place and
 * moves the visible rows. A touch that starts inside drags hook directly. On release, isClicked
 * decides whether it was a tap; a tap gives the row under the finger the sound and selection at
 * once and defers its onClicked to checkToPerformAction. onAppear places every row again from
 * scratch.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.LongTapDetector;
import yio.tro.kladom.stuff.PointYio;

/**
 * A vertical list of item rows that scrolls by drag (with inertia). A tap runs the tapped item's
 * onClicked, a long tap its onLongTapped.
 */
public class CustomizableListYio extends InterfaceElement<CustomizableListYio> {

    public ArrayList<AbstractCustomListItem> items;
    // how far the content is scrolled up, in pixels; 0 shows the top
    float hook;
    float scrollSpeed;
    float totalHeight;
    boolean touchedCurrently;
    PointYio lastTouch;
    /**
     * Set by a tap and cleared when its action runs, and also by clearItems, onAppear and
     * onDestroy.
     */
    AbstractCustomListItem clickedItem;
    LongTapDetector longTapDetector;
    /**
     * Horizontal padding that items read in getDefaultWidth.
     */
    public float internalOffset;
    public float cornerRadius;
    public boolean borderEnabled, shadowEnabled, convexEnabled, backgroundEnabled;


    public CustomizableListYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        items = new ArrayList<>();
        hook = 0;
        scrollSpeed = 0;
        totalHeight = 0;
        touchedCurrently = false;
        lastTouch = new PointYio();
        clickedItem = null;
        internalOffset = 0;
        cornerRadius = 0;
        borderEnabled = true;
        shadowEnabled = true;
        convexEnabled = true;
        backgroundEnabled = true;
        initLongTapDetector();
    }


    private void initLongTapDetector() {
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                onLongTap();
            }
        };
    }


    @Override
    protected CustomizableListYio getThis() {
        return this;
    }


    public void addItem(AbstractCustomListItem item) {
        // Set before placeItem, because getWidth and getHeight may read the list.
        item.customizableListYio = this;
        items.add(item);
        // The item is appended under the last one; hook is not re-limited here.
        placeItem(item);
    }


    public void clearItems() {
        items.clear();
        totalHeight = 0;
        clickedItem = null;
        limitHook();
    }


    public AbstractCustomListItem getItem(String key) {
        for (AbstractCustomListItem item : items) {
            // key must not be null. Items with a null key never match, and with duplicate keys the
            // first one wins.
            if (key.equals(item.key)) return item;
        }
        return null;
    }


    /**
     * Items go one under another, each centered horizontally.
     */
    private void placeItem(AbstractCustomListItem item) {
        float width = (float) item.getWidth();
        float height = (float) item.getHeight();
        // Centers the row: a list width of 500 with an item width of 460 gives x 20.
        item.position.set((position.width - width) / 2, totalHeight, width, height);
        totalHeight += height;
        // The view position is set before onPositionChanged, so subclasses can use both.
        item.updateViewPosition();
        item.onPositionChanged();
    }


    private void updateItemPositions() {
        // Reset first, or the heights would be added on top of the old total.
        totalHeight = 0;
        for (AbstractCustomListItem item : items) {
            placeItem(item);
        }
        limitHook();
    }


    public void resetScroll() {
        hook = 0;
        scrollSpeed = 0;
    }


    /**
     * Scrolls so that the item stands in the middle of the list, as far as the list allows.
     */
    public void scrollToItem(AbstractCustomListItem item) {
        // An item at y 400 with height 60 in a list 300 high gives hook 280, before limiting.
        hook = item.position.y + item.position.height / 2 - position.height / 2;
        scrollSpeed = 0;
        limitHook();
    }


    private void limitHook() {
        // Total 800 in a list 300 high allows up to 500; content shorter than the list allows 0.
        float maxHook = Math.max(0, totalHeight - position.height);
        if (hook > maxHook) {
            hook = maxHook;
            scrollSpeed = 0;
        }
        if (hook < 0) {
            hook = 0;
            scrollSpeed = 0;
        }
    }


    @Override
    public void onMove() {
        longTapDetector.move();
        // Inertia runs before moveItems, so the rows show the new hook in this same frame.
        applyInertia();
        moveItems();
    }


    private void applyInertia() {
        if (touchedCurrently) return;
        if (scrollSpeed == 0) return;
        hook += scrollSpeed;
        // Loses 10% per frame and stops below 0.5: a speed of 10 stops after 29 frames.
        scrollSpeed *= 0.9f;
        if (Math.abs(scrollSpeed) < 0.5f) scrollSpeed = 0;
        limitHook();
    }


    private void moveItems() {
        for (AbstractCustomListItem item : items) {
            item.updateViewPosition();
            item.selectionEngineYio.move();
            // Positions and selection update for every row, but only visible rows are moved.
            if (!item.isCurrentlyVisible()) continue;
            item.move();
        }
    }


    private AbstractCustomListItem getItemAt(PointYio touchPoint) {
        // Points outside the list are ignored even over rows that have scrolled beyond its bounds.
        if (!viewPosition.isPointInside(touchPoint)) return null;
        for (AbstractCustomListItem item : items) {
            if (item.viewPosition.isPointInside(touchPoint)) return item;
        }
        return null;
    }


    private void onLongTap() {
        // lastTouch holds the point of the last down or drag.
        AbstractCustomListItem item = getItemAt(lastTouch);
        if (item == null) return;
        item.onLongTapped();
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        clickedItem = null;
        scrollSpeed = 0;
        updateItemPositions();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
        clickedItem = null;
    }


    @Override
    public boolean touchDown() {
        if (!viewPosition.isPointInside(currentTouch)) return false;
        touchedCurrently = true;
        // A finger landing stops any running inertia.
        scrollSpeed = 0;
        lastTouch.setBy(currentTouch);
        longTapDetector.onTouchDown(currentTouch);
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        longTapDetector.onTouchDrag(currentTouch);
        // dragging the finger up shows the rows further down
        scrollSpeed = currentTouch.y - lastTouch.y;
        hook += scrollSpeed;
        limitHook();
        lastTouch.setBy(currentTouch);
        return true;
    }


    @Override
    public boolean touchUp() {
        // The detector hears every release, even ones that did not start here, before the
        // ownership check.
        longTapDetector.onTouchUp(currentTouch);
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (isClicked()) {
            // A tap stops the drag speed so it does not fling the list.
            scrollSpeed = 0;
            onClick();
        }
        return true;
    }


    private void onClick() {
        AbstractCustomListItem item = getItemAt(currentTouch);
        if (item == null) return;
        SoundManager.playSound(SoundType.button);
        item.selectionEngineYio.applySelection();
        // Sound and selection happen now; onClicked runs later, through checkToPerformAction.
        clickedItem = item;
    }


    @Override
    public boolean checkToPerformAction() {
        if (clickedItem == null) return false;
        AbstractCustomListItem item = clickedItem;
        // Cleared before onClicked, so each tap runs its action once.
        clickedItem = null;
        item.onClicked();
        return true;
    }


    public CustomizableListYio setInternalOffset(float internalOffset) {
        this.internalOffset = internalOffset;
        return this;
    }


    public CustomizableListYio setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    public CustomizableListYio setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
        return this;
    }


    public CustomizableListYio setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }


    public CustomizableListYio setConvexEnabled(boolean convexEnabled) {
        this.convexEnabled = convexEnabled;
        return this;
    }


    public CustomizableListYio setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCustomizableListYio;
    }
}
