/*
 * Builds a level code string by appending sections in a fixed order. It writes a "kladom_code"
 * title, then a "#name:" header for each section followed by the encoded state of one manager from
 * the parameters' objects layer, and finally a closing '#'. One builder is reused, so each call to
 * apply discards the previous output. applyToClipboard also puts the result on the system
 * clipboard.
 */
package yio.tro.kladom.game.export;

import com.badlogic.gdx.Gdx;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;

public class ExportManager {

    private StringBuilder builder;
    /**
     * Set by apply for the duration of one export; every save method reads the objects layer or
     * camera from it, so they are only valid inside apply.
     */
    private ExportParameters parameters;


    public ExportManager() {
        builder = new StringBuilder();
        parameters = null;
    }


    public String applyToClipboard(ExportParameters parameters) {
        String code = apply(parameters);
        Gdx.app.getClipboard().setContents(code);
        return code;
    }


    public String apply(ExportParameters parameters) {
        this.parameters = parameters;
        builder.setLength(0);

        // This order fixes where each section sits in the output. The importer finds sections by
        // name, and each section ends at the next '#', so reordering only changes the layout.
        addTitle();
        saveLaunchData();
        saveCameraPosition();
        saveCells();
        saveMinerals();
        saveUnits();
        saveEntry();
        savePipes();
        savePhases();
        saveBubbles();
        saveGameMode();
        saveFinishData();
        saveEditor();
        savePmName();
        saveFog();
        saveProgressDataStorage();
        saveStatisticsData();

        // Ends the last section; without it getSection finds no closing '#' for statistics and
        // returns null.
        builder.append("#");

        return builder.toString();
    }


    private void saveStatisticsData() {
        startSection("statistics");
        builder.append(getObjectsLayer().statisticsData.encode());
    }


    private void saveProgressDataStorage() {
        startSection("progress_data_storage");
        builder.append(getObjectsLayer().progressDataStorage.encode());
    }


    private void saveFog() {
        startSection("fog");
        builder.append(getObjectsLayer().fogManager.encode());
    }


    private void savePmName() {
        startSection("pm_name");
        builder.append(getObjectsLayer().gameController.pmName);
    }


    private void saveEditor() {
        startSection("editor");
        builder.append(getObjectsLayer().gameController.editorManager.encode());
    }


    private void saveFinishData() {
        startSection("finish_data");
        builder.append(getObjectsLayer().finishManager.encode());
    }


    private void saveGameMode() {
        startSection("game_mode");
        // Writes the mode's string form; IwGameMode parses it with GameMode.valueOf and falls back
        // to custom if that fails.
        builder.append(getObjectsLayer().gameController.gameMode);
    }


    private void saveBubbles() {
        startSection("bubbles");
        builder.append(getObjectsLayer().pipesManager.encodeBubbles());
    }


    private void savePhases() {
        startSection("phases");
        builder.append(getObjectsLayer().phasesManager.encode());
    }


    private void savePipes() {
        startSection("pipes");
        builder.append(getObjectsLayer().pipesManager.encode());
    }


    private void saveEntry() {
        startSection("entry");
        builder.append(getObjectsLayer().entryManager.encode());
    }


    private void saveUnits() {
        startSection("units");
        builder.append(getObjectsLayer().unitsManager.encode());
    }


    private void saveMinerals() {
        startSection("minerals");
        builder.append(getObjectsLayer().mineralsManager.encode());
    }


    private void saveLaunchData() {
        startSection("launch_data");
        LevelSize levelSize = getObjectsLayer().gameController.sizeManager.initialLevelSize;
        Difficulty difficulty = getObjectsLayer().difficulty;
        GameMode gameMode = getObjectsLayer().gameController.gameMode;
        // Writes three space-separated words: size, difficulty, mode. IwLaunch splits this on
        // spaces and needs all three.
        builder
                .append(levelSize).append(" ")
                .append(difficulty).append(" ")
                .append(gameMode);
    }


    private void saveCells() {
        startSection("cells");
        builder.append(getObjectsLayer().cellField.encode());
    }


    private void addTitle() {
        builder.append("kladom_code");
    }


    private void saveCameraPosition() {
        // With no camera controller the camera section is left out entirely, so a camera import
        // finds nothing and does nothing.
        if (parameters.cameraController == null) return;
        startSection("camera");
        builder.append(parameters.cameraController.encode());
    }


    private void startSection(String name) {
        // Sections are not closed here; the '#' of the next section marks where the previous one
        // ends.
        builder.append("#").append(name).append(":");
    }


    private ObjectsLayer getObjectsLayer() {
        return parameters.objectsLayer;
    }
}
