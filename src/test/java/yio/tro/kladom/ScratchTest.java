package yio.tro.kladom;

import org.junit.Test;
import yio.tro.kladom.game.general.campaign.CampaignManager;

public class ScratchTest {
    @Test
    public void t() {
        long t0 = System.nanoTime();
        GameTestHelper h = GameTestHelper.launch();
        System.out.println("launch " + (System.nanoTime() - t0) / 1e6);
        t0 = System.nanoTime();
        h = h.restart();
        System.out.println("relaunch " + (System.nanoTime() - t0) / 1e6);
        t0 = System.nanoTime();
        CampaignManager.getInstance().launchCampaignLevel(h.game, 2);
        System.out.println("load " + (System.nanoTime() - t0) / 1e6);
        h.frames(20);
        long t = System.nanoTime();
        for (int i = 0; i < 100; i++) h.game.gameController.move();
        System.out.println("move " + (System.nanoTime() - t) / 1e6);
        t = System.nanoTime();
        for (int i = 0; i < 100; i++) h.game.gameView.render();
        System.out.println("gameView.render " + (System.nanoTime() - t) / 1e6);
        t = System.nanoTime();
        for (int i = 0; i < 100; i++) h.game.menuViewYio.render();
        System.out.println("menu render " + (System.nanoTime() - t) / 1e6);
        t = System.nanoTime();
        for (int i = 0; i < 100; i++) h.game.uiBackgroundManager.render();
        System.out.println("bg render " + (System.nanoTime() - t) / 1e6);
        t = System.nanoTime();
        for (int i = 0; i < 100; i++) h.game.menuControllerYio.move();
        System.out.println("menu move " + (System.nanoTime() - t) / 1e6);
        h.dispose();
    }
}
