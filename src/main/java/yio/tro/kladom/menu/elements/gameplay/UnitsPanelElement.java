/*
 * Shows a row of buttons, one per unit in the objects layer, centered near the bottom or the top
 * of the view as the settings choose, and none at all when the placement is hidden.
 * updateButtonsList rebuilds three lists that share indices (units, rectangles, titles), and
 * onMove then fills the rectangles, so touches only find items after both have run. A tap is
 * tracked as an index from touchDown to touchUp, turned into clickedUnit, and applied in
 * checkToPerformAction, which asks the human controls to select that unit. selectedUnit is kept in
 * step through onSelect, onDeselect and onAppear.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A row of the player's units by name, at the bottom or the top of the screen as the settings
 * say. A tap on a unit selects it.
 */
public class UnitsPanelElement extends InterfaceElement<UnitsPanelElement> {

    /**
     * Same size and order as itemPositions and itemTitles after every rebuild, so index i means
     * the same unit in all three.
     */
    public ArrayList<Unit> units;
    public ArrayList<RectangleYio> itemPositions;
    public ArrayList<RenderableTextYio> itemTitles;
    public Unit selectedUnit;
    /**
     * -1 means the current touch did not start on an item.
     */
    int touchedIndex;
    /**
     * A pending tap, set in touchUp and consumed once in checkToPerformAction.
     */
    Unit clickedUnit;


    public UnitsPanelElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        units = new ArrayList<>();
        itemPositions = new ArrayList<>();
        itemTitles = new ArrayList<>();
        selectedUnit = null;
        touchedIndex = -1;
        clickedUnit = null;
    }


    @Override
    protected UnitsPanelElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderUnitsPanelElement;
    }


    public void onSelect(Unit unit) {
        selectedUnit = unit;
    }


    public void onDeselect() {
        selectedUnit = null;
    }


    /**
     * Makes the buttons anew from the units of the level.
     */
    public void updateButtonsList() {
        units.clear();
        itemPositions.clear();
        itemTitles.clear();
        // Hidden placement leaves all three lists empty, so onMove places nothing and touchDown
        // never finds an item.
        if (SettingsManager.getInstance().unitsPanelPlacementType == UnitsPanelPlacementType.hidden) return;
        // A copy of the unit list at this moment; units added or removed later only appear after
        // the next rebuild.
        units.addAll(getObjectsLayer().unitsManager.units);
        for (Unit unit : units) {
            itemPositions.add(new RectangleYio());
            RenderableTextYio title = new RenderableTextYio();
            title.setFont(Fonts.miniFont);
            title.setString(unit.name);
            title.updateMetrics();
            itemTitles.add(title);
        }
    }


    @Override
    public void onMove() {
        float itemWidth = 0.16f * GraphicsYio.width;
        float itemHeight = 0.045f * GraphicsYio.height;
        float gap = 0.02f * GraphicsYio.width;
        // Centers a row that is n * (w + g) - g wide, e.g. with screen and view width 1000, w =
        // 160 and g = 20, three units take 520 and the row starts 240 from the left edge.
        float x = viewPosition.x + (viewPosition.width - units.size() * (itemWidth + gap) + gap) / 2;
        // Default placement: the row sits 8% of the screen height above the bottom of the view.
        float y = viewPosition.y + 0.08f * GraphicsYio.height;
        if (SettingsManager.getInstance().unitsPanelPlacementType == UnitsPanelPlacementType.top) {
            // Top placement mirrors the bottom one, so the row's top edge is 8% of the screen
            // height below the top of the view.
            y = viewPosition.y + viewPosition.height - 0.08f * GraphicsYio.height - itemHeight;
        }
        for (int i = 0; i < units.size(); i++) {
            RectangleYio itemPosition = itemPositions.get(i);
            itemPosition.set(x, y, itemWidth, itemHeight);
            RenderableTextYio title = itemTitles.get(i);
            title.centerHorizontal(itemPosition);
            title.centerVertical(itemPosition);
            title.updateBounds();
            x += itemWidth + gap;
        }
    }


    @Override
    public void onAppear() {
        updateButtonsList();
        // Starts in step with whatever unit the human controls already have selected.
        selectedUnit = getObjectsLayer().humanControlsManager.currentlySelectedUnit;
        touchedIndex = -1;
        clickedUnit = null;
    }


    @Override
    public void onDestroy() {
        touchedIndex = -1;
    }


    @Override
    public boolean touchDown() {
        // A touch that misses every item leaves the index at -1, so touchDrag and touchUp do not
        // claim it.
        touchedIndex = -1;
        for (int i = 0; i < itemPositions.size(); i++) {
            if (itemPositions.get(i).isPointInside(currentTouch)) {
                touchedIndex = i;
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean touchDrag() {
        return touchedIndex != -1;
    }


    @Override
    public boolean touchUp() {
        if (touchedIndex == -1) return false;
        // The index is checked against the units list so a tap only yields a unit that list still
        // holds.
        if (isClicked() && touchedIndex < units.size()) {
            clickedUnit = units.get(touchedIndex);
        }
        // Cleared whether or not the touch counted as a click, so the next gesture starts fresh.
        touchedIndex = -1;
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        // Selection happens here, not in touchUp; clickedUnit is cleared before select so one tap
        // selects only once.
        if (clickedUnit == null) return false;
        Unit unit = clickedUnit;
        clickedUnit = null;
        getObjectsLayer().humanControlsManager.select(unit);
        return true;
    }
}
