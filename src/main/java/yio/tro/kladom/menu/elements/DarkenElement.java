/*
 * An element that is only drawn: every lifecycle hook is empty. Each touch method and
 * checkToPerformAction returns false, so it never claims a touch and never performs a reaction.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;

/**
 * Dims what lies under a modal scene. It takes no touches.
 */
public class DarkenElement extends InterfaceElement<DarkenElement> {

    public DarkenElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    @Override
    protected DarkenElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDarkenElement;
    }


    @Override
    public void onMove() {

    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        // Returning false leaves the touch unclaimed by this element.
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
}
