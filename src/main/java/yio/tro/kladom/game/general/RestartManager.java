/*
 * Restarts the current level according to the game mode. Campaign relaunches the stored level
 * index, calendar reloads from the stored date fields and tutorial launches campaign level 0. Any
 * other mode repeats the last load with its previous type and launch parameters.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

public class RestartManager {

    GameController gameController;


    public RestartManager(GameController gameController) {
        this.gameController = gameController;
    }


    public void apply() {
        LoadingManager loadingManager = gameController.yioGdxGame.loadingManager;
        ProgressDataStorage progressDataStorage = gameController.objectsLayer.progressDataStorage;
        // default is listed first but still applies only to modes not named below.
        switch (gameController.gameMode) {
            default:
                loadingManager.startInstantly(loadingManager.previousType, loadingManager.launchParameters);
                break;
            case campaign:
                restartCampaign(progressDataStorage);
                break;
            case calendar:
                restartCalendar(loadingManager, progressDataStorage);
                break;
            case tutorial:
                // The tutorial restarts as campaign level 0, regardless of what progress storage
                // holds.
                CampaignManager.getInstance().launchCampaignLevel(gameController.yioGdxGame, 0);
                break;
        }
    }


    private void restartCampaign(ProgressDataStorage progressDataStorage) {
        CampaignManager.getInstance().launchCampaignLevel(
                gameController.yioGdxGame,
                progressDataStorage.levelIndex
        );
    }


    private void restartCalendar(LoadingManager loadingManager, ProgressDataStorage progressDataStorage) {
        // Fresh parameters carry only the three date fields; everything else keeps
        // LoadingParameters' defaults.
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setYear(progressDataStorage.year);
        loadingParameters.setMonth(progressDataStorage.month);
        loadingParameters.setDay(progressDataStorage.day);
        loadingManager.startInstantly(LoadingType.calendar, loadingParameters);
    }

}
