/*
 * Sets up a custom-mode game on a tiny level and creates nothing else, leaving both creation
 * phases empty.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessEmpty extends AbstractLoadingProcess {


    public ProcessEmpty(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.custom);
        initLevelSize(LevelSize.tiny);
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void createAdvancedStuff() {

    }
}
