/*
 * Routes the game loop and raw input to the camera, the active touch mode and the objects layer.
 * Each touch event updates the screen point and a world point derived from the camera, then lets
 * the objects layer handle it first. The touch mode gets the event only if the layer does not
 * consume it. Replaced touch modes keep moving in dyingTms until they report that they can be
 * removed. objectsLayer and touchMode must be set, through createObjectsLayer and defaultValues or
 * resetTouchMode, before move or any touch event arrives.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.DebugActionsController;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.ClickDetector;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;

public class GameController {

    public CameraController cameraController;
    public PointYio touchDownPos;
    public PointYio currentTouch;
    public YioGdxGame yioGdxGame;
    public boolean voidVisible;
    public ObjectsLayer objectsLayer;
    public DebugActionsController debugActionsController;
    public int w;
    public int h;
    public int currentTouchCount;
    long currentTime;
    ClickDetector clickDetector;
    public GameMode gameMode;
    public PointYio currentTouchConverted;
    public SizeManager sizeManager;
    public TouchMode touchMode;
    /**
     * Touch modes that have been switched away from but are still finishing their exit; each is
     * moved every frame until it is ready to be removed.
     */
    public ArrayList<TouchMode> dyingTms;
    public SavesManager savesManager;
    public EditorManager editorManager;
    public String pmName;


    public GameController(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        touchDownPos = new PointYio();
        currentTouch = new PointYio();
        cameraController = new CameraController(this);
        debugActionsController = new DebugActionsController(this);
        clickDetector = new ClickDetector();
        gameMode = null;
        currentTouchConverted = new PointYio();
        dyingTms = new ArrayList<>();
        sizeManager = new SizeManager();
        savesManager = new SavesManager(this);
        editorManager = new EditorManager(this);
        pmName = "-";

        TouchMode.createModes(this);
        touchMode = null;
    }


    /**
     * currentTime is stamped first so that everything moved this frame sees the same time.
     */
    public void move() {
        currentTime = System.currentTimeMillis();
        cameraController.move();
        moveTouchMode();
        objectsLayer.move();
    }


    private void moveTouchMode() {
        if (touchMode != null) {
            touchMode.move();
        }
        // Iterating backwards lets finished modes be removed without skipping the next entry.
        for (int i = dyingTms.size() - 1; i >= 0; i--) {
            TouchMode tm = dyingTms.get(i);
            tm.move();
            if (tm.isReadyToBeRemoved()) {
                dyingTms.remove(tm);
            }
        }
    }


    public void defaultValues() {
        cameraController.defaultValues();
        currentTouchCount = 0;
        touchDownPos.set(0, 0);
        setTouchMode(TouchMode.tmNone);
        pmName = "-";
    }


    public void onEndCreation() {
        objectsLayer.onEndCreation();
        editorManager.onEndCreation();
    }


    public void createCamera() {
        yioGdxGame.gameView.createOrthoCam();
        cameraController.createCamera();
        yioGdxGame.gameView.updateCam();
    }


    /**
     * The previous layer is destroyed before it is replaced, so only one layer is live at a time.
     */
    public void createObjectsLayer() {
        if (objectsLayer != null) {
            objectsLayer.onDestroy();
        }
        objectsLayer = new ObjectsLayer(this);
    }


    public void debugActions() {
        debugActionsController.updateReferences();
        debugActionsController.debugActions();
    }


    public YioGdxGame getYioGdxGame() {
        return yioGdxGame;
    }


    public void touchDown(int screenX, int screenY) {
        currentTouchCount++;
        updateTouchPoints(screenX, screenY);
        touchDownPos.setBy(currentTouch);
        clickDetector.onTouchDown(currentTouch);

        if (objectsLayer.onTouchDown(currentTouch)) {
            return;
        }

        touchMode.touchDownReaction();
    }


    boolean touchedAsClick() {
        return clickDetector.isClicked();
    }


    public void updateTouchPoints(int x, int y) {
        currentTouch.x = x;
        currentTouch.y = y;

        if (cameraController.orthoCam != null) {
            // Maps screen pixels to world space around the screen centre: with w 1000, x 700, zoom
            // 2 and the camera at x 300, the result is 2 * 200 + 300 = 700. With no camera the
            // converted point keeps its old value.
            currentTouchConverted.x = cameraController.orthoCam.zoom * (x - 0.5f * w) + cameraController.orthoCam.position.x;
            currentTouchConverted.y = cameraController.orthoCam.zoom * (y - 0.5f * h) + cameraController.orthoCam.position.y;
        }
    }


    public void touchUp(int x, int y, int pointer, int button) {
        // Any release resets the count to zero, even when several fingers were down.
        currentTouchCount = 0;
        updateTouchPoints(x, y);
        clickDetector.onTouchUp(currentTouch);

        if (objectsLayer.onTouchUp(currentTouch)) {
            return;
        }

        checkForClick();

        touchMode.touchUpReaction();
    }


    private void checkForClick() {
        if (currentTouchCount != 0) return;
        if (!touchedAsClick()) return;
        onClick();
    }


    public void onMouseWheelScrolled(int amount) {
        if (touchMode != null) {
            boolean reaction = touchMode.onMouseWheelScrolled(amount);
            if (reaction) return;
        }
        cameraController.onMouseWheelScrolled(amount);
    }


    /**
     * The outgoing mode is killed and parked in dyingTms so it can finish its exit. The incoming
     * mode is taken off that list in case it was still fading out, so it is never both active and
     * dying.
     */
    public void setTouchMode(TouchMode tm) {
        if (touchMode == tm) return;

        TouchMode oldMode = touchMode;
        touchMode = tm;
        onTmEnd(oldMode);
        touchMode.onModeBegin();

        Scenes.simulationOverlay.onTouchModeSet(tm);

        dyingTms.remove(tm);
    }


    private void onTmEnd(TouchMode oldMode) {
        if (oldMode == null) return;
        oldMode.kill();
        oldMode.onModeEnd();

        if (!dyingTms.contains(oldMode)) {
            dyingTms.add(oldMode);
        }
    }


    public void resetTouchMode() {
        // A null game mode makes this switch throw, which is why onEscapedToPauseMenu checks for
        // null first. The editor gets its own mode, and every other mode uses the default one.
        switch (gameMode) {
            default:
            case calendar:
            case campaign:
            case skirmish:
                setTouchMode(TouchMode.tmDefault);
                break;
            case tutorial:
                setTouchMode(TouchMode.tmDefault);
                break;
            case editor:
                setTouchMode(TouchMode.tmEditor);
                break;
        }
    }


    private void onClick() {
        // When the touch mode handles a click, the camera drops its record of the last tap; the
        // objects layer sees only clicks the mode ignores.
        boolean reaction = touchMode.onClick();
        if (reaction) {
            cameraController.forgetAboutLastTap();
            return;
        }
        objectsLayer.onClick();
    }


    public void touchDrag(int x, int y, int pointer) {
        updateTouchPoints(x, y);
        clickDetector.onTouchDrag(currentTouch);
        if (objectsLayer.onTouchDrag(currentTouch)) {
            return;
        }

        touchMode.touchDragReaction();
    }


    public void onBasicStuffCreated() {
        cameraController.onBasicStuffCreated();
        objectsLayer.onBasicStuffCreated();
        // The touch mode is reset after the layer is built, so the chosen mode starts against the
        // new objects.
        resetTouchMode();
    }


    public void onAdvancedStuffCreated() {
        objectsLayer.onAdvancedStuffCreated();
        cameraController.onAdvancedStuffCreated();
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void onEscapedToPauseMenu() {
        if (gameMode == null) return;
        resetTouchMode();
        editorManager.onEscapedToPauseMenu();
    }


    public void onPause() {
        if (editorManager != null) {
            editorManager.onAppPaused();
        }
    }


    public void onResume() {
        currentTouchCount = 0;
    }


    public void setVoidVisible(boolean voidVisible) {
        this.voidVisible = voidVisible;
    }
}
