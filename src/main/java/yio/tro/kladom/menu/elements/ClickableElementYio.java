/*
 * Shared touch logic for button-like elements. touchDown claims a touch only inside getTouchArea
 * and lights the selection. touchUp turns the touch into a click if the controller's click
 * detector agrees, and onClick only plays the sound and sets readyToAct. The reaction itself runs
 * later, from checkToPerformAction on the next frame. pressArtificially takes the same path for
 * hotkeys.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * An element pressed like a button: a click (or its hotkey) plays the click sound and performs
 * the reaction on the next frame. Silent elements give no sound and no highlight.
 */
public abstract class ClickableElementYio<T extends ClickableElementYio<T>> extends InterfaceElement<T> {

    public SelectionEngineYio selectionEngineYio;
    public boolean silent;
    protected SoundType clickSound;
    /**
     * True from a touchDown inside the touch area until touchUp, onDestroy or onAppear.
     */
    boolean touchedCurrently;
    /**
     * Set by onClick and cleared by the check that performs the reaction, so each click performs
     * at most once.
     */
    boolean readyToAct;


    public ClickableElementYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        selectionEngineYio = new SelectionEngineYio();
        silent = false;
        clickSound = SoundType.button;
    }


    protected RectangleYio getTouchArea() {
        return viewPosition;
    }


    @Override
    public void onMove() {
        // The selection engine is not advanced while the element is held.
        if (!touchedCurrently) {
            selectionEngineYio.move();
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToAct = false;
        selectionEngineYio.reset();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public boolean touchDown() {
        // Touches outside the area return false and are left for other elements.
        touchedCurrently = getTouchArea().isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        if (!silent) {
            selectionEngineYio.applySelection();
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // A release the click detector does not count as a click still consumes the touch but sets
        // nothing.
        if (isClicked()) {
            onClick();
        }
        return true;
    }


    protected void onClick() {
        if (!silent && clickSound != null) {
            SoundManager.playSound(clickSound);
        }
        readyToAct = true;
    }


    @Override
    public void pressArtificially(int keycode) {
        if (!silent) {
            selectionEngineYio.applySelection();
        }
        onClick();
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToAct) return false;
        // Cleared before the reaction runs, and true is returned even when no reaction is set.
        readyToAct = false;
        if (reaction != null) {
            reaction.perform();
        }
        return true;
    }
}
