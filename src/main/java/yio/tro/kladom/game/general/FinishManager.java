/*
 * Decides when a simulation run ends and what happens next. The layer's move drives two periodic
 * counters: one spends reserve time, and the other runs the end checks in apply. Those checks end
 * the run in one of three ways: reserve time runs out, an emergency loss is flagged, or a win
 * follows once the winning animation has started and the board has emptied. Ending builds a
 * SimulationResults snapshot, saves progress on a victory, opens the results scene and deletes the
 * autosave. Only reserveTime is persisted, through encode and decode.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.calendar.CalendarManager;
import yio.tro.kladom.stuff.calendar.CveMonth;

public class FinishManager implements Encodeable{

    /**
     * Shared game state this manager reads: game mode, phases, pipes, minerals, difficulty and the
     * level's progress data.
     */
    ObjectsLayer objectsLayer;
    /**
     * Starts at 0 and must be raised by onBasicStuffCreated or decode before apply runs, or the
     * first check ends the run as a loss.
     */
    public int reserveTime;
    RepeatYio<FinishManager> repeatApply;
    public boolean emergencyLoss;
    boolean atLeastOneMineralEaten;
    boolean winningAnimation;
    SimulationResults simulationResults;
    /**
     * Reserve time per difficulty, indexed by ordinal, so a difficulty with ordinal 2 gets 45; an
     * ordinal of 4 or more would index past the end.
     */
    static public int[] rtValues = new int[]{90, 60, 45, 30};
    RepeatYio<FinishManager> repeatMoveReserve;


    public FinishManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        simulationResults = null;
        reserveTime = 0;
        emergencyLoss = false;
        atLeastOneMineralEaten = false;
        winningAnimation = false;

        initRepeats();
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<FinishManager>(this, 5, 5) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
        repeatMoveReserve = new RepeatYio<FinishManager>(this, 60) {
            @Override
            public void performAction() {
                parent.moveReserveTime();
            }
        };
    }


    void move() {
        // The editor never spends reserve time or checks for an ending, because both counters are
        // skipped here.
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;
        repeatApply.move();
        repeatMoveReserve.move();
    }


    void moveReserveTime() {
        if (!shouldSpendReserveTime()) return;
        reserveTime--;
    }


    /**
     * Reserve time is spent only while a phase is active and some pipe is still unsatisfied.
     * During a delivery phase it is spent only when that phase is the last one and its countdown
     * has reached 0.
     */
    public boolean shouldSpendReserveTime() {
        Phase currentPhase = objectsLayer.phasesManager.currentPhase;
        if (currentPhase == null) return false;
        if (currentPhase.type == PhaseType.delivery) {
            if (!isAboutToLoseNearSimulationFinish()) return false;
        }
        if (reserveTime == 0) return false;
        return !objectsLayer.pipesManager.areAllPipesSatisfied();
    }


    private boolean isAboutToLoseNearSimulationFinish() {
        Phase currentPhase = objectsLayer.phasesManager.currentPhase;
        // Any queued phase means the run is not near its finish yet.
        if (objectsLayer.phasesManager.phases.size() > 0) return false;
        return currentPhase.countDown == 0;
    }


    public void onMineralEaten() {
        atLeastOneMineralEaten = true;
    }


    public void onAdvancedStuffCreated() {

    }


    public void onBasicStuffCreated() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;
        updateReserveTime();
    }


    public void updateReserveTime() {
        // Resets the reserve to the full value for the current difficulty, so every new basic
        // creation restarts the countdown.
        reserveTime = rtValues[objectsLayer.difficulty.ordinal()];
    }


    /**
     * The order matters: the two loss checks come before checkForWin. A loss in this call leaves
     * simulationResults set, and that blocks the win branch.
     */
    void apply() {
        checkForReserveTimeRunningOut();
        checkForEmergencyLoss();
        checkForWin();
        checkToStartWinningAnimation();
    }


    /**
     * The animation starts only after a mineral has been eaten, no phases remain, every pipe is
     * satisfied and no particles are in flight. Tutorials never start it here; they can still
     * reach it through doForceWinManually.
     */
    private void checkToStartWinningAnimation() {
        if (winningAnimation) return;
        if (!atLeastOneMineralEaten) return;
        if (objectsLayer.gameController.gameMode == GameMode.tutorial) return;

        if (objectsLayer.phasesManager.phases.size() > 0) return;
        if (!objectsLayer.pipesManager.areAllPipesSatisfied()) return;
        if (objectsLayer.pipesManager.areThereAnyParticlesAlive()) return;

        startWinningAnimation();
    }


    public void startWinningAnimation() {
        winningAnimation = true;
        // Only the visible overlay gets the victory indicator; the flag is set either way.
        if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
            Scenes.mechanicsOverlay.phaseStartElement.indicate("victory");
        }
    }


    private void checkForWin() {
        // Victory needs the animation to have started, every mineral gone and no particles in
        // flight. A run already finished by a loss in this cycle stays lost.
        if (!winningAnimation || simulationResults != null) return;
        if (objectsLayer.mineralsManager.minerals.size() > 0) return;
        if (objectsLayer.pipesManager.areThereAnyParticlesAlive()) return;

        generateSimulationResults();
        simulationResults.setVictory(true);
        doFinish();
    }


    private void checkForEmergencyLoss() {
        if (!emergencyLoss || simulationResults != null) return;
        generateSimulationResults();
        simulationResults.setVictory(false);
        doFinish();
    }


    private void checkForReserveTimeRunningOut() {
        if (reserveTime > 0) return;
        generateSimulationResults();
        simulationResults.setVictory(false);
        doFinish();
    }


    /**
     * Progress is saved before the UI switches, and the results are handed to the scene before
     * create, which builds from them.
     */
    private void doFinish() {
        checkToSaveProgress();
        getYioGdxGame().applyFullTransitionToUI();
        Scenes.simulationResults.setSimulationResults(simulationResults);
        Scenes.simulationResults.create();
        getYioGdxGame().gameController.savesManager.removeItem("autosave");
    }


    /**
     * Reads fields that generateSimulationResults must already have filled. Campaign gives the
     * bare index (level 7 gives "7"). Calendar gives a quoted localized month name followed by the
     * day, such as a month name then " 12" inside single quotes. Tutorial and every other mode
     * give "".
     */
    private String generateLevelName() {
        switch (simulationResults.gameMode) {
            default:
            case skirmish:
            case editor:
            case custom:
                return "";
            case campaign:
                return "" + simulationResults.levelIndex;
            case calendar:
                String monthNameKey = CveMonth.getMonthNameKey(simulationResults.month);
                return "'" + LanguagesManager.getInstance().getString(monthNameKey) + " " +
                        simulationResults.day + "'";
        }
    }


    private void checkToSaveProgress() {
        if (!simulationResults.victory) return;

        switch (simulationResults.gameMode) {
            default:
                break;
            case campaign:
            // Tutorial results carry level index 0, so a tutorial victory reports campaign level 0
            // as completed.
            case tutorial:
                CampaignManager.getInstance().onLevelCompleted(simulationResults.levelIndex);
                break;
            case calendar:
                CalendarManager.getInstance().onCalendarDayCompleted(simulationResults);
                break;
        }
    }


    /**
     * The level name is set last because generateLevelName switches on the game mode and reads the
     * index or date that the switch above stores.
     */
    private void generateSimulationResults() {
        simulationResults = new SimulationResults();
        simulationResults.setGameMode(objectsLayer.gameController.gameMode);
        simulationResults.setStatisticsData(objectsLayer.statisticsData);

        ProgressDataStorage progressDataStorage = objectsLayer.progressDataStorage;
        switch (simulationResults.gameMode) {
            default:
                break;
            case campaign:
                simulationResults.setLevelIndex(progressDataStorage.levelIndex);
                break;
            case calendar:
                simulationResults.setYear(progressDataStorage.year);
                simulationResults.setMonth(progressDataStorage.month);
                simulationResults.setDay(progressDataStorage.day);
                break;
            case tutorial:
                simulationResults.setLevelIndex(0);
                break;
        }

        simulationResults.setLevelName(generateLevelName());
    }


    public void onEndCreation() {

    }


    @Override
    public String encode() {
        return "" + reserveTime;
    }


    public void doForceWinManually() {
        startWinningAnimation();
    }


    /**
     * Null or empty input keeps the current value; any other non-numeric text makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void decode(String string) {
        if (string == null) return;
        if (string.length() == 0) return;

        reserveTime = Integer.valueOf(string);
    }


    public void setEmergencyLoss(boolean emergencyLoss) {
        this.emergencyLoss = emergencyLoss;
    }


    private YioGdxGame getYioGdxGame() {
        return objectsLayer.gameController.yioGdxGame;
    }
}
