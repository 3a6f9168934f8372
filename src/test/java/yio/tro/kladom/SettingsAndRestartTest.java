/*
 * Starts skirmish, campaign and calendar levels directly through the loading manager, skipping the
 * menus. It then checks the phase timer under the time settings and what RestartManager builds
 * again. Two helpers set up levels and export the current layer as text, one of them with unit
 * names blanked so that two exports of the same level compare equal. The resume checks compare the
 * fresh export with one taken after play and after reloading from the saved code.
 */
package yio.tro.kladom;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.RestartManager;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

import static org.junit.Assert.*;

/**
 * The time settings acting on the phase timer, and RestartManager relaunching the same level in
 * each mode.
 */
public class SettingsAndRestartTest {

    private GameTestHelper helper = GameTestHelper.launch();


    @After
    public void tearDown() {
        helper.dispose();
    }


    private GameController controller() {
        return helper.game.gameController;
    }


    @Test
    public void timeFactorAndTimeLimitRuleThePhaseTimer() {
        // Both settings are changed before the level starts, so the level is built with them.
        SettingsManager.getInstance().timeFactorIndex = 4;
        SettingsManager.getInstance().timeLimit = false;

        // time factor 2 doubles a 60 s phase, and without the time limit it never counts down
        startSkirmish(LevelSize.tiny, 2);
        PhasesManager phasesManager = controller().objectsLayer.phasesManager;
        phasesManager.setPhaseManually(PhaseType.reshuffle);
        // After 130 frames the count-down still stands at 120, twice the 60 s phase.
        helper.frames(130);
        assertEquals(120, phasesManager.currentPhase.countDown);
    }


    @Test
    public void restartAfterResumeRelaunchesTheFreshCampaignLevel() {
        CampaignManager.getInstance().launchCampaignLevel(helper.game, 6);
        // Level 6 is launched directly, and after the resume and restart it must come back as
        // campaign level 6.
        assertRestartAfterResumeGivesFreshLevel(LoadingType.campaign_random);
        assertEquals(GameMode.campaign, controller().gameMode);
        assertEquals(6, controller().objectsLayer.progressDataStorage.levelIndex);
    }


    @Test
    public void restartRepeatsTheSkirmishParameters() {
        startSkirmish(LevelSize.tiny, 5);
        ObjectsLayer played = controller().objectsLayer;

        // The restart must build a new layer that keeps every loading parameter: tiny size, expert
        // difficulty, five units, and fog off, since startSkirmish never turns fog on.
        new RestartManager(controller()).apply();
        assertNotSame(played, controller().objectsLayer);
        assertEquals(GameMode.skirmish, controller().gameMode);
        assertEquals(LevelSize.tiny, controller().sizeManager.initialLevelSize);
        assertEquals(Difficulty.expert, controller().objectsLayer.difficulty);
        assertEquals(5, controller().objectsLayer.unitsManager.units.size());
        assertFalse(controller().objectsLayer.fogManager.fogEnabled);
    }


    @Test
    public void restartAfterResumeRelaunchesTheFreshCalendarDay() {
        // A fixed calendar day keeps the level independent of the current date, and the restart
        // must keep day 15.
        LoadingParameters parameters = new LoadingParameters();
        parameters.setYear(2024);
        parameters.setMonth(2);
        parameters.setDay(15);
        helper.game.loadingManager.startInstantly(LoadingType.calendar, parameters);
        assertRestartAfterResumeGivesFreshLevel(LoadingType.calendar);
        assertEquals(GameMode.calendar, controller().gameMode);
        assertEquals(15, controller().objectsLayer.progressDataStorage.day);
    }


    /**
     * The level is played on, saved and resumed from its code; the restart then builds the level
     * from its start, not the saved state.
     */
    private void assertRestartAfterResumeGivesFreshLevel(LoadingType freshType) {
        // The fresh export is taken right after the launch, before any frame runs.
        String fresh = exportWithoutUnitNames();
        // 600 frames of play change the level, so the export after reloading differs from the
        // fresh one.
        helper.frames(600);
        // Loading from the exported code sets the previous loading type to load.
        new IwLaunch(controller()).perform(export());
        assertEquals(LoadingType.load, helper.game.loadingManager.previousType);
        assertNotEquals(fresh, exportWithoutUnitNames());

        // The restart must go back to the level's own loading type, not load, and build the
        // starting state again.
        new RestartManager(controller()).apply();
        assertEquals(freshType, helper.game.loadingManager.previousType);
        assertEquals(fresh, exportWithoutUnitNames());
    }


    /**
     * Starts an expert skirmish with the given size and unit count, a duration of 300 and a
     * minerals diversity of 100.
     */
    private void startSkirmish(LevelSize levelSize, int units) {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelSize(levelSize);
        parameters.setDifficulty(Difficulty.expert);
        parameters.setDuration(300);
        parameters.setMineralsDiversity(100);
        parameters.setUnitsQuantity(units);
        helper.game.loadingManager.startInstantly(LoadingType.skirmish, parameters);
    }


    private String export() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(controller().objectsLayer);
        return new ExportManager().apply(parameters);
    }


    /**
     * Blanks the letters between the two numbers and the @; for example, 3 5 Bob@ becomes 3 5 @.
     */
    private String exportWithoutUnitNames() {
        // unit names are picked at random on every spawn, they are no part of the level
        return export().replaceAll("(\\d+ \\d+ )[A-Za-z]+@", "$1@");
    }
}
