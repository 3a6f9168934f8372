/*
 * Checks save slots held by the controller's saves manager. applyAutosave keeps a single
 * "autosave" item and overwrites its code. addItem, rewriteLevelCode and removeItem change slots,
 * which must come back after a restart with their order, names and codes. Slots are found by key,
 * while getLastItem and contains work per SaveType.
 */
package yio.tro.kladom.game.save_system;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.GameTestHelper;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

import static org.junit.Assert.*;

/**
 * Save slots kept in preferences: the single autosave, added, rewritten and removed slots.
 */
public class SavesTest {

    private GameTestHelper helper = GameTestHelper.launch();


    @After
    public void tearDown() {
        helper.dispose();
    }


    private SavesManager saves() {
        return helper.game.gameController.savesManager;
    }


    @Test
    public void autosaveReplacesTheOldOne() {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelSize(LevelSize.tiny);
        parameters.setDifficulty(Difficulty.easy);
        parameters.setDuration(300);
        parameters.setMineralsDiversity(100);
        parameters.setUnitsQuantity(2);
        helper.game.loadingManager.startInstantly(LoadingType.skirmish, parameters);
        saves().applyAutosave();
        String first = saves().getLevelCode("autosave");
        // The extra editor slot makes the count of 2 show that the second autosave replaced the
        // first rather than being added.
        saves().addItem(SaveType.editor, "mine", "kladom_code#");
        // Running 120 frames changes the level, so the second code must differ from the first.
        helper.frames(120);
        saves().applyAutosave();

        assertEquals(2, saves().items.size());
        assertEquals("autosave", saves().getLastItem(SaveType.normal).key);
        String second = saves().getLevelCode("autosave");
        // The code must start with the kladom_code prefix followed by launch data naming size,
        // difficulty and mode.
        assertTrue(second.startsWith("kladom_code#launch_data:tiny easy skirmish#"));
        assertNotEquals(first, second);
    }


    @Test
    public void slotsAreRewrittenRemovedAndKeptInOrder() {
        SmItem a = saves().addItem(SaveType.editor, "a", "code a");
        SmItem b = saves().addItem(SaveType.normal, "b", "code b");
        SmItem c = saves().addItem(SaveType.editor, "c", "code c");
        saves().rewriteLevelCode(a.key, "code a2");
        saves().removeItem(c.key);

        // The restart rebuilds the game, so the checks below read what was stored.
        helper = helper.restart();
        assertEquals(2, saves().items.size());
        // With c removed, a is the last editor slot.
        assertEquals(a.key, saves().getLastItem(SaveType.editor).key);
        assertEquals("code a2", saves().getLevelCode(a.key));
        assertEquals("b", saves().getItem(b.key).name);
        assertNull(saves().getItem(c.key));

        saves().removeItem(a.key);
        assertFalse(saves().contains(SaveType.editor));
        assertTrue(saves().contains(SaveType.normal));
    }
}
