/*
 * Drives phases, reserve time and level endings through a running game loop. Most tests start a
 * normal small skirmish with startSkirmish, force a phase with setPhaseManually, then run frames
 * so the loop reacts. addBubble makes pipe 0 wait for a red circle. That waiting pipe is the state
 * that blocks skips, spends reserve time and loses a delivery. The "autosave" item in the saves
 * manager marks a resumable level. The last test builds a board where only a lone near cell and a
 * far row of three are unmarked and free, then checks which group the entry fills.
 */
package yio.tro.kladom.game.general;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.GameTestHelper;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.entry.EntryStepType;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

/**
 * Phases that advance or are skipped, reserve time, and the victory and defeat conditions with
 * what the results scene does next.
 */
public class PhasesAndFinishTest {

    private GameTestHelper helper = GameTestHelper.launch();


    @After
    public void tearDown() {
        helper.dispose();
    }


    private ObjectsLayer layer() {
        return helper.game.gameController.objectsLayer;
    }


    private SavesManager saves() {
        return helper.game.gameController.savesManager;
    }


    private void startSkirmish() {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelSize(LevelSize.small);
        parameters.setDifficulty(Difficulty.normal);
        parameters.setDuration(600);
        parameters.setMineralsDiversity(60);
        parameters.setUnitsQuantity(3);
        helper.game.loadingManager.startInstantly(LoadingType.skirmish, parameters);
    }


    /**
     * Reads pipe 0, so it is only valid after a level has loaded.
     */
    private void addBubble() {
        Pipe pipe = layer().pipesManager.pipes.get(0);
        layer().pipesManager.addBubble(pipe, MColor.red, MType.circle, 2);
    }


    @Test
    public void endedReshuffleGivesWayToNextPhaseAndAutosaves() throws InterruptedException {
        startSkirmish();
        // no autosave in the first second of a level
        Thread.sleep(1100);
        PhasesManager phasesManager = layer().phasesManager;
        // This is the head of the queue before reshuffle is forced. When reshuffle ends, it must
        // become current and leave the queue.
        Phase next = phasesManager.phases.get(0);
        int queued = phasesManager.phases.size();
        phasesManager.setPhaseManually(PhaseType.reshuffle);
        helper.frames(30);
        assertEquals(PhaseType.reshuffle, phasesManager.currentPhase.type);
        // Nothing is saved while reshuffle runs. The save is expected only when reshuffle gives
        // way to the next phase.
        assertNull(saves().getItem("autosave"));

        // Zeroing the countdown ends reshuffle at once, and the frames give the loop time to
        // advance the queue.
        phasesManager.currentPhase.countDown = 0;
        helper.frames(16);
        assertSame(next, phasesManager.currentPhase);
        assertEquals(queued - 1, phasesManager.phases.size());
        assertNotNull(saves().getItem("autosave"));
    }


    @Test
    public void skipIsRefusedDuringReceivingAndWithUnsatisfiedPipes() {
        startSkirmish();
        PhasesManager phasesManager = layer().phasesManager;
        phasesManager.setPhaseManually(PhaseType.receiving);
        phasesManager.onPlayerRequestedToSkipPhase();
        // A refused skip leaves the countdown above zero.
        assertTrue(phasesManager.currentPhase.countDown > 0);

        phasesManager.setPhaseManually(PhaseType.reshuffle);
        addBubble();
        phasesManager.onPlayerRequestedToSkipPhase();
        assertTrue(phasesManager.currentPhase.countDown > 0);

        // Clearing the bubble satisfies the pipe, so the same skip request is now accepted.
        layer().pipesManager.pipes.get(0).setBubble(null);
        phasesManager.onPlayerRequestedToSkipPhase();
        helper.frames(3);
        assertNotEquals(PhaseType.reshuffle, phasesManager.currentPhase.type);
    }


    @Test
    public void reserveTimeIsSpentOnlyWhileAPipeWaits() {
        startSkirmish();
        layer().phasesManager.setPhaseManually(PhaseType.reshuffle);
        int reserve = layer().finishManager.reserveTime;
        // 120 frames with no waiting pipe must cost no reserve.
        helper.frames(120);
        assertEquals(reserve, layer().finishManager.reserveTime);

        addBubble();
        helper.frames(120);
        // A drop of 2 over 120 frames means one unit is spent per 60 frames while a pipe waits.
        assertEquals(reserve - 2, layer().finishManager.reserveTime);
    }


    @Test
    public void deliveryStartingWithAWaitingPipeIsLost() {
        startSkirmish();
        // An autosave is written first so the later null check shows that the loss removed it.
        saves().applyAutosave();
        helper.frames(5);
        addBubble();
        // Entering delivery while pipe 0 still waits is the losing case.
        layer().phasesManager.setPhaseManually(PhaseType.delivery);
        helper.frames(60);

        assertTrue(layer().finishManager.emergencyLoss);
        // a finished level can not be resumed
        assertNull(saves().getItem("autosave"));
        assertFalse(layer().finishManager.simulationResults.victory);
        assertEquals(GameMode.skirmish, layer().finishManager.simulationResults.gameMode);
        // After a lost skirmish, next leads to the skirmish setup scene.
        helper.press(Scenes.simulationResults, "next");
        assertTrue(Scenes.setupSkirmish.isCurrentlyVisible());
    }


    @Test
    public void campaignLevelIsWonOnceEverythingIsDelivered() {
        CampaignManager.getInstance().launchCampaignLevel(helper.game, 3);
        // With the phase queue emptied, no more phases arrive and the finish depends only on
        // delivery.
        layer().phasesManager.phases.clear();
        helper.frames(60);
        assertFalse(Scenes.simulationResults.isCurrentlyVisible());

        // In this test, reporting one eaten mineral is what completes the level.
        layer().finishManager.onMineralEaten();
        helper.frames(60);
        SimulationResults results = layer().finishManager.simulationResults;
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        assertTrue(results.victory);
        assertEquals(3, results.levelIndex);
    }


    @Test
    public void entryPutsAPlanInAFarGroupWhenTheNearOneIsTooSmall() {
        startSkirmish();
        EntryManager entry = layer().entryManager;
        // Waits up to 40 rounds of 30 frames until the entry has no plans and is back at its def
        // step, so the added plan starts from an idle entry.
        for (int i = 0; i < 40 && (entry.plans.size() > 0 || entry.step != EntryStepType.def); i++) {
            helper.frames(30);
        }
        // Phases and minerals are cleared so that only the added plan places minerals.
        layer().phasesManager.phases.clear();
        layer().mineralsManager.clear();
        // the lantern's neighbours become walls, so no free cell is reached from the lantern
        Cell lantern = entry.getLanternCell();
        for (Cell cell : lantern.adjacentCells) {
            if (cell != null) cell.active = false;
        }
        // every other free cell is marked, but a lone cell near the lantern and a row of three far away
        Cell near = null;
        Cell[] far = null;
        for (Cell cell : layer().cellField.activeCells) {
            cell.blackMark = true;
            if (!isFree(cell)) continue;
            float distance = cell.position.center.distanceTo(lantern.position.center);
            if (near == null || distance < near.position.center.distanceTo(lantern.position.center)) near = cell;
            Cell[] row = {cell, layer().cellField.getCellSafely(cell.x + 1, cell.y), layer().cellField.getCellSafely(cell.x + 2, cell.y)};
            // isFree rejects null as well as inactive, owned or unit-adjacent cells, so a row with
            // any such cell is skipped.
            if (!isFree(row[1]) || !isFree(row[2])) continue;
            if (far == null || distance > far[0].position.center.distanceTo(lantern.position.center)) far = row;
        }
        // Unmarking leaves one lone cell, too small for the plan of 3 added below, so the entry
        // has to use the far row.
        near.blackMark = false;
        for (Cell cell : far) {
            cell.blackMark = false;
        }

        entry.addPlan(MColor.red, MType.circle, 3);
        // Stops as soon as the entry waits or the level is lost, after at most 40 rounds of 30
        // frames.
        for (int i = 0; i < 40 && entry.step != EntryStepType.wait && !layer().finishManager.emergencyLoss; i++) {
            helper.frames(30);
        }
        assertFalse(layer().finishManager.emergencyLoss);
        for (Cell cell : far) {
            assertTrue(cell.hasMineral());
        }
    }


    /**
     * A cell is free when present, active, unowned and not within one step of any unit on both
     * axes. For example, a unit at (5,5) blocks every cell from (4,4) to (6,6).
     */
    private boolean isFree(Cell cell) {
        if (cell == null || !cell.active || cell.isOwned()) return false;
        for (Unit unit : layer().unitsManager.units) {
            if (Math.abs(unit.cell.x - cell.x) < 2 && Math.abs(unit.cell.y - cell.y) < 2) return false;
        }
        return true;
    }
}
