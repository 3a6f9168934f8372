/*
 * Normal gameplay touch mode, passing taps, touch-downs and long taps to the human controls
 * manager in field coordinates. A LongTapDetector is fed the down, drag and up events and ticked
 * every frame by move. When it fires, the long tap goes through the same manager. touchedCurrently
 * tells others whether a finger is on the screen now.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.view.game_renders.GameRender;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.stuff.LongTapDetector;

public class TmDefault extends TouchMode{

    /**
     * Set on touch down and cleared on touch up; this class never reads it.
     */
    public boolean touchedCurrently;
    LongTapDetector longTapDetector;


    public TmDefault(GameController gameController) {
        super(gameController);
        // The anonymous subclass just forwards detection to the private handler, which reads the
        // current touch point when the detector fires.
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                TmDefault.this.onLongTapDetected();
            }
        };
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void move() {
        // The detector needs this per-frame tick to notice how long a touch has been held.
        longTapDetector.move();
    }


    @Override
    public void onTouchDown() {
        // The controls manager sees the touch before the flag and the detector are updated.
        getObjectsLayer().humanControlsManager.onTouchDown(gameController.currentTouchConverted);
        touchedCurrently = true;
        longTapDetector.onTouchDown(gameController.currentTouchConverted);
    }


    @Override
    public void onTouchDrag() {
        longTapDetector.onTouchDrag(gameController.currentTouchConverted);
    }


    @Override
    public void onTouchUp() {
        touchedCurrently = false;
        // The detector gets the release point so it can stop tracking the press.
        longTapDetector.onTouchUp(gameController.currentTouchConverted);
    }


    private void onLongTapDetected() {
        getObjectsLayer().humanControlsManager.onLongTapDetected(gameController.currentTouchConverted);
    }


    @Override
    public boolean onClick() {
        getObjectsLayer().humanControlsManager.onClick(gameController.currentTouchConverted);
        // Every click counts as consumed, whatever the controls manager did with it.
        return true;
    }


    @Override
    public GameRender getRender() {
        return GameRendersList.getInstance().renderTmDefault;
    }


    private CellField getCellField() {
        return getObjectsLayer().cellField;
    }


    private ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    @Override
    public String getNameKey() {
        // Unlike the editor modes, this mode returns no name key.
        return null;
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }
}
