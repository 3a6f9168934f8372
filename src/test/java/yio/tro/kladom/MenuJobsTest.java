package yio.tro.kladom;

import com.badlogic.gdx.Input;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class MenuJobsTest {

    private GameTestHelper h = GameTestHelper.launch();


    @After
    public void tearDown() {
        h.dispose();
    }


    @Test
    public void startShowsMainMenuAndExitCloses() {
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        assertTrue(Scenes.mainMenu.playButton.isVisible());
        assertTrue(Scenes.mainMenu.settingsButton.viewPosition.width > 0);
        h.tap(Scenes.mainMenu.exitButton);
        assertTrue(h.exitCalled);
    }


    @Test
    public void modeChooserOpensEachModeAndComesBack() {
        h.openModeChooser();
        assertTrue(Scenes.chooseGameMode.isCurrentlyVisible());
        String[] keys = {"campaign", "skirmish", "calendar", "editor"};
        SceneYio[] scenes = {Scenes.campaignPro, Scenes.setupSkirmish, Scenes.calendar, Scenes.editorLobby};
        for (int i = 0; i < keys.length; i++) {
            h.press(Scenes.chooseGameMode, keys[i]);
            assertTrue(keys[i], scenes[i].isCurrentlyVisible());
            assertFalse(Scenes.chooseGameMode.isCurrentlyVisible());
            h.pressKey(Input.Keys.ESCAPE);
            assertTrue(keys[i], Scenes.chooseGameMode.isCurrentlyVisible());
        }
    }
}
