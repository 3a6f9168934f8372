/*
 * Checks the animated menu background. At launch it is magenta and visible with more than five
 * particles. Over 1200 frames a moving particle changes position and draggers appear. Scene
 * changes then turn it cyan and finally hide it.
 */
package yio.tro.kladom.menu.background;

import org.junit.After;
import org.junit.Test;

import yio.tro.kladom.GameTestHelper;
import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;

import static org.junit.Assert.*;

public class MenuBackgroundJobTest {

    private GameTestHelper h = GameTestHelper.launch();


    @After
    public void tearDown() {
        h.dispose();
    }


    @Test
    public void backgroundDriftsDragsAndFollowsScenes() {
        UiBackgroundManager background = h.game.uiBackgroundManager;
        UiParticlesManager particlesManager = background.uiParticlesManager;
        assertEquals(BackgroundYio.magenta, background.currentValue);
        assertTrue(background.isCurrentlyVisible());
        assertTrue(particlesManager.particles.size() > 5);

        UiParticle particle = null;
        for (UiParticle uiParticle : particlesManager.particles) {
            // Keeps the last particle with horizontal speed, so its drift can be measured.
            if (uiParticle.speed.x != 0) particle = uiParticle;
        }
        PointYio start = new PointYio();
        start.setBy(particle.position.center);
        int draggers = 0;
        for (int i = 0; i < 20; i++) {
            h.frames(60);
            // Draggers come and go, so the largest count seen over the 20 rounds is kept.
            draggers = Math.max(draggers, particlesManager.draggers.size());
        }
        assertTrue(particle.position.center.distanceTo(start) > 0);
        assertTrue(draggers > 0);

        // The tutorial flag is set before play is tapped. The test then expects a cyan background
        // and the campaign list.
        OneTimeInfo.getInstance().tutorial = true;
        h.tap(Scenes.mainMenu.playButton);
        assertEquals(BackgroundYio.cyan, background.currentValue);
        // Tapping the second campaign item leaves the menu, and after that the background is not
        // shown.
        h.tap(Scenes.campaignFree.customizableListYio.items.get(1).viewPosition);
        assertFalse(background.isCurrentlyVisible());
    }
}
