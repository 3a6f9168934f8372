/*
 * One index walks three parallel lists together: units for the selection test, itemPositions for
 * each plate and itemTitles for each label. The loop is bounded by the units list, so the other
 * two must have at least as many entries.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelElement;

/**
 * Draws the units panel: a plate with each unit's name, green for the selected unit.
 */
public class RenderUnitsPanelElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        UnitsPanelElement unitsPanelElement = (UnitsPanelElement) element;
        float alpha = unitsPanelElement.getAlpha();
        for (int i = 0; i < unitsPanelElement.units.size(); i++) {
            BackgroundYio backgroundYio = BackgroundYio.white;
            // This is an identity test, so only the very object held as selectedUnit turns green.
            // A null selection matches no unit.
            if (unitsPanelElement.units.get(i) == unitsPanelElement.selectedUnit) {
                backgroundYio = BackgroundYio.green;
            }
            // Plates use 90% of the element alpha, so they stay slightly see-through even when the
            // panel is fully shown.
            RenderButtonYio.renderBackground(batch, backgroundYio, unitsPanelElement.itemPositions.get(i), 0.9f * alpha);
            RenderButtonYio.renderText(batch, unitsPanelElement.itemTitles.get(i), true, alpha);
        }
    }
}
