/*
 * Builds levels through the loading manager, without menus, and checks that the result matches the
 * loading parameters and the level rules. The skirmish test inspects a small hard level piece by
 * piece: units, pipes, the entry and its lantern, and whether the phases pass their checker.
 * Campaign levels are exported as text with unit names blanked, so the same index can be compared
 * for identical output. The lighting test reuses level 7 and reruns the bulb randomizer with ten
 * seeds.
 */
package yio.tro.kladom.game;

import org.junit.After;
import org.junit.Test;

import java.util.HashSet;
import java.util.Random;

import yio.tro.kladom.GameTestHelper;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.FinishManager;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.lighting.Bulb;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

import static org.junit.Assert.*;

/**
 * Generated levels (skirmish and campaign) keep what their loading parameters promise.
 */
public class LevelGenerationTest {

    private GameTestHelper helper = GameTestHelper.launch();


    @After
    public void tearDown() {
        helper.dispose();
    }


    @Test
    public void skirmishHasAskedUnitsPipesEntryAndSolvablePhases() {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelSize(LevelSize.small);
        parameters.setDifficulty(Difficulty.hard);
        parameters.setDuration(600);
        parameters.setMineralsDiversity(50);
        parameters.setUnitsQuantity(4);
        helper.game.loadingManager.startInstantly(LoadingType.skirmish, parameters);
        helper.frames(5);

        ObjectsLayer layer = helper.game.gameController.objectsLayer;
        assertEquals(GameMode.skirmish, helper.game.gameController.gameMode);
        assertEquals(LevelSize.small, helper.game.gameController.sizeManager.initialLevelSize);
        assertEquals(Difficulty.hard, layer.difficulty);
        // Reserve time comes from FinishManager.rtValues, indexed by the difficulty's ordinal.
        assertEquals(FinishManager.rtValues[Difficulty.hard.ordinal()], layer.finishManager.reserveTime);
        // The parameters never ask for fog, so it is expected to be off.
        assertFalse(layer.fogManager.fogEnabled);
        assertEquals(4, layer.unitsManager.units.size());
        // A set of four distinct cells shows that no two units share a cell.
        HashSet<Cell> unitCells = new HashSet<>();
        for (Unit unit : layer.unitsManager.units) {
            assertTrue(unit.cell.active);
            unitCells.add(unit.cell);
        }
        assertEquals(4, unitCells.size());

        int pipes = layer.pipesManager.pipes.size();
        // The parameters do not set the pipe count: a small level is expected to get two or three,
        // each housed on an inactive cell next to the active field.
        assertTrue("pipes: " + pipes, pipes == 2 || pipes == 3);
        for (Pipe pipe : layer.pipesManager.pipes) {
            assertFalse(pipe.homeCell.active);
            assertTrue(pipe.homeCell.isAdjacentToActiveCell());
        }

        // The entry sits off the field near an edge, while its lantern cell is on the field.
        Cell entryCell = layer.entryManager.entryCell;
        assertFalse(entryCell.active);
        assertTrue(entryCell.isNearEdge());
        assertTrue(layer.entryManager.getLanternCell().active);

        // The current phase is held apart from the queued ones, so it is counted in; the checker
        // must then accept the phases.
        assertTrue(layer.phasesManager.phases.size() + (layer.phasesManager.currentPhase == null ? 0 : 1) > 0);
        assertTrue(layer.phasesManager.checker.apply());
        assertFalse(helper.game.gamePaused);
    }


    @Test
    public void campaignLevelIsTheSameForItsIndex() {
        String first = exportCampaignLevel(7);
        ObjectsLayer layer = helper.game.gameController.objectsLayer;
        assertEquals(GameMode.campaign, helper.game.gameController.gameMode);
        assertEquals(7, layer.progressDataStorage.levelIndex);
        int units = layer.unitsManager.units.size();
        // Campaign level 7 is expected to have two or three units and normal or hard difficulty.
        assertTrue("units: " + units, units == 2 || units == 3);
        assertTrue(layer.difficulty == Difficulty.normal || layer.difficulty == Difficulty.hard);

        // Building index 7 again must give the same text, and index 8 a different one, so each
        // level follows from its index.
        assertEquals(first, exportCampaignLevel(7));
        assertNotEquals(first, exportCampaignLevel(8));
    }


    private String exportCampaignLevel(int index) {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelIndex(index);
        helper.game.loadingManager.startInstantly(LoadingType.campaign_random, parameters);
        ExportParameters exportParameters = new ExportParameters();
        exportParameters.setObjectsLayer(helper.game.gameController.objectsLayer);
        // unit names are picked at random on every spawn, they are no part of the level
        return new ExportManager().apply(exportParameters).replaceAll("(\\d+ \\d+ )[A-Za-z]+@", "$1@");
    }


    @Test
    public void lightingPutsEveryBulbOnAnActiveCell() {
        exportCampaignLevel(7);
        ObjectsLayer layer = helper.game.gameController.objectsLayer;
        // Seeds 0 to 9 make the check repeatable, and every bulb placed under each seed must stand
        // on an active cell.
        for (int seed = 0; seed < 10; seed++) {
            layer.lightingManager.randomizer.apply(new Random(seed));
            for (Bulb bulb : layer.lightingManager.bulbs) {
                assertTrue("seed " + seed, bulb.cell.active);
            }
        }
    }
}
