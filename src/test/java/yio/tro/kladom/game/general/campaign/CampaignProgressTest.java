/*
 * Checks campaign progress through the CampaignManager and CampaignTransferWorker singletons. It
 * covers which levels are unlocked, which level comes next, and whether completions survive a
 * restart. It also checks that transfer codes, which are arrays of MType icons, round trip and are
 * refused when short or wrong. Progress changes through onLevelCompleted and transferProgress. The
 * import scene is driven by tapping chooser icons and pressing its buttons.
 */
package yio.tro.kladom.game.general.campaign;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import yio.tro.kladom.GameTestHelper;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.CieItem;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

/**
 * Unlocking, the next level, kept progress and the progress transfer codes.
 */
public class CampaignProgressTest {

    private GameTestHelper helper = GameTestHelper.launch();


    @After
    public void tearDown() {
        helper.dispose();
    }


    private CampaignManager campaign() {
        return CampaignManager.getInstance();
    }


    @Test
    public void unlockedLevelsReachThreeLevelsPastTheCompletedOnes() {
        // "level -1" counts as completed, so the first three levels start unlocked
        assertEquals(0, campaign().getIndexOfFirstUnlockedLevel());

        // Transferring to 1 completes levels 0 and 1, as the restart test shows for 2, so the
        // first unlocked index moves to 2.
        campaign().transferProgress(1);
        assertEquals(2, campaign().getIndexOfFirstUnlockedLevel());

        // This completes every level but the last, and the first unlocked index becomes 25.
        campaign().transferProgress(CampaignManager.getLastLevelIndex() - 1);
        assertEquals(25, campaign().getIndexOfFirstUnlockedLevel());
    }


    @Test
    public void nextLevelSkipsCompletedWrapsAndStopsAtTheEnd() {
        campaign().onLevelCompleted(4);
        campaign().onLevelCompleted(5);
        // With 4 and 5 completed, the next level after 3 skips to 6. At 25 no later level exists,
        // so 25 is returned.
        assertEquals(6, campaign().getNextLevelIndex(3));
        assertEquals(25, campaign().getNextLevelIndex(25));

        for (int i = 1; i <= 25; i++) {
            campaign().onLevelCompleted(i);
        }
        // Once only level 0 is incomplete, the search from 10 wraps back to 0.
        assertEquals(0, campaign().getNextLevelIndex(10));

        campaign().onLevelCompleted(0);
        assertTrue(campaign().areAllLevelsCompleted());
        // When every level is complete, the index passed in comes back unchanged.
        assertEquals(10, campaign().getNextLevelIndex(10));
    }


    @Test
    public void progressSurvivesRestartWithoutDuplicates() {
        campaign().onLevelCompleted(7);
        // Completing 7 a second time must not add a duplicate, so after the restart the count is
        // 4: levels 0, 1, 2 and 7.
        campaign().onLevelCompleted(7);
        campaign().transferProgress(2);

        helper = helper.restart();
        assertEquals(4, campaign().getNumberOfCompletedLevels());
        for (int i : new int[]{0, 1, 2, 7}) {
            assertTrue("level " + i, campaign().isLevelCompleted(i));
        }
        assertFalse(campaign().isLevelCompleted(3));
    }


    @Test
    public void everyTransferCodeDecodesToItsLevel() {
        CampaignTransferWorker worker = CampaignTransferWorker.getInstance();
        // Checks every index from 0 to LAST_LEVEL_INDEX, inclusive.
        for (int level = 0; level <= CampaignManager.LAST_LEVEL_INDEX; level++) {
            assertEquals(level, worker.decrypt(worker.encrypt(level)));
        }
        // codes must not change between versions, or progress could not move between installs
        assertArrayEquals(new MType[]{MType.face1, MType.swords, MType.circle, MType.ring, MType.bomb},
                worker.encrypt(7));

        campaign().onLevelCompleted(12);
        campaign().onLevelCompleted(4);
        // The no-argument encrypt matches the highest completed level, 12, not the one completed
        // last.
        assertArrayEquals(worker.encrypt(12), worker.encrypt());
    }


    @Test
    public void importProgressRefusesShortAndWrongCodes() {
        Scenes.importProgress.create();
        helper.frames(60);
        MType[] code = CampaignTransferWorker.getInstance().encrypt(9);

        // Enters only the first four icons of the code.
        enterCode(Arrays.copyOf(code, 4));
        helper.press(Scenes.importProgress, "apply");
        assertNotNull(helper.findButton(Scenes.notification, "wrong_progress_code"));

        MType[] wrong = code.clone();
        // Only the last icon changes, swapping circle and ring, so the code keeps its length but
        // must still be refused.
        wrong[4] = code[4] == MType.circle ? MType.ring : MType.circle;
        helper.press(Scenes.importProgress, "clear");
        enterCode(wrong);
        helper.press(Scenes.importProgress, "apply");
        assertNotNull(helper.findButton(Scenes.notification, "wrong_progress_code"));
        assertTrue(Scenes.importProgress.isCurrentlyVisible());
        // Neither refused attempt may complete any level.
        assertEquals(0, campaign().getNumberOfCompletedLevels());
    }


    /**
     * For each icon, taps the matching chooser item and then presses add. The chooser is the last
     * ChooseIconElement on the scene.
     */
    private void enterCode(MType[] code) {
        ChooseIconElement chooser = null;
        for (InterfaceElement element : Scenes.importProgress.elements) {
            if (element instanceof ChooseIconElement) chooser = (ChooseIconElement) element;
        }
        for (MType type : code) {
            for (CieItem item : chooser.items) {
                if (item.type == type) helper.tap(item.position.center.x, item.position.center.y);
            }
            helper.press(Scenes.importProgress, "add");
        }
    }
}
