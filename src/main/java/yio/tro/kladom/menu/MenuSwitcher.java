/*
 * A lazily created singleton that builds the menu scenes matching the current game mode.
 * onMenuControllerCreated must run before any create method, because the game controller is
 * reached through the game object taken from the menu controller. Pause menus pick one of five
 * scenes by mode. The overlay always builds the simulation overlay, then either the editor or the
 * mechanics overlay, and then resumes human controls.
 */
package yio.tro.kladom.menu;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class MenuSwitcher {

    private static MenuSwitcher instance;
    private YioGdxGame yioGdxGame;
    private MenuControllerYio menuControllerYio = null;


    /**
     * Stores the controller and its game object; until this runs yioGdxGame is null, so
     * createPauseMenu and createMenuOverlay would throw a NullPointerException.
     */
    public void onMenuControllerCreated(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        yioGdxGame = menuControllerYio.yioGdxGame;
    }


    /**
     * Drops the singleton so the next getInstance builds a fresh one, which again has no
     * controller until onMenuControllerCreated is called.
     */
    public static void initialize() {
        instance = null;
    }


    public static MenuSwitcher getInstance() {
        if (instance == null) {
            instance = new MenuSwitcher();
        }

        return instance;
    }


    public void createPauseMenu() {
        switch (getGameController().gameMode) {
            case editor:
                Scenes.editorPauseMenu.create();
                break;
            case calendar:
                Scenes.calendarPauseMenu.create();
                break;
            case campaign:
                Scenes.campaignPauseMenu.create();
                break;
            case tutorial:
                Scenes.tutorialPauseMenu.create();
                break;
            // Any mode without its own case gets the default pause menu.
            default:
                Scenes.defaultPauseMenu.create();
                break;
        }
    }


    public void createMenuOverlay() {
        Scenes.simulationOverlay.create();

        switch (getGameController().gameMode) {
            case editor:
                Scenes.editorOverlay.create();
                break;
            default:
                Scenes.mechanicsOverlay.create();
                break;
        }

        // Runs only after both overlay scenes exist.
        getHumanControlsManager().onResume();
    }


    public void createCampaignScene() {
        Scenes.campaignFree.create();
    }


    private HumanControlsManager getHumanControlsManager() {
        return getGameController().objectsLayer.humanControlsManager;
    }


    private GameController getGameController() {
        return yioGdxGame.gameController;
    }

}
