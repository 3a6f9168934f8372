/*
 * Shows the name of the unit the human player has selected, read once when the element appears,
 * and a dash when nothing is selected. It takes no touches. Each move centers the title
 * horizontally on the element with its y at the element's top edge, then rebuilds incBounds from
 * the title bounds.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class UnitNameElement extends InterfaceElement<UnitNameElement> {

    public RenderableTextYio title;
    /**
     * Title bounds grown by 1.5% of screen width, rebuilt on each move after the title is placed.
     */
    public RectangleYio incBounds;


    public UnitNameElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        setTitle("-");

        incBounds = new RectangleYio();
    }


    void setTitle(String name) {
        title.setString(name);
        title.updateMetrics();
    }


    @Override
    protected UnitNameElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderUnitNameElement;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onAppear() {
        Unit unit = getObjectsLayer().humanControlsManager.currentlySelectedUnit;
        // With no selection the title reads a dash and moveElement is skipped.
        if (unit == null) {
            setTitle("-");
            return;
        }

        setTitle(unit.name);
        // Runs only when a unit is selected, after the title metrics have been updated for the new
        // name.
        moveElement();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        // Order matters: incBounds copies title.bounds, which updateTitlePosition refreshes first.
        updateTitlePosition();
        updateIncBounds();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.position.y = viewPosition.y + viewPosition.height;
        title.updateBounds();
    }

}
