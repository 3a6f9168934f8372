/*
 * Base for the ways a level gets built. It holds the loading manager, the game controller reached
 * through it, and the parameters handed over before loading. Subclasses supply the three stages
 * and use the helpers to set the game mode and level size on the controller and to reach its
 * objects layer.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.loading.LoadingParameters;

/**
 * One way of building a level. LoadingManager calls prepare before the objects layer exists, then
 * createBasicStuff and createAdvancedStuff on the new layer.
 */
public abstract class AbstractLoadingProcess {

    protected LoadingManager loadingManager;
    protected GameController gameController;
    protected LoadingParameters loadingParameters;


    public AbstractLoadingProcess(LoadingManager loadingManager) {
        this.loadingManager = loadingManager;
        gameController = loadingManager.yioGdxGame.gameController;
        // Stays null until setLoadingParameters is called, so a stage that reads it depends on
        // that call having come first.
        loadingParameters = null;
    }


    public abstract void prepare();


    public abstract void createBasicStuff();


    public abstract void createAdvancedStuff();


    public void setLoadingParameters(LoadingParameters loadingParameters) {
        this.loadingParameters = loadingParameters;
    }


    /**
     * Passes straight to the game controller; the mode is not kept in this object.
     */
    protected void initGameMode(GameMode gameMode) {
        gameController.setGameMode(gameMode);
    }


    /**
     * Delegates to the controller's size manager, which holds the level size from then on.
     */
    protected void initLevelSize(LevelSize levelSize) {
        gameController.sizeManager.initLevelSize(levelSize);
    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }
}
