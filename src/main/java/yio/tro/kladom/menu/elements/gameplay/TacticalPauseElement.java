/*
 * A button that toggles the objects layer's tactical pause flag. A tap, or a key routed to
 * pressArtificially, only sets readyToApply. checkToPerformAction later flips the flag and clears
 * the request, so each click toggles once. The hit area is the view rectangle grown by 3% of
 * screen width and is recomputed on every move.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class TacticalPauseElement extends InterfaceElement<TacticalPauseElement> {

    public SelectionEngineYio selectionEngineYio;
    public RectangleYio touchPosition;
    private float touchOffset;
    /**
     * Pending toggle request; onClick sets it and checkToPerformAction consumes it.
     */
    boolean readyToApply;
    boolean touchedCurrently;

    public TacticalPauseElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        selectionEngineYio = new SelectionEngineYio();
        touchPosition = new RectangleYio();
        touchOffset = 0.03f * GraphicsYio.width;
    }


    @Override
    protected TacticalPauseElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTacticalPauseElement;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = touchPosition.isPointInside(currentTouch);
        // A touch outside the enlarged area leaves touchedCurrently false, so the drag and release
        // that follow are ignored.
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();
        return true;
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

        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        readyToApply = true;
    }


    @Override
    public void pressArtificially(int keycode) {
        onClick();
    }


    @Override
    public boolean checkToPerformAction() {
        if (readyToApply) {
            readyToApply = false;
            // Clearing the flag before toggling keeps one click from flipping the pause twice.
            getObjectsLayer().tacticalPause = !getObjectsLayer().tacticalPause;
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Discards a request left from before the element was hidden, so it is not applied on
        // reappearance.
        readyToApply = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        moveSelection();
        updateTouchPosition();
    }


    private void updateTouchPosition() {
        // Rebuilt from the current view position on each move so the hit area follows the element.
        touchPosition.setBy(viewPosition);
        touchPosition.increase(touchOffset);
    }


    private void moveSelection() {
        if (touchedCurrently) return;

        selectionEngineYio.move();
    }


}
