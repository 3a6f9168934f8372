/*
 * Generates a game's phase list from randomization parameters by simulating a pool of minerals.
 * apply resets state, then repeatedly lets the reshuffle worker optionally insert a reshuffle
 * phase and appends one receiving, sorting and delivery cycle, until the summed phase durations
 * reach the requested total. The workers share this object's storage list: receiving batches are
 * added to it and delivery batches are taken from it, while the capacity worker's volume caps how
 * much it may hold. All randomness goes through getRandom, and the difficulty and unit multipliers
 * scale delivery durations.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.scenes.Scenes;

public class PhaseScenarist {

    PsParameters parameters;
    PhasesManager phasesManager;
    ObjectsLayer objectsLayer;

    /**
     * Running total of the durations of generated phases, reshuffle phases included; apply stops
     * adding cycles once it reaches the requested overall duration.
     */
    int sumDuration;
    public PsCapacityWorker capacityWorker;

    // data

    Random random;
    int pipesQuantity;
    /**
     * Simulated minerals on the level, with at most one entry per color and type pair, because
     * receiving merges a matching batch into the existing entry.
     */
    ArrayList<MData> storage;
    private PhaseType[] cycle;

    // workers

    PsDeliveryWorker deliveryWorker;
    PsReceivingWorker receivingWorker;
    PsReshuffleWorker reshuffleWorker;
    PsSortingWorker sortingWorker;


    /**
     * Storage is created before the workers because the delivery and receiving workers keep a
     * reference to that same list from their constructors.
     */
    public PhaseScenarist(PhasesManager phasesManager) {
        this.phasesManager = phasesManager;
        storage = new ArrayList<>();
        cycle = new PhaseType[] {
                PhaseType.receiving,
                PhaseType.sorting,
                PhaseType.delivery
        };

        deliveryWorker = new PsDeliveryWorker(this);
        receivingWorker = new PsReceivingWorker(this);
        reshuffleWorker = new PsReshuffleWorker(this);
        sortingWorker = new PsSortingWorker(this);
        capacityWorker = new PsCapacityWorker(phasesManager.objectsLayer.cellField);
        random = YioGdxGame.random;
    }


    public void apply(PsParameters parameters) {
        this.parameters = parameters;
        prepare();
        // The check runs only before each cycle, so the total can pass the target by up to one
        // full cycle plus a reshuffle phase.
        while (sumDuration < parameters.overallDurationInSeconds) {
            reshuffleWorker.apply();
            addCycle();
        }
    }


    private void prepare() {
        checkParametersValidity();
        // objectsLayer must be set before updatePipesQuantity reads the pipes; the capacity update
        // then recomputes the volume that limits storage.
        objectsLayer = phasesManager.objectsLayer;
        clearPhases();
        updatePipesQuantity();
        storage.clear();
        sumDuration = 0;
        reshuffleWorker.reset();
        capacityWorker.update();
    }


    private void clearPhases() {
        phasesManager.currentPhase = null;
        phasesManager.phases.clear();
    }


    private void checkParametersValidity() {
        if (parameters.isValid()) return;
        System.out.println("PhaseScenarist.checkParametersValidity: invalid parameters");
        Scenes.notification.show("Invalid randomize parameters");
    }


    private void addCycle() {
        for (PhaseType type : cycle) {
            Phase phase = new Phase(phasesManager);
            phase.type = type;
            generatePhase(phase);
            sumDuration += phase.durationInSeconds;
            phasesManager.phases.add(phase);
        }
    }


    private void generatePhase(Phase phase) {
        switch (phase.type) {
            case receiving:
                receivingWorker.apply(phase);
                break;
            case sorting:
                sortingWorker.apply(phase);
                break;
            case delivery:
                deliveryWorker.apply(phase);
                break;
        }
    }


    double getUnitsMultiplier() {
        ArrayList<Unit> units = objectsLayer.unitsManager.units;
        int size = units.size();
        if (size == 0) return 1;
        double averageEfficiency = calculateAverageEfficiency(units);
        // Example: three units with efficiency 1 give an average of 3 / 3.6 ≈ 0.83 and a
        // multiplier of 1 / (3 × 0.83) = 0.4; two such units give 0.5 and one gives 1.
        return 1d / (size * averageEfficiency);
    }


    double calculateAverageEfficiency(ArrayList<Unit> units) {
        double sum = 0;
        for (Unit unit : units) {
            sum += unit.uData.getEfficiencyCoefficient();
        }

        double size = units.size();
        if (size > 2) size *= 1.2d; // more than two units: divide by a 20% larger count

        return sum / size;
    }


    double getDifficultyMultiplier() {
        // Difficulties without their own case get 1; lower values shorten the delivery phases that
        // are multiplied by this.
        switch (parameters.difficulty) {
            default:
                return 1;
            case normal:
                return 0.85d;
            case hard:
                return 0.75d;
            case expert:
                return 0.70d;
        }
    }


    MData getRandomStorageData() {
        if (storage.size() == 0) return null;
        return storage.get(getRandom().nextInt(storage.size()));
    }


    /**
     * Returns the first entry with the same color and type, or null; quantity plays no part in the
     * match.
     */
    MData getStorageData(MData data) {
        for (MData storageData : storage) {
            if (storageData.color != data.color) continue;
            if (storageData.type != data.type) continue;
            return storageData;
        }

        return null;
    }


    private void updatePipesQuantity() {
        pipesQuantity = objectsLayer.pipesManager.pipes.size();
    }


    Random getRandom() {
        return random;
    }


    /**
     * Replacing the shared game generator with a seeded one makes generation repeatable for the
     * same level state.
     */
    public void setRandom(Random random) {
        this.random = random;
    }

}
