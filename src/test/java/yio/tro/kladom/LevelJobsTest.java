/*
 * Drives the game through its screens the way a player would, with taps, key presses and frame
 * steps on a GameTestHelper, and checks the campaign, skirmish and calendar flows end to end. Each
 * test gets its own helper from the field initializer and disposes of it afterwards. Tests that
 * must see saved data replace h with the helper that restart returns and carry on through it. The
 * private helpers reach into the current objects layer, find campaign list rows by level index,
 * and open or win a campaign level so a test can start mid-flow.
 */
package yio.tro.kladom;

import com.badlogic.gdx.Input;

import org.junit.After;
import org.junit.Test;

import java.time.LocalDate;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.CalendarViewElement;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.calendar.CalendarManager;

import static org.junit.Assert.*;

public class LevelJobsTest {

    /**
     * JUnit 4 builds a new instance for each test method, so every test starts from its own
     * launch.
     */
    private GameTestHelper h = GameTestHelper.launch();


    @After
    public void tearDown() {
        h.dispose();
    }


    /**
     * The layer is read through the helper on each call and never cached, because a restart or
     * relaunch puts a new layer in place; pauseMenuResumesRestartsAndLeaves checks exactly that
     * with assertNotSame.
     */
    private ObjectsLayer layer() {
        return h.game.gameController.objectsLayer;
    }


    /**
     * Scans the free campaign list for the item with this level index. It can only find rows once
     * that list has been built. When no row matches, it fails the test with a named AssertionError
     * instead of returning null.
     */
    private FreeCcItem row(int levelIndex) {
        for (AbstractCustomListItem item : Scenes.campaignFree.customizableListYio.items) {
            if (item instanceof FreeCcItem && ((FreeCcItem) item).levelIndex == levelIndex) return (FreeCcItem) item;
        }
        throw new AssertionError("no row " + levelIndex);
    }


    /**
     * Marks levels 0 to index - 1 as completed so the wanted row can be opened; for example, index
     * 1 completes only level 0. It also sets the tutorial flag so that Play opens the campaign
     * list; without it, the first Play starts the tutorial, as firstPlayLaunchesTutorialOnce
     * shows.
     */
    private void openCampaignLevel(int index) {
        for (int i = 0; i < index; i++) {
            CampaignManager.getInstance().onLevelCompleted(i);
        }
        OneTimeInfo.getInstance().tutorial = true;
        h.tap(Scenes.mainMenu.playButton);
        h.tapListItem(Scenes.campaignFree.customizableListYio, row(index));
    }


    /**
     * Every request delivered: the field has no minerals left and the win starts.
     */
    private void win() {
        layer().mineralsManager.clear();
        layer().finishManager.doForceWinManually();
        // Thirty frames give the forced win time to bring up the results scene before callers
        // check it.
        h.frames(30);
    }


    @Test
    public void firstPlayLaunchesTutorialOnce() {
        h.tap(Scenes.mainMenu.playButton);
        // A first launch has no tutorial flag set, so Play goes straight into the tutorial and not
        // the campaign list.
        assertEquals(GameMode.tutorial, h.game.gameController.gameMode);
        assertFalse(Scenes.mainMenu.isCurrentlyVisible());
        assertEquals("t_hello", layer().tutorialManager.lastShownMessageKey);
        assertTrue(Scenes.messageDialog.isCurrentlyVisible());

        // Back closes the tutorial's messages first, then opens the pause menu
        for (int i = 0; i < 4 && !Scenes.tutorialPauseMenu.isCurrentlyVisible(); i++) {
            h.pressKey(Input.Keys.ESCAPE);
        }
        // The loop stops as soon as the pause menu shows, after at most four presses, so the test
        // does not depend on how many messages are open.
        assertTrue(Scenes.tutorialPauseMenu.isCurrentlyVisible());
        h.press(Scenes.tutorialPauseMenu, "main_menu");
        // After leaving to the main menu and restarting, Play opens the paused campaign list and
        // not the tutorial, which shows the tutorial runs only once.
        h = h.restart();
        h.tap(Scenes.mainMenu.playButton);
        assertTrue(Scenes.campaignFree.isCurrentlyVisible());
        assertTrue(h.game.gamePaused);
    }


    @Test
    public void campaignListLaunchesUnlockedLevels() {
        CampaignManager.getInstance().onLevelCompleted(0);
        OneTimeInfo.getInstance().tutorial = true;
        h.tap(Scenes.mainMenu.playButton);
        assertTrue(Scenes.campaignFree.isCurrentlyVisible());
        // Completing level 0 alone is expected to leave rows 1 to 3 unlocked and row 4 still
        // unknown.
        assertEquals(CciType.completed, row(0).cciType);
        assertEquals(CciType.unlocked, row(3).cciType);
        assertEquals(CciType.unknown, row(4).cciType);

        // Tapping an unknown row must do nothing, so the list stays on screen.
        h.tap(row(4).viewPosition);
        assertTrue(Scenes.campaignFree.isCurrentlyVisible());
        h.tap(row(2).viewPosition);
        assertEquals(GameMode.campaign, h.game.gameController.gameMode);
        assertEquals(2, layer().progressDataStorage.levelIndex);
        assertFalse(Scenes.campaignFree.isCurrentlyVisible());
        assertTrue(Scenes.mechanicsOverlay.isCurrentlyVisible());
        // A launched campaign level must hold at least one unit and one pipe.
        assertTrue(layer().unitsManager.units.size() > 0);
        assertTrue(layer().pipesManager.pipes.size() > 0);
    }


    @Test
    public void selectedUnitWalksToTappedCell() {
        openCampaignLevel(1);
        h.frames(60);
        Unit unit = layer().unitsManager.units.get(0);
        h.tapWorld(unit.position.center);
        assertSame(unit, layer().humanControlsManager.currentlySelectedUnit);
        assertTrue(Scenes.selectionOverlay.isCurrentlyVisible());

        // a free cell two steps away along active cells
        Cell target = null;
        for (Cell near : unit.cell.adjacentCells) {
            if (near == null || !near.active) continue;
            for (Cell cell : near.adjacentCells) {
                if (cell == null || !cell.active || cell.hasMineral() || cell.unit != null) continue;
                // Of all matches, the last one found is kept. A neighbour of a neighbour can be
                // the unit's own cell or adjacent to it, and this check rules both cases out,
                // leaving a cell exactly two steps away.
                if (cell != unit.cell && !cell.isAdjacentTo(unit.cell)) target = cell;
            }
        }
        h.tapWorld(target.position.center);
        // Walking takes frames, so the test steps up to 20 times 30 frames, 600 in all, and stops
        // early once the unit stands on the target.
        for (int i = 0; i < 20 && unit.cell != target; i++) {
            h.frames(30);
        }
        assertSame(target, unit.cell);
    }


    @Test
    public void resultsSaveProgressAndLeadOn() {
        openCampaignLevel(1);
        win();
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        // The results text names the level just won, and campaign progress records the win at
        // once.
        assertTrue(h.sceneText(Scenes.simulationResults).contains("Level 1 completed"));
        assertTrue(CampaignManager.getInstance().isLevelCompleted(1));
        // Taps every statistics button among the results elements; the next assertion expects this
        // to open the statistics scene.
        for (InterfaceElement element : Scenes.simulationResults.elements) {
            if (element instanceof StatisticsButtonElement) h.tap(element);
        }
        assertTrue(Scenes.statistics.isCurrentlyVisible());
        h.pressKey(Input.Keys.ESCAPE);
        // Escape returns from statistics to the results, where next moves on to level 2.
        h.press(Scenes.simulationResults, "next");
        assertEquals(2, layer().progressDataStorage.levelIndex);

        // With no reserve time left, the level is lost within thirty frames and the results report
        // a defeat.
        layer().finishManager.reserveTime = 0;
        h.frames(30);
        assertTrue(h.sceneText(Scenes.simulationResults).contains("Defeat"));
        // After a defeat, next replays the same level, so the index stays at 2.
        h.press(Scenes.simulationResults, "next");
        assertEquals(GameMode.campaign, h.game.gameController.gameMode);
        assertEquals(2, layer().progressDataStorage.levelIndex);

        // Only the win is expected to survive the restart: level 1 stays completed and the lost
        // level 2 does not.
        h = h.restart();
        assertTrue(CampaignManager.getInstance().isLevelCompleted(1));
        assertFalse(CampaignManager.getInstance().isLevelCompleted(2));
    }


    @Test
    public void pauseMenuResumesRestartsAndLeaves() {
        openCampaignLevel(1);
        // Kept to tell a resume, which keeps this layer, apart from a restart, which builds a new
        // one.
        ObjectsLayer before = layer();
        h.pressKey(Input.Keys.ESCAPE);
        assertTrue(Scenes.campaignPauseMenu.isCurrentlyVisible());
        // Escape in a campaign level opens its pause menu and pauses the game.
        assertTrue(h.game.gamePaused);
        h.press(Scenes.campaignPauseMenu, "resume");
        assertFalse(h.game.gamePaused);
        assertTrue(Scenes.mechanicsOverlay.isCurrentlyVisible());
        assertSame(before, layer());

        h.pressKey(Input.Keys.ESCAPE);
        h.press(Scenes.campaignPauseMenu, "restart");
        assertNotSame(before, layer());
        // The restart rebuilds the same level 1 and leaves the game unpaused.
        assertEquals(1, layer().progressDataStorage.levelIndex);
        assertFalse(h.game.gamePaused);

        h.pressKey(Input.Keys.ESCAPE);
        h.press(Scenes.campaignPauseMenu, "main_menu");
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
    }


    @Test
    public void autosaveResumesFromMainMenu() {
        openCampaignLevel(1);
        // the autosave a finished delivery phase makes
        h.game.gameController.savesManager.applyAutosave();
        // The cell field's encoding is captured before leaving, so the resumed level can be
        // compared with it exactly.
        String cells = layer().cellField.encode();
        h.pressKey(Input.Keys.ESCAPE);
        h.press(Scenes.campaignPauseMenu, "main_menu");
        h = h.restart();

        // Resume on the main menu leads to the load slots, and the test expects the second item of
        // that list to hold the autosave.
        h.press(Scenes.mainMenu, "resume");
        assertTrue(Scenes.loadFromSlot.isCurrentlyVisible());
        CustomizableListYio slots = h.list(Scenes.loadFromSlot);
        h.tapListItem(slots, slots.items.get(1));
        assertEquals(GameMode.campaign, h.game.gameController.gameMode);
        assertEquals(1, layer().progressDataStorage.levelIndex);
        assertEquals(cells, layer().cellField.encode());
    }


    @Test
    public void skirmishSetupIsRememberedAndStarts() {
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "skirmish");
        SliderElement sizeSlider = sizeSlider();
        // Taps one pixel inside the slider's left edge, halfway up, which is expected to select
        // its first value, index 0.
        h.tap(sizeSlider.viewPosition.x + 1, sizeSlider.viewPosition.y + sizeSlider.viewPosition.height / 2);
        assertEquals(0, sizeSlider.getValueIndex());
        // Fog is toggled once from its default, and after the restart the test expects it to be
        // unchecked.
        h.press(Scenes.setupSkirmish, "fog");
        h.press(Scenes.setupSkirmish, "start");
        assertEquals(GameMode.skirmish, h.game.gameController.gameMode);
        assertTrue(layer().unitsManager.units.size() > 0);
        h.pressKey(Input.Keys.ESCAPE);
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());

        // A restart followed by a new trip to the setup scene must show the size and fog choices
        // made before.
        h = h.restart();
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "skirmish");
        assertEquals(0, sizeSlider().getValueIndex());
        assertFalse(((CheckButtonYio) h.findButton(Scenes.setupSkirmish, "fog")).isChecked());
    }


    /**
     * Returns the first slider on the setup scene, or null if there is none; the tests treat it as
     * the size slider.
     */
    private SliderElement sizeSlider() {
        for (InterfaceElement element : Scenes.setupSkirmish.elements) {
            if (element instanceof SliderElement) return (SliderElement) element;
        }
        return null;
    }


    @Test
    public void calendarDayLaunchesAndIsRecorded() {
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "calendar");
        CalendarViewElement view = null;
        for (InterfaceElement element : Scenes.calendar.elements) {
            if (element instanceof CalendarViewElement) view = (CalendarViewElement) element;
        }
        // The first day position is tapped, so the launched level is day 1 of the current month.
        h.tap(view.dayPositions[0]);
        assertEquals(GameMode.calendar, h.game.gameController.gameMode);
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue(), layer().progressDataStorage.month);
        assertEquals(1, layer().progressDataStorage.day);
        h.pressKey(Input.Keys.ESCAPE);
        assertTrue(Scenes.calendarPauseMenu.isCurrentlyVisible());
        h.press(Scenes.calendarPauseMenu, "resume");

        // Winning a calendar level and pressing next returns to the calendar, and after a restart
        // day 1 of this month must be recorded as completed.
        win();
        h.press(Scenes.simulationResults, "next");
        assertTrue(Scenes.calendar.isCurrentlyVisible());
        h = h.restart();
        assertTrue(CalendarManager.getInstance().isDayCompleted(today.getYear(), today.getMonthValue(), 1));
    }
}
