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
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

/**
 * Level codes: export then import rebuilds the level, and bad texts start no load.
 */
public class LevelCodeTest {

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
        parameters.setFog(true);
        helper.game.loadingManager.startInstantly(LoadingType.skirmish, parameters);
        // the first phases start, so the code holds a running phase too
        helper.frames(120);
        gameController = helper.game.gameController;
        code = export();
    }


    @After
    public void tearDown() {
        helper.dispose();
    }


    private String export() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);
        return new ExportManager().apply(parameters);
    }


    @Test
    public void importedCodeRebuildsTheSameLevel() {
        ObjectsLayer before = gameController.objectsLayer;
        new IwLaunch(gameController).perform(code);

        assertNotSame(before, gameController.objectsLayer);
        assertEquals(GameMode.skirmish, gameController.gameMode);
        assertEquals(code, export());
    }


    @Test
    public void lobbyRefusesTextWithoutMarker() {
        ObjectsLayer before = gameController.objectsLayer;
        Scenes.editorLobby.create();
        helper.frames(60);
        helper.clipboard = code.replace("kladom_code", "level");
        helper.press(Scenes.editorLobby, "import");
        assertSame(before, gameController.objectsLayer);

        helper.clipboard = code;
        helper.press(Scenes.editorLobby, "import");
        assertNotSame(before, gameController.objectsLayer);
    }


    @Test
    public void launchDataWithoutThreeKnownValuesStartsNoLoad() {
        ObjectsLayer before = gameController.objectsLayer;
        new IwLaunch(gameController).perform(code.replace("small hard skirmish", "small hard"));
        new IwLaunch(gameController).perform(code.replace("small hard skirmish", "huge hard skirmish"));
        assertSame(before, gameController.objectsLayer);
    }


    @Test
    public void campaignImportTakesItsIndexFromParameters() {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelIndex(4);
        parameters.setLevelCode(code);
        helper.game.loadingManager.startInstantly(LoadingType.campaign_import, parameters);

        ObjectsLayer layer = gameController.objectsLayer;
        assertEquals(GameMode.campaign, gameController.gameMode);
        assertEquals(4, layer.progressDataStorage.levelIndex);
        assertEquals(Difficulty.hard, layer.difficulty);
        assertEquals(FinishManager.rtValues[Difficulty.hard.ordinal()], layer.finishManager.reserveTime);
        assertEquals(LanguagesManager.getInstance().getString("level") + " 4", gameController.pmName);
        String cells = code.substring(code.indexOf("#cells:"), code.indexOf("#game_mode:"));
        String imported = export();
        assertEquals(cells, imported.substring(imported.indexOf("#cells:"), imported.indexOf("#game_mode:")));
    }
}
