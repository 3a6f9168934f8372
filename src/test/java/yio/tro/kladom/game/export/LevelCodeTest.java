/*
 * Checks that a skirmish level exported to a text code can be imported back into an equal level,
 * that damaged launch data leaves the running level in place, and that a campaign import takes its
 * index from the loading parameters. Every test starts from the same hard small skirmish built in
 * setUp, and its exported code is kept in the code field. Tests that change the level export again
 * before importing. Import goes either through IwLaunch.perform or through the loading manager
 * with campaign_import, and results are read from the new objects layer of the shared controller.
 */
package yio.tro.kladom.game.export;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import yio.tro.kladom.GameTestHelper;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.FinishManager;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.LanguagesManager;

import static org.junit.Assert.*;

/**
 * Level codes: export then import rebuilds the level, and bad texts start no load.
 */
public class LevelCodeTest {

    /**
     * JUnit creates a new instance for each test, so each test launches its own game, which
     * tearDown disposes.
     */
    private GameTestHelper helper = GameTestHelper.launch();
    private GameController gameController;
    private String code;


    @Before
    public void setUp() {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelSize(LevelSize.small);
        parameters.setDifficulty(Difficulty.hard);
        parameters.setDuration(600);
        parameters.setMineralsDiversity(60);
        parameters.setUnitsQuantity(3);
        helper.game.loadingManager.startInstantly(LoadingType.skirmish, parameters);
        helper.frames(5);
        gameController = helper.game.gameController;
        code = export();
    }


    @After
    public void tearDown() {
        helper.dispose();
    }


    /**
     * Reads the controller's current objects layer and camera on each call, so calling it after an
     * import exports the imported level.
     */
    private String export() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);
        return new ExportManager().apply(parameters);
    }


    @Test
    public void importedCodeRebuildsTheSameLevel() {
        // the entry brings minerals in and a later phase runs; a pipe waits for a delivery
        helper.frames(600);
        ObjectsLayer before = gameController.objectsLayer;
        // The bubble makes pipe 0 wait for a delivery, so the code must carry pipe state through
        // the import.
        before.pipesManager.addBubble(before.pipesManager.pipes.get(0), MColor.red, MType.circle, 2);
        code = export();
        int minerals = before.mineralsManager.minerals.size();
        assertTrue(minerals > 0);
        // The import replaces the objects layer on the same controller, which is why before and
        // after are different instances.
        new IwLaunch(gameController).perform(code);

        ObjectsLayer after = gameController.objectsLayer;
        assertNotSame(before, after);
        assertEquals(GameMode.skirmish, gameController.gameMode);
        assertEquals(minerals, after.mineralsManager.minerals.size());
        assertEquals(before.unitsManager.units.size(), after.unitsManager.units.size());
        assertNotNull(after.pipesManager.pipes.get(0).bubble);
        assertFalse(after.fogManager.fogEnabled);
        assertEquals(before.phasesManager.phases.size(), after.phasesManager.phases.size());
        // Exporting the imported level must give back the same text, so the code round trips
        // exactly.
        assertEquals(code, export());
    }


    @Test
    public void launchDataWithoutThreeKnownValuesStartsNoLoad() {
        ObjectsLayer before = gameController.objectsLayer;
        // One change drops the mode and the other uses an unknown size, so neither has three known
        // values; neither call may swap the objects layer.
        new IwLaunch(gameController).perform(code.replace("small hard skirmish", "small hard"));
        new IwLaunch(gameController).perform(code.replace("small hard skirmish", "huge hard skirmish"));
        assertSame(before, gameController.objectsLayer);
    }


    @Test
    public void campaignImportTakesItsIndexFromParameters() {
        // a campaign import starts with the full reserve of its difficulty, whatever the code holds
        gameController.objectsLayer.finishManager.reserveTime = 7;
        code = export();
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelIndex(4);
        parameters.setLevelCode(code);
        helper.game.loadingManager.startInstantly(LoadingType.campaign_import, parameters);

        ObjectsLayer layer = gameController.objectsLayer;
        assertEquals(GameMode.campaign, gameController.gameMode);
        assertEquals(4, layer.progressDataStorage.levelIndex);
        assertEquals(Difficulty.hard, layer.difficulty);
        // rtValues is indexed by difficulty ordinal, so hard reads its own entry.
        assertEquals(FinishManager.rtValues[Difficulty.hard.ordinal()], layer.finishManager.reserveTime);
        assertEquals(LanguagesManager.getInstance().getString("level") + " 4", gameController.pmName);
        // Only the section from "#cells:" up to "#game_mode:" is compared, since the mode and the
        // sections after it may differ after a campaign import.
        String cells = code.substring(code.indexOf("#cells:"), code.indexOf("#game_mode:"));
        String imported = export();
        assertEquals(cells, imported.substring(imported.indexOf("#cells:"), imported.indexOf("#game_mode:")));
    }
}
