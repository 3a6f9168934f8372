/*
 * Starts the editor with an empty map of the requested size: nothing is generated or read, and
 * createAdvancedStuff only sets normal difficulty and lets the camera pick its zoom.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessEditorCreate extends AbstractLoadingProcess {


    public ProcessEditorCreate(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.editor);
        initLevelSize(loadingParameters.levelSize);
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void createAdvancedStuff() {
        gameController.objectsLayer.difficulty = Difficulty.normal;
        gameController.cameraController.automaticallyDetectZoomValue();
    }


}
