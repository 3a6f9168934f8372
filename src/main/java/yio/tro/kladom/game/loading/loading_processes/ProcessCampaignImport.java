/*
 * Loads a campaign level from its stored text code. prepare builds an IwLaunch from the code to
 * get the level size and difficulty, createBasicStuff reads the cells and applies that difficulty,
 * and createAdvancedStuff runs the remaining readers over the same code one after another.
 * Afterwards it records the campaign level index, refreshes the finish manager's reserve time and
 * names the level with the localized word for level plus its index.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.export.IwBubbles;
import yio.tro.kladom.game.export.IwCamera;
import yio.tro.kladom.game.export.IwCells;
import yio.tro.kladom.game.export.IwEditor;
import yio.tro.kladom.game.export.IwEntry;
import yio.tro.kladom.game.export.IwFinishData;
import yio.tro.kladom.game.export.IwFog;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.export.IwMinerals;
import yio.tro.kladom.game.export.IwPhases;
import yio.tro.kladom.game.export.IwPipes;
import yio.tro.kladom.game.export.IwUnits;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.menu.LanguagesManager;

public class ProcessCampaignImport extends AbstractLoadingProcess {

    /**
     * Filled in prepare and read again in createBasicStuff for the difficulty, so prepare must run
     * first.
     */
    private IwLaunch iwLaunch;


    public ProcessCampaignImport(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.campaign);
        initIwLaunch();
        initLevelSize(iwLaunch.levelSize);
    }


    private void initIwLaunch() {
        iwLaunch = new IwLaunch(gameController);
        iwLaunch.update(loadingParameters.levelCode);
    }


    @Override
    public void createBasicStuff() {
        final String levelCode = loadingParameters.levelCode;
        new IwCells(gameController).perform(levelCode);
        getObjectsLayer().difficulty = iwLaunch.difficulty;
    }


    @Override
    public void createAdvancedStuff() {
        final String levelCode = loadingParameters.levelCode;
        new IwMinerals(gameController).perform(levelCode);
        new IwUnits(gameController).perform(levelCode);
        new IwCamera(gameController).perform(levelCode);
        new IwEntry(gameController).perform(levelCode);
        new IwPipes(gameController).perform(levelCode);
        new IwPhases(gameController).perform(levelCode);
        new IwBubbles(gameController).perform(levelCode);
        new IwFinishData(gameController).perform(levelCode);
        new IwEditor(gameController).perform(levelCode);
        new IwFog(gameController).perform(levelCode);
        getObjectsLayer().progressDataStorage.levelIndex = loadingParameters.levelIndex;
        // Called only after every reader, including IwFinishData, has run over the code.
        getObjectsLayer().finishManager.updateReserveTime();
        updatePmName();
    }


    private void updatePmName() {
        String levelWord = LanguagesManager.getInstance().getString("level");
        // Index 7, for example, gives the localized level word followed by 7.
        gameController.pmName = levelWord + " " + loadingParameters.levelIndex;
    }


}
