/*
 * Builds a level in stages, one stage per call to move(), so that loading can be spread over
 * frames. startLoading records the type and parameters, picks an AbstractLoadingProcess for the
 * type and resets the step counter. Each move() then runs the next stage, alternating between the
 * process, the GameController and the GameView. startInstantly runs all stages at once. The
 * working flag is true from startLoading until the last stage finishes.
 */
package yio.tro.kladom.game.loading;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.loading.loading_processes.AbstractLoadingProcess;
import yio.tro.kladom.game.loading.loading_processes.ProcessCalendar;
import yio.tro.kladom.game.loading.loading_processes.ProcessCampaignImport;
import yio.tro.kladom.game.loading.loading_processes.ProcessCampaignRandom;
import yio.tro.kladom.game.loading.loading_processes.ProcessEditorCreate;
import yio.tro.kladom.game.loading.loading_processes.ProcessEmpty;
import yio.tro.kladom.game.loading.loading_processes.ProcessLoad;
import yio.tro.kladom.game.loading.loading_processes.ProcessSkirmish;
import yio.tro.kladom.game.loading.loading_processes.ProcessTutorial;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.menu.MenuSwitcher;

public class LoadingManager {

    GameController gameController;
    public YioGdxGame yioGdxGame;
    GameView gameView;
    /**
     * Screen size copied from the controller when the manager is built.
     */
    int w, h;
    public boolean working;
    public LoadingParameters launchParameters;
    /**
     * The type of the most recent startLoading call, kept after loading ends.
     */
    public LoadingType previousType;
    AbstractLoadingProcess currentProcess;
    /**
     * Stage index for move(): 0 through 5 each do work, and it keeps counting upward after loading
     * finishes.
     */
    int currentStep;


    public LoadingManager(GameController gameController) {
        this.gameController = gameController;
        yioGdxGame = gameController.yioGdxGame;
        gameView = yioGdxGame.gameView;
        w = gameController.w;
        h = gameController.h;
        working = false;
        currentProcess = null;
        currentStep = -1;
    }


    public void startLoading(LoadingType type, LoadingParameters loadingParameters) {
        previousType = type;
        launchParameters = loadingParameters;
        // The console message is only printed when testing mode is off.
        if (!DebugFlags.testingModeEnabled) System.out.println("Loading level...");
        working = true;
        currentStep = 0;
        currentProcess = null;
        createProcess(type);
        // The process must exist before its parameters are set, which is why createProcess runs
        // first.
        currentProcess.setLoadingParameters(loadingParameters);

    }


    private void createProcess(LoadingType type) {
        switch (type) {
            // Any type without a case of its own gets a ProcessEmpty.
            default:
                currentProcess = new ProcessEmpty(this);
                break;
            case skirmish:
                currentProcess = new ProcessSkirmish(this);
                break;
            case editor_create:
                currentProcess = new ProcessEditorCreate(this);
                break;
            case campaign_random:
                currentProcess = new ProcessCampaignRandom(this);
                break;
            case calendar:
                currentProcess = new ProcessCalendar(this);
                break;
            case tutorial:
                currentProcess = new ProcessTutorial(this);
                break;
            case load:
                currentProcess = new ProcessLoad(this);
                break;
            case campaign_import:
                currentProcess = new ProcessCampaignImport(this);
                break;
        }
    }


    /**
     * Stages run in a fixed order. The process prepares after controller defaults are set. Camera
     * and objects layer exist before the process creates basic stuff. Controller and view are told
     * about basic stuff before advanced stuff is created. The last stage also builds the menu
     * overlay and ends creation.
     */
    public void move() {
        switch (currentStep) {
            case 0:
                gameController.defaultValues();
                currentProcess.prepare();
                break;
            case 1:
                gameController.createCamera();
                gameController.createObjectsLayer();
                break;
            case 2:
                currentProcess.createBasicStuff();
                break;
            case 3:
                gameController.onBasicStuffCreated();
                break;
            case 4:
                gameView.onBasicStuffCreated();
                break;
            case 5:
                currentProcess.createAdvancedStuff();
                gameController.onAdvancedStuffCreated();
                prepareMenu();
                endCreation();
                break;
        }
        // The increment happens even for steps without a case, so extra calls after loading do
        // nothing.
        currentStep++;
    }


    private void endCreation() {
        yioGdxGame.setGamePaused(false);
        gameController.onEndCreation();
        gameView.updateAnimationTexture();
        // Clearing working stops the loop in startInstantly and marks loading as done.
        working = false;
    }


    public void startInstantly(LoadingType type, LoadingParameters loadingParameters) {
        startLoading(type, loadingParameters);
        // The loop runs all six stages in one call, since stage 5 clears working.
        while (working) {
            move();
        }
    }


    private void prepareMenu() {
        MenuSwitcher.getInstance().createMenuOverlay();
    }

}
