/*
 * Connects the level editor to save slots and level export. The static currentSlotKey names the
 * save slot. Saving exports the level through ExportManager and rewrites that slot's code; in
 * editor mode this happens when escaping to the pause menu or when the app pauses. Other paths
 * copy the code to the clipboard, launch it as a custom level, or reopen the running level in the
 * editor, switching gameMode for the duration of an export.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Clipboard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class EditorManager implements Encodeable{

    GameController gameController;
    /**
     * Static so that prepareNewSaveSlot can set it. Keys shorter than two characters, such as the
     * "-" set by the constructor, mean no slot and disable saving.
     */
    public static String currentSlotKey;


    public EditorManager(GameController gameController) {
        this.gameController = gameController;
        currentSlotKey = "-";
    }


    public void onEndCreation() {
        updatePmName();
    }


    /**
     * Copies the slot item's name into pmName, but only in editor mode and only with a slot that
     * the saves manager knows.
     */
    public void updatePmName() {
        if (!isEnabled()) return;
        if (currentSlotKey.length() < 2) return;
        SmItem item = gameController.savesManager.getItem(currentSlotKey);
        if (item == null) return;
        gameController.pmName = item.name;
    }


    public void applySaveToCurrentSlot() {
        if (currentSlotKey.length() < 2) return;
        // No saving happens once an error message has been shown.
        if (gameController.yioGdxGame.alreadyShownErrorMessageOnce) return;
        prepareLevelForSave();
        String levelCode = exportLevelCode();
        gameController.savesManager.rewriteLevelCode(currentSlotKey, levelCode);
    }


    private void prepareLevelForSave() {

    }


    public void performExportToClipboard() {
        String code = exportLevelCode();

        Clipboard clipboard = Gdx.app.getClipboard();
        clipboard.setContents(code);

        Scenes.notification.show("level_exported");
    }


    public void launch() {
        String code = exportLevelCodeForLaunch();

        new IwLaunch(gameController).perform(code);
    }


    /**
     * Exports in custom mode with the reserve time refreshed, then sets the mode back to editor
     * rather than to whatever mode it had before.
     */
    public String exportLevelCodeForLaunch() {
        ExportParameters parameters = new ExportParameters();
        parameters.setCameraController(gameController.cameraController);
        parameters.setObjectsLayer(gameController.objectsLayer);

        gameController.gameMode = GameMode.custom;
        gameController.objectsLayer.finishManager.updateReserveTime();

        ExportManager exportManager = new ExportManager();
        String code = exportManager.apply(parameters);

        gameController.gameMode = GameMode.editor;

        return code;
    }


    public void doOpenCurrentLevelInEditor() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);

        // The previous mode is kept and restored after exporting in editor mode.
        GameMode tempMode = gameController.gameMode;
        gameController.gameMode = GameMode.editor;

        ExportManager exportManager = new ExportManager();
        String levelCode = exportManager.apply(parameters);

        gameController.gameMode = tempMode;
        gameController.yioGdxGame.applyFullTransitionToUI();

        Scenes.launchBuffer.create();
        Scenes.launchBuffer.setLevelCode(levelCode);
    }


    @Override
    public String encode() {
        // The slot key followed by " 0", for example "- 0" before any slot is prepared.
        return currentSlotKey + " 0";
    }


    private String exportLevelCode() {
        ExportParameters parameters = new ExportParameters();
        parameters.setCameraController(gameController.cameraController);
        parameters.setObjectsLayer(gameController.objectsLayer);

        ExportManager exportManager = new ExportManager();
        return exportManager.apply(parameters);
    }


    /**
     * Creates an editor slot with an empty level code, named with the localized "slot" string, two
     * spaces and the current date.
     */
    public static void prepareNewSaveSlot(SavesManager savesManager) {
        String name = LanguagesManager.getInstance().getString("slot") + "  " + getDateString();
        SmItem item = savesManager.addItem(SaveType.editor, name, "");
        currentSlotKey = item.key;
    }


    public static String getDateString() {
        // Day.month.year, two spaces, then 24-hour time.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
        Date date = new Date();
        return df.format(date);
    }


    public void onEscapedToPauseMenu() {
        if (!isEnabled()) return;
        applySaveToCurrentSlot();
    }


    public void onAppPaused() {
        if (!isEnabled()) return;
        applySaveToCurrentSlot();
    }


    private boolean isEnabled() {
        return gameController.gameMode == GameMode.editor;
    }
}
