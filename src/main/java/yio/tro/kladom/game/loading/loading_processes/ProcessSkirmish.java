/*
 * Generates a skirmish level from the settings in loadingParameters: level size, unit count,
 * difficulty, duration, minerals diversity and fog. Nothing is seeded: the generator gets a fresh
 * Random, while pipe count and mineral thinning use the shared YioGdxGame.random, so the same
 * settings give a different level each time.
 */
package yio.tro.kladom.game.loading.loading_processes;

import java.util.Random;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessSkirmish extends AbstractLoadingProcess {

    public ProcessSkirmish(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.skirmish);
        initLevelSize(loadingParameters.levelSize);
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void createAdvancedStuff() {
        generate();
        // Fog is switched after generation, from the flag in loadingParameters.
        getObjectsLayer().fogManager.fogEnabled = loadingParameters.fog;
        gameController.cameraController.automaticallyDetectZoomValue();
    }


    private void generate() {
        GenParameters parameters = new GenParameters();
        parameters.setLayoutParameters(new LayoutParameters());
        parameters.setRandom(new Random());
        parameters.setUnitsQuantity(loadingParameters.unitsQuantity);
        parameters.setPipesQuantity(getPipesQuantity());
        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = loadingParameters.difficulty;
        psParameters.overallDurationInSeconds = loadingParameters.duration;
        psParameters.unitsQuantity = loadingParameters.unitsQuantity;
        applyMineralsDiversity(psParameters);
        parameters.setPsParameters(psParameters);

        gameController.objectsLayer.genMainWorker.apply(parameters);
    }


    private void applyMineralsDiversity(PsParameters psParameters) {
        MineralsDiversityWorker worker = new MineralsDiversityWorker();
        // The diversity setting goes in directly as the percentage; at 100 the removal ratio is 0,
        // so nothing is removed and only the color swaps apply.
        worker.apply(psParameters, loadingParameters.mineralsDiversity, YioGdxGame.random);
    }


    private int getPipesQuantity() {
        // Two and three pipes are equally likely.
        if (YioGdxGame.random.nextDouble() < 0.5) return 2;
        return 3;
    }


}
