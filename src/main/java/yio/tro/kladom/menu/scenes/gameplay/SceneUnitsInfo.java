/*
 * Modal list of the current units. Each time the scene appears, loadValues empties the list and
 * refills it with a localized title, then one UnitInfoItem per unit from the objects layer's units
 * manager, in that collection's order.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.elements.customizable_list.UnitInfoItem;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneUnitsInfo extends ModalSceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createList();
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        customizableListYio.clearItems();

        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("units"));
        customizableListYio.addItem(titleListItem);

        // Row shading alternates and starts with the first unit darkened: unit 1 dark, unit 2
        // light, unit 3 dark. With no units, the list holds only the title item.
        boolean darken = true;
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            UnitInfoItem unitInfoItem = new UnitInfoItem();
            unitInfoItem.setDarken(darken);
            customizableListYio.addItem(unitInfoItem);
            unitInfoItem.setUnit(unit);
            darken = !darken;
        }
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.5)
                .centerHorizontal()
                .alignBottom(0.2);
    }
}
