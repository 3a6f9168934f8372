/*
 * End-to-end tests of the level editor that drive the real game through GameTestHelper. They
 * create a level from the editor lobby, toggle a cell with the walls tool, and check that the
 * change survives launching the level, a restart on the same preferences, and a clipboard export
 * and import.
 */
package yio.tro.kladom;

import com.badlogic.gdx.Input;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class EditorJobsTest {

    /**
     * JUnit makes a new instance for each test, so every test starts on its own empty temporary
     * preferences.
     */
    private GameTestHelper h = GameTestHelper.launch();


    @After
    public void tearDown() {
        h.dispose();
    }


    private ObjectsLayer layer() {
        return h.game.gameController.objectsLayer;
    }


    private void createEditorLevel() {
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "editor");
        CustomizableListYio slots = h.list(Scenes.editorLobby);
        h.tapListItem(slots, slots.getItem("create"));
        h.press(Scenes.setupNewEditorLevel, "create");
        assertEquals(GameMode.editor, h.game.gameController.gameMode);
        assertTrue(Scenes.editorOverlay.isCurrentlyVisible());
    }


    private Cell innerCell() {
        for (Cell cell : layer().cellField.cells) {
            // Skips cells near the edge and those with x or y of 2 or less; the test fails if no
            // such cell exists.
            if (!cell.isNearEdge() && cell.x > 2 && cell.y > 2) return cell;
        }
        throw new AssertionError();
    }


    @Test
    public void wallIsPlacedLaunchedAndKeptInSlot() {
        createEditorLevel();
        // the walls tool is the first button of the editor overlay
        h.tap(Scenes.editorOverlay.elements.get(0));
        assertSame(TouchMode.tmEditWalls, h.game.gameController.touchMode);
        Cell cell = innerCell();
        // The old state is recorded because the tool toggles it, so the test only checks that the
        // cell flipped.
        boolean active = cell.active;
        h.tapWorld(cell.position.center);
        assertEquals(!active, cell.active);
        // The coordinates are kept so the cell can be looked up again by position in the launched
        // and the reloaded level.
        int x = cell.x, y = cell.y;

        h.pressKey(Input.Keys.ESCAPE);
        assertTrue(Scenes.editorPauseMenu.isCurrentlyVisible());
        h.press(Scenes.editorPauseMenu, "launch");
        assertEquals(GameMode.custom, h.game.gameController.gameMode);
        assertEquals(!active, layer().cellField.getCellSafely(x, y).active);
        h.pressKey(Input.Keys.ESCAPE);
        h.press(Scenes.defaultPauseMenu, "main_menu");

        // The restart reads the same preferences folder from disk, so this checks that the editor
        // level was saved.
        h = h.restart();
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "editor");
        CustomizableListYio slots = h.list(Scenes.editorLobby);
        h.tapListItem(slots, slots.items.get(2));
        assertEquals(GameMode.editor, h.game.gameController.gameMode);
        assertEquals(!active, layer().cellField.getCellSafely(x, y).active);
    }


    @Test
    public void levelCodeExportsAndImports() {
        createEditorLevel();
        h.tap(Scenes.editorOverlay.elements.get(0));
        Cell cell = innerCell();
        h.tapWorld(cell.position.center);
        String cells = layer().cellField.encode();
        h.tap(Scenes.editorOverlay.elements.get(Scenes.editorOverlay.elements.size() - 1));
        assertTrue(Scenes.editorOptions.isCurrentlyVisible());
        h.press(Scenes.editorOptions, "export");
        assertTrue(h.clipboard.startsWith("kladom_code#"));
        String code = h.clipboard;

        h.pressKey(Input.Keys.ESCAPE);
        h.press(Scenes.editorPauseMenu, "main_menu");
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "editor");
        // A code with the wrong prefix must be rejected, so the lobby should still be visible
        // after this import.
        h.clipboard = code.replace("kladom_code", "other_code");
        h.press(Scenes.editorLobby, "import");
        assertTrue(Scenes.editorLobby.isCurrentlyVisible());
        h.clipboard = code;
        h.press(Scenes.editorLobby, "import");
        assertEquals(GameMode.editor, h.game.gameController.gameMode);
        // Equal encodings show that the imported cells match the exported ones.
        assertEquals(cells, layer().cellField.encode());
    }
}
