package yio.tro.kladom;

import com.badlogic.gdx.Input;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class LevelJobsTest {

    private GameTestHelper h = GameTestHelper.launch();


    @After
    public void tearDown() {
        h.dispose();
    }


    private ObjectsLayer layer() {
        return h.game.gameController.objectsLayer;
    }


    private FreeCcItem row(int levelIndex) {
        for (AbstractCustomListItem item : Scenes.campaignFree.customizableListYio.items) {
            if (item instanceof FreeCcItem && ((FreeCcItem) item).levelIndex == levelIndex) return (FreeCcItem) item;
        }
        throw new AssertionError("no row " + levelIndex);
    }


    @Test
    public void firstPlayLaunchesTutorialOnce() {
        h.tap(Scenes.mainMenu.playButton);
        assertEquals(GameMode.tutorial, h.game.gameController.gameMode);
        //TMP assertFalse(Scenes.mainMenu.isCurrentlyVisible());
        h.frames(30);
        assertEquals("t_hello", layer().tutorialManager.lastShownMessageKey);
        assertTrue(Scenes.messageDialog.isCurrentlyVisible());

        // Back closes the open tutorial messages first, then opens the pause menu
        for (int i = 0; i < 4 && !Scenes.tutorialPauseMenu.isCurrentlyVisible(); i++) {
            h.pressKey(Input.Keys.ESCAPE);
        }
        assertTrue(Scenes.tutorialPauseMenu.isCurrentlyVisible());
        long t = System.currentTimeMillis();
        h.frames(100);
        System.out.println("100 frames paused " + (System.currentTimeMillis() - t));
        h.press(Scenes.tutorialPauseMenu, "main_menu");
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
        assertEquals(CciType.completed, row(0).cciType);
        assertEquals(CciType.unlocked, row(3).cciType);
        assertEquals(CciType.unknown, row(4).cciType);

        h.tap(row(4).viewPosition);
        assertTrue(Scenes.campaignFree.isCurrentlyVisible());
        h.tap(row(2).viewPosition);
        assertEquals(GameMode.campaign, h.game.gameController.gameMode);
        assertEquals(2, layer().progressDataStorage.levelIndex);
        assertTrue(layer().unitsManager.units.size() > 0);
        assertTrue(layer().pipesManager.pipes.size() > 0);
        long t = System.currentTimeMillis();
        h.frames(100);
        System.out.println("100 frames level " + (System.currentTimeMillis() - t));
    }
}
