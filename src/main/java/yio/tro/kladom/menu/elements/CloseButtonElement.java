/*
 * An invisible element that claims touches inside its view rectangle. A counted click or a hotkey
 * press sets readyToAct, and the reaction runs on the next call to checkToPerformAction. Unlike
 * the clickable elements, it plays no sound and shows no highlight.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;

/**
 * Invisible area that closes a modal scene: it takes every touch inside it, and a click (or its
 * hotkey) performs the reaction.
 */
public class CloseButtonElement extends InterfaceElement<CloseButtonElement> {

    boolean touchedCurrently;
    boolean readyToAct;


    public CloseButtonElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    @Override
    protected CloseButtonElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        // No render system, so nothing is drawn.
        return null;
    }


    @Override
    public void onMove() {

    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToAct = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public boolean touchDown() {
        // Touches outside the rectangle return false and pass to other elements.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (isClicked()) {
            readyToAct = true;
        }
        return true;
    }


    @Override
    public void pressArtificially(int keycode) {
        // The hotkey skips the click detector and only marks the element ready.
        readyToAct = true;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToAct) return false;
        // Cleared before the reaction so it runs once per click.
        readyToAct = false;
        if (reaction != null) {
            reaction.perform();
        }
        return true;
    }
}
