/*
 * Builds a generated level for a calendar day, with every random choice drawn from one Random
 * seeded by the date in loadingParameters, so the same day always yields the same level. prepare
 * creates that Random and picks the level size, and createBasicStuff draws units and difficulty.
 * createAdvancedStuff fills GenParameters and PsParameters, thins minerals, hands everything to
 * genMainWorker and names the level after the month and day. The draws happen in a fixed order on
 * the shared Random, so adding, removing or reordering one changes every day's level.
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
import yio.tro.kladom.stuff.calendar.CalendarManager;
import yio.tro.kladom.stuff.calendar.CveMonth;

public class ProcessCalendar extends AbstractLoadingProcess {

    /**
     * Created in prepare and read by both later phases, so prepare must run first.
     */
    Random random;
    private int unitsQuantity;
    private Difficulty difficulty;


    public ProcessCalendar(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        random = new Random(getSeed());
        initGameMode(GameMode.calendar);
        initLevelSize(getLevelSize());
    }


    private LevelSize getLevelSize() {
        if (random.nextDouble() < 0.9) return LevelSize.small;
        return LevelSize.tiny;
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
        // Yields 480 to 719 seconds: 8 minutes plus up to just under 4 more.
        return 60 * 8 + random.nextInt(60 * 4);
    }


    private Difficulty getDifficulty() {
        if (random.nextDouble() < 0.9) return Difficulty.normal;
        return Difficulty.hard;
    }


    private void applyMineralsDiversity(PsParameters psParameters) {
        // nextInt(90) gives 0 to 89, so the percentage runs from 11 to 100; at 11 the worker aims
        // to remove 89 percent of types and colors.
        int percentage = 100 - random.nextInt(90);
        MineralsDiversityWorker worker = new MineralsDiversityWorker();
        worker.apply(psParameters, percentage, random);
    }


    private int getPipesQuantity() {
        if (random.nextDouble() < 0.5) return 2;
        return 3;
    }


    private void updatePmName() {
        try {
            CveMonth month = CalendarManager.getInstance().getMonth(loadingParameters.year, loadingParameters.month);
            String nameStringMonth = LanguagesManager.getInstance().getString(month.nameKey);
            gameController.pmName = nameStringMonth + " " + loadingParameters.day;
        } catch (Exception e) {
            gameController.pmName = "-";
        }
    }


    private long getSeed() {
        // Month and day are scaled by 1000 and 100000 before the year is added, combining the
        // three parts into one long.
        return loadingParameters.year + loadingParameters.month * 1000L + loadingParameters.day * 100000L;
    }


}
