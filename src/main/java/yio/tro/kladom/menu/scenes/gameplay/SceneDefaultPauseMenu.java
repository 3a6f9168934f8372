/*
 * Supplies the cyan pause menu with three buttons (resume, restart and main menu) as
 * TempButtonData entries returned by getData. The resume and main menu reactions come from
 * inherited helpers; only the restart reaction is built here.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.RestartManager;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.AbstractPauseMenu;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.menu.scenes.TempButtonData;

/**
 * Pause menu of the modes without their own one, and the base of the campaign, calendar and
 * tutorial pause menus.
 */
public class SceneDefaultPauseMenu extends AbstractPauseMenu {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    /**
     * Each entry pairs a text key with a button background and the reaction to run. Every call
     * makes a new array and new reactions.
     */
    @Override
    protected TempButtonData[] getData() {
        return new TempButtonData[] {
                new TempButtonData("resume", BackgroundYio.green, getResumeReaction()),
                new TempButtonData("restart", BackgroundYio.yellow, getRestartReaction()),
                new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu))
        };
    }


    /**
     * A new RestartManager is built each time the button fires, from the game controller that
     * getGameController returns at that moment.
     */
    private Reaction getRestartReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                new RestartManager(getGameController()).apply();
            }
        };
    }
}
