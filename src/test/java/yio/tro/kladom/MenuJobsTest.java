/*
 * Walks the menus through a GameTestHelper: main menu, mode chooser, settings and screen scaling,
 * the about pages, moving campaign progress by code, the community screen with its one-time
 * popups, and the debug panel. Every test runs on its own launch and disposes of it. Tests that
 * need stored settings or progress to come back reassign h from restart; in one case the test
 * disposes and launches anew instead. Scenes are reached through the static Scenes registry, and
 * buttons are pressed by key or by label text.
 */
package yio.tro.kladom;

import com.badlogic.gdx.Input;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.ProgressCodeElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.CieItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RectangleYio;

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
        for (InterfaceElement button : new InterfaceElement[] {Scenes.mainMenu.playButton,
                Scenes.mainMenu.settingsButton, Scenes.mainMenu.exitButton}) {
            // Each button must have a positive width and a positive y, so it is laid out on
            // screen.
            assertTrue(button.viewPosition.width > 0 && button.viewPosition.y > 0);
        }
        // A fresh start has nothing to resume, so no Resume text appears.
        assertFalse(h.sceneText(Scenes.mainMenu).contains("Resume"));
        h.tap(Scenes.mainMenu.exitButton);
        // Exit is observed through the helper's exitCalled flag.
        assertTrue(h.exitCalled);
    }


    @Test
    public void modeChooserOpensEachModeAndComesBack() {
        h.openModeChooser();
        assertTrue(Scenes.chooseGameMode.isCurrentlyVisible());
        // keys and scenes are parallel arrays: the key at index i must open the scene at the same
        // index. Each pass returns with Escape so the next key is pressed on the chooser again.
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


    @Test
    public void settingsAreAppliedAndKept() {
        h.tap(Scenes.mainMenu.settingsButton);
        assertTrue(Scenes.settings.isCurrentlyVisible());
        h.press(Scenes.settings, "sound");
        // Sound is on by default, so one press turns it off; thin bezels is only checked after
        // leaving with Escape.
        assertFalse(SettingsManager.getInstance().soundEnabled);
        h.press(Scenes.settings, "thin_bezels");
        h.pressKey(Input.Keys.ESCAPE);
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        assertTrue(SettingsManager.getInstance().thinBezels);

        // After a restart both values are read back, and the sound check button must show the
        // stored state.
        h = h.restart();
        assertFalse(SettingsManager.getInstance().soundEnabled);
        assertTrue(SettingsManager.getInstance().thinBezels);
        h.tap(Scenes.mainMenu.settingsButton);
        assertFalse(((CheckButtonYio) h.findButton(Scenes.settings, "sound")).isChecked());

        h.press(Scenes.settings, "language");
        assertTrue(Scenes.languages.isCurrentlyVisible());
        h.pressKey(Input.Keys.ESCAPE);
        InterfaceElement read = h.findButton(Scenes.settings, "Read");
        // The Read button can sit low in the settings scene. Drags are repeated up to ten times
        // until its y reaches 100, and then it is tapped.
        for (int i = 0; i < 10 && read.viewPosition.y < 100; i++) {
            h.drag(240, 150, 650);
        }
        h.tap(read);
        assertTrue(Scenes.privacyPolicy.isCurrentlyVisible());
    }


    @Test
    public void fullScreenScalesTheGameAndItsClicks() {
        h.tap(Scenes.mainMenu.settingsButton);
        h.press(Scenes.settings, "full_screen");
        h.pressKey(Input.Keys.ESCAPE);
        assertTrue(SettingsManager.getInstance().fullScreenMode);

        // the window now fills a 1024x900 screen: the game is scaled by 900 / 800 and centred
        h.screenWidth = 1024;
        h.screenHeight = 900;
        h.game.resize(1024, 900);
        RectangleYio button = Scenes.mainMenu.settingsButton.viewPosition;
        // The tap point is the button centre scaled by 1.125 and shifted right by 242. For that
        // shift to centre the image, the unscaled width must be 480, since (1024 - 1.125 * 480) /
        // 2 = 242. There is no vertical shift, because 900 fills the height exactly.
        h.tap(242 + 1.125f * (button.x + button.width / 2), 1.125f * (button.y + button.height / 2));
        assertTrue(Scenes.settings.isCurrentlyVisible());
    }


    @Test
    public void aboutGameOpensWhatToWatch() {
        h.tap(Scenes.mainMenu.settingsButton);
        // The last settings element is the entry to the about page.
        h.tap(Scenes.settings.elements.get(Scenes.settings.elements.size() - 1));
        assertTrue(Scenes.aboutGame.isCurrentlyVisible());
        h.press(Scenes.aboutGame, "what_to_watch");
        assertTrue(Scenes.whatToWatch.isCurrentlyVisible());
    }


    @Test
    public void progressCodeTransfersCampaign() {
        // Completes levels 0 to 7, eight in all, so the code describes progress up to level 7.
        for (int i = 0; i <= 7; i++) {
            CampaignManager.getInstance().onLevelCompleted(i);
        }
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "campaign");
        String code = progressCode(Scenes.campaignPro);

        // Disposing and launching anew, instead of calling restart, gives a second launch to
        // import the code into.
        h.dispose();
        h = GameTestHelper.launch();
        h.openModeChooser();
        h.press(Scenes.chooseGameMode, "campaign");
        h.press(Scenes.campaignPro, "import");
        h.press(Scenes.importProgress, "help");
        assertTrue(Scenes.aboutImportProgress.isCurrentlyVisible());
        h.pressKey(Input.Keys.ESCAPE);
        ChooseIconElement icons = null;
        for (InterfaceElement element : Scenes.importProgress.elements) {
            if (element instanceof ChooseIconElement) icons = (ChooseIconElement) element;
        }
        // The code is a space-separated list of MType names. For each name the matching icon is
        // tapped and then added, so the order is kept.
        for (String type : code.split(" ")) {
            for (CieItem item : icons.items) {
                if (item.type == MType.valueOf(type)) h.tap(item.position.center.x, item.position.center.y);
            }
            h.press(Scenes.importProgress, "add");
        }
        h.press(Scenes.importProgress, "apply");
        // Applying the code reports the transfer and restores level 7 as completed.
        assertTrue(h.sceneText(Scenes.notification).contains("Progress transferred"));
        assertTrue(CampaignManager.getInstance().isLevelCompleted(7));
        // the list under the import scene shows the code of the progress now held
        assertEquals(code, progressCode(Scenes.campaignPro));
    }


    /**
     * Returns the text of the first ProgressCodeElement on the scene, or null if the scene has
     * none.
     */
    private String progressCode(SceneYio scene) {
        for (InterfaceElement element : scene.elements) {
            if (element instanceof ProgressCodeElement) return ((ProgressCodeElement) element).text.string;
        }
        return null;
    }


    @Test
    public void communityCopiesLinkAndPopupsShowOnce() {
        // The last main menu element opens the community scene.
        h.tap(Scenes.mainMenu.elements.get(Scenes.mainMenu.elements.size() - 1));
        assertTrue(Scenes.community.isCurrentlyVisible());
        // The link button copies an address to the clipboard and shows a notification.
        h.press(Scenes.community, "Go to Reddit");
        assertTrue(h.clipboard.startsWith("https://"));
        assertTrue(h.sceneText(Scenes.notification).length() > 0);

        // Ten completed levels make the attraction popup appear on the next start.
        for (int i = 0; i < 10; i++) {
            CampaignManager.getInstance().onLevelCompleted(i);
        }
        h = h.restart();
        assertTrue(Scenes.attraction.isCurrentlyVisible());
        // After transferProgress(85), the next start shows the spread-the-word popup in its place,
        // and the start after that no longer shows it.
        CampaignManager.getInstance().transferProgress(85);
        h = h.restart();
        assertFalse(Scenes.attraction.isCurrentlyVisible());
        assertTrue(Scenes.spreadTheWord.isCurrentlyVisible());
        h = h.restart();
        assertFalse(Scenes.spreadTheWord.isCurrentlyVisible());
    }


    @Test
    public void debugPanelSetsFlagsModesAndOpensCheats() {
        CampaignManager.getInstance().launchCampaignLevel(h.game, 1);
        String cells = h.game.gameController.objectsLayer.cellField.encode();
        // The D key opens the debug panel.
        h.pressKey(Input.Keys.D);
        h.press(Scenes.debugPanel, "Show owned cells");
        assertTrue(DebugFlags.showOwnedCells);
        // DebugFlags is static, so the flag is cleared by hand to keep it from carrying into later
        // tests in the same run.
        DebugFlags.showOwnedCells = false;
        h.press(Scenes.debugPanel, "Debug inspect");
        assertSame(TouchMode.tmDebugInspect, h.game.gameController.touchMode);

        h.pressKey(Input.Keys.D);
        h.press(Scenes.debugPanel, "Cheats");
        h.press(Scenes.cheats, "Open in editor");
        assertTrue(Scenes.launchBuffer.isCurrentlyVisible());
        // Open in editor goes through the launch buffer, and 120 frames let the editor load with
        // the same cell field.
        h.frames(120);
        assertEquals(GameMode.editor, h.game.gameController.gameMode);
        assertEquals(cells, h.game.gameController.objectsLayer.cellField.encode());
    }
}
