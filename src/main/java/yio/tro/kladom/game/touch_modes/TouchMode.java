package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.view.game_renders.GameRender;

/**
 * Decides what touches on the field do. GameController holds the current mode; an ended mode is
 * killed and kept moving among the dying modes until it is ready to be removed.
 */
public abstract class TouchMode {

    public static TouchMode tmNone;
    public static TmDefault tmDefault;
    public static TmEditor tmEditor;
    public static TmEditWalls tmEditWalls;
    public static TmEditMinerals tmEditMinerals;
    public static TmEditUnits tmEditUnits;
    public static TmEditEntry tmEditEntry;
    public static TmEditPipes tmEditPipes;
    public static TmDebugInspect tmDebugInspect;

    protected GameController gameController;
    boolean alive;


    public TouchMode(GameController gameController) {
        this.gameController = gameController;
        alive = true;
    }


    public static void createModes(GameController gameController) {
        tmNone = new TmNone(gameController);
        tmDefault = new TmDefault(gameController);
        tmEditor = new TmEditor(gameController);
        tmEditWalls = new TmEditWalls(gameController);
        tmEditMinerals = new TmEditMinerals(gameController);
        tmEditUnits = new TmEditUnits(gameController);
        tmEditEntry = new TmEditEntry(gameController);
        tmEditPipes = new TmEditPipes(gameController);
        tmDebugInspect = new TmDebugInspect(gameController);
    }


    public abstract void onModeBegin();


    public abstract void onModeEnd();


    public abstract void move();


    public abstract void onTouchDown();


    public abstract void onTouchDrag();


    public abstract void onTouchUp();


    /**
     * Returns true when the click is consumed.
     */
    public abstract boolean onClick();


    public abstract String getNameKey();


    public abstract boolean isCameraMovementEnabled();


    public void touchDownReaction() {
        if (isCameraMovementEnabled()) {
            getCameraController().onTouchDown(gameController.currentTouch);
        }
        onTouchDown();
    }


    public void touchDragReaction() {
        if (isCameraMovementEnabled()) {
            getCameraController().onTouchDrag(gameController.currentTouch);
        }
        onTouchDrag();
    }


    public void touchUpReaction() {
        // The camera always hears the release, so a drag that began in another mode ends too.
        getCameraController().onTouchUp(gameController.currentTouch);
        onTouchUp();
    }


    /**
     * Returns true when the mode used the scroll, so the camera does not zoom.
     */
    public boolean onMouseWheelScrolled(int amount) {
        return false;
    }


    public void kill() {
        alive = false;
    }


    public boolean isReadyToBeRemoved() {
        return !alive;
    }


    /**
     * The render that draws this mode over the field, or null.
     */
    public GameRender getRender() {
        return null;
    }


    private CameraController getCameraController() {
        return gameController.cameraController;
    }


    /**
     * Does nothing: the mode while no level is ready.
     */
    static class TmNone extends TouchMode {

        TmNone(GameController gameController) {
            super(gameController);
        }


        @Override
        public void onModeBegin() {

        }


        @Override
        public void onModeEnd() {

        }


        @Override
        public void move() {

        }


        @Override
        public void onTouchDown() {

        }


        @Override
        public void onTouchDrag() {

        }


        @Override
        public void onTouchUp() {

        }


        @Override
        public boolean onClick() {
            return false;
        }


        @Override
        public String getNameKey() {
            return null;
        }


        @Override
        public boolean isCameraMovementEnabled() {
            return false;
        }
    }
}
