/*
 * Lets the player pick one mineral type from a grid of circular icons, with one icon for each
 * MType value. onAppear rebuilds the items and lays them out in rows. onMove repositions each
 * CieItem from its stored offset. touchDown selects the item under the finger and clears all the
 * others, so at most one item is selected at a time, and getSelectedType reports it.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class ChooseIconElement extends InterfaceElement<ChooseIconElement>{

    public ArrayList<CieItem> items;
    public boolean touchedCurrently;
    /**
     * Gap around each icon, one percent of screen width. It is used as spacing in the grid and as
     * the padding CieItem adds to its touch area.
     */
    public float touchOffset;


    public ChooseIconElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        touchOffset = GraphicsYio.width * 0.01f;
        items = new ArrayList<>();
    }


    @Override
    protected ChooseIconElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        moveItems();
    }


    private void moveItems() {
        for (CieItem cieItem : items) cieItem.move();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        loadValues();
    }


    /**
     * Items are placed left to right with a step of 2r + 2*touchOffset, and a new row starts once
     * x passes the right limit. With r = 0.03w and offset 0.01w the step is 0.08w. In an element
     * 0.4w wide, x runs 0.04w, 0.12w, 0.20w, 0.28w, 0.36w; the next value, 0.44w, exceeds the
     * limit of 0.36w, so five icons fit per row.
     */
    private void loadValues() {
        // Clearing here means each appearance starts with new items and nothing selected.
        items.clear();
        float r = GraphicsYio.width * 0.03f;
        float x, y;
        x = r + touchOffset;
        y = position.height - r - touchOffset;
        for (MType mType : MType.values()) {
            CieItem cieItem = new CieItem(this);
            cieItem.type = mType;
            cieItem.delta.set(x, y);
            cieItem.position.radius = r;
            items.add(cieItem);

            x += 2 * r + 2 * touchOffset;
            if (x > position.width - r - touchOffset) {
                x = r + touchOffset;
                y -= 2 * r + 2 * touchOffset;
            }
        }
    }


    public MType getSelectedType() {
        for (CieItem cieItem : items) {
            if (cieItem.selected) return cieItem.type;
        }

        // Null when no item has been touched since the items were last rebuilt.
        return null;
    }


    CieItem getCurrentlyTouchedItem() {
        for (CieItem cieItem : items) {
            if (cieItem.isTouchedBy(currentTouch)) return cieItem;
        }

        return null;
    }


    @Override
    public boolean touchDown() {
        // Selection happens on touch down, not on release, and only when an icon's padded touch
        // area contains the touch.
        CieItem currentlyTouchedItem = getCurrentlyTouchedItem();
        touchedCurrently = currentlyTouchedItem != null;
        if (!touchedCurrently) return false;

        SoundManager.playSound(SoundType.button);

        deselectEverything();
        currentlyTouchedItem.selected = true;

        return true;
    }


    void deselectEverything() {
        for (CieItem cieItem: items) {
            cieItem.selected = false;
        }
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) onClick();

        return true;
    }


    private void onClick() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderChooseIconElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
