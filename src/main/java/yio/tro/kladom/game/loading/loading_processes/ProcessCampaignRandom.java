/*
 * Generates a campaign level from its index alone: the Random is seeded with 10083 times the
 * index, so each index always produces the same level. prepare picks the level size,
 * createBasicStuff draws units and difficulty, and createAdvancedStuff fills GenParameters and
 * PsParameters, thins minerals and runs genMainWorker, all on that one Random in a fixed order.
 * The chance of hard difficulty grows with the index, and the level is named with the localized
 * word for level and its index.
 */
package yio.tro.kladom.game.loading.loading_processes;

import java.util.Random;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.menu.LanguagesManager;

public class ProcessCampaignRandom extends AbstractLoadingProcess {

    /**
     * Created in prepare and shared by every later draw and by the generator.
     */
    Random random;
    private int unitsQuantity;
    private Difficulty difficulty;


    public ProcessCampaignRandom(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        random = new Random(getSeed());
        initGameMode(GameMode.campaign);
        initLevelSize(getLevelSize());
    }


    private LevelSize getLevelSize() {
        // One draw is split into bands: below 0.55 small, 0.55 up to 0.95 tiny, the remaining 5
        // percent average.
        double chance = random.nextDouble();
        if (chance < 0.55) return LevelSize.small;
        if (chance < 0.95) return LevelSize.tiny;
        return LevelSize.average;
    }


    @Override
    public void createBasicStuff() {
        unitsQuantity = getUnitsQuantity();
        difficulty = getDifficulty();
        getObjectsLayer().difficulty = difficulty;
    }


    @Override
    public void createAdvancedStuff() {
        generate();
        gameController.cameraController.automaticallyDetectZoomValue();
        updatePmName();
        getObjectsLayer().progressDataStorage.loadFrom(loadingParameters);
    }


    private void generate() {
        GenParameters parameters = new GenParameters();
        parameters.setLayoutParameters(getLayoutParameters());
        parameters.setRandom(random);
        parameters.setUnitsQuantity(unitsQuantity);
        parameters.setPipesQuantity(getPipesQuantity());
        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = difficulty;
        psParameters.overallDurationInSeconds = getDuration();
        psParameters.unitsQuantity = unitsQuantity;
        applyMineralsDiversity(psParameters);
        parameters.setPsParameters(psParameters);

        // generate
        gameController.objectsLayer.genMainWorker.apply(parameters);
    }


    private LayoutParameters getLayoutParameters() {
        LayoutParameters layoutParameters = new LayoutParameters();
        layoutParameters.setRandom(random);
        return layoutParameters;
    }


    private int getUnitsQuantity() {
        if (random.nextDouble() < 0.9) return 2;
        return 3;
    }


    private int getDuration() {
        // Yields 900 to 1799 seconds: 15 minutes plus up to just under another 15.
        return 60 * 15 + random.nextInt(60 * 15);
    }


    private Difficulty getDifficulty() {
        double hardDifficultyChance = getHardDifficultyChance();
        if (random.nextDouble() < hardDifficultyChance) return Difficulty.hard;
        return Difficulty.normal;
    }


    private double getHardDifficultyChance() {
        // Steps up by 0.1 every 20 levels: index 45 falls in the below-60 band and gets 0.3; from
        // 160 on it stays at 0.85.
        int index = loadingParameters.levelIndex;
        if (index < 20) return 0.1;
        if (index < 40) return 0.2;
        if (index < 60) return 0.3;
        if (index < 80) return 0.4;
        if (index < 100) return 0.5;
        if (index < 120) return 0.6;
        if (index < 140) return 0.7;
        if (index < 160) return 0.8;
        return 0.85;
    }


    private void applyMineralsDiversity(PsParameters psParameters) {
        // The percentage runs from 16 to 100, so at most 84 percent of types and colors are
        // targeted for removal.
        int percentage = 100 - random.nextInt(85);
        MineralsDiversityWorker worker = new MineralsDiversityWorker();
        worker.apply(psParameters, percentage, random);
    }


    private int getPipesQuantity() {
        if (random.nextDouble() < 0.5) return 2;
        return 3;
    }


    private long getSeed() {
        // Index 3 gives seed 30249; index 0 gives seed 0.
        return 10083L * loadingParameters.levelIndex;
    }


    private void updatePmName() {
        String levelWord = LanguagesManager.getInstance().getString("level");
        gameController.pmName = levelWord + " " + loadingParameters.levelIndex;
    }


}
