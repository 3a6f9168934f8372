/*
 * Builds a receiving phase: decides how many batches arrive, makes each one either more of a
 * stored color and type or a new random pair, trims them to fit the capacity volume, then merges
 * them into the scenarist's storage. Batch sizes and counts shrink as storage fills, based on the
 * ratio of stored minerals to the capacity worker's volume.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;

public class PsReceivingWorker {

    PhaseScenarist scenarist;
    private ArrayList<MData> storage;
    PsParameters parameters;
    private ArrayList<MData> tempList;


    public PsReceivingWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
        storage = scenarist.storage;
        tempList = new ArrayList<>();
    }


    void apply(Phase phase) {
        parameters = scenarist.parameters;
        // Storage is updated only after trimming, so the ratio and free volume used while
        // generating still reflect the state before this phase.
        phase.dataList = generateReceivingList(getBatchesQuantity());
        limitByVolume(phase);
        addToStorage(phase.dataList);
    }


    private Phase getPreviousPhase() {
        ArrayList<Phase> phases = scenarist.phasesManager.phases;
        if (phases.size() == 0) return null;
        return phases.get(phases.size() - 1);
    }


    private void limitByVolume(Phase phase) {
        int present = getMineralsQuantity();
        int adding = countMinerals(phase);
        int volume = getVolume();

        // One mineral is removed per unit of overflow, and only batches of 3 or more are
        // decremented, so each batch keeps at least 2; once every batch is at 2, the remaining
        // removals do nothing.
        int disparity = present + adding - volume;
        if (disparity <= 0) return;

        for (int i = 0; i < disparity; i++) {
            removeSingleMineral(phase);
        }
    }


    private void removeSingleMineral(Phase phase) {
        tempList.clear();
        for (MData mData : phase.dataList) {
            if (mData.quantity < 3) continue;
            tempList.add(mData);
        }

        if (tempList.size() == 0) return;

        MData candidate = tempList.get(getRandom().nextInt(tempList.size()));
        candidate.quantity--;
    }


    private int countMinerals(Phase phase) {
        int sum = 0;

        for (MData mData : phase.dataList) {
            sum += mData.quantity;
        }

        return sum;
    }


    private int getBatchesQuantity() {
        float averageBatchSize = calculateAverageBatchSize();
        // Example: 40 free cells and an average batch of 4 give a space limit of 10.
        int spaceLimit = (int) (getFreeVolume() / averageBatchSize);

        Phase previousPhase = getPreviousPhase();
        // The first phase of a run gets 45% of the space limit, at least 3; a phase right after a
        // reshuffle gets the full limit; any other gets 3 to 8 batches.
        if (previousPhase == null) return (int) Math.max(3, spaceLimit * 0.45d);
        if (previousPhase.type == PhaseType.reshuffle) return spaceLimit;
        return getRandom().nextInt(6) + 3;
    }


    private ArrayList<MData> generateReceivingList(int batchesQuantity) {
        ArrayList<MData> list = new ArrayList<>();

        // With a 25% chance, every batch that adds to storage repeats one entry picked up front;
        // storage does not change during this loop, so that entry is non-null whenever the support
        // branch runs.
        boolean doubling = getRandom().nextDouble() < 0.25;
        MData doubledData = getRandomStorageData();

        for (int i = 0; i < batchesQuantity; i++) {
            // When storage is not empty, 70% of batches add more of an existing entry; the rest
            // are new random batches.
            if (getRandom().nextDouble() < 0.7 && storage.size() > 0) {
                MData supportData = getRandomStorageData();
                if (doubling) {
                    supportData = doubledData;
                }
                doSupportStorage(list, supportData);
            } else {
                doAddNewDataToStorage(list);
            }
        }

        return list;
    }


    private void doSupportStorage(ArrayList<MData> list, MData sample) {
        MData clonedData = new MData();
        clonedData.setBy(sample);
        randomizeQuantity(clonedData);
        list.add(clonedData);
    }


    private void doAddNewDataToStorage(ArrayList<MData> list) {
        MData mData = generateMData();
        list.add(mData);
    }


    private MData generateMData() {
        MData mData = new MData();

        mData.color = parameters.colors.get(getRandom().nextInt(parameters.colors.size()));
        mData.type = parameters.types.get(getRandom().nextInt(parameters.types.size()));
        // Color and type are rerolled once when something similar is already stored; the new pick
        // is not checked again.
        if (isThereSomethingKindaSimilarInStorage(mData)) {
            mData.color = parameters.colors.get(getRandom().nextInt(parameters.colors.size()));
            mData.type = parameters.types.get(getRandom().nextInt(parameters.types.size()));
        }

        randomizeQuantity(mData);

        return mData;
    }


    private boolean isThereSomethingKindaSimilarInStorage(MData mData) {
        for (MData storageMData : storage) {
            if (mData.doesLookKindaSimilarTo(storageMData)) return true;
        }

        return false;
    }


    private void randomizeQuantity(MData mData) {
        // A ratio of 0 gives maxQuantity 5 and quantities 2 to 6; a full storage gives (int) 3.35
        // = 3 and quantities 2 to 4.
        int maxQuantity = Math.max(1, (int) (5*(1 - 0.33* getVolumeRatio())));
        mData.quantity = getRandom().nextInt(maxQuantity) + 2;
    }


    private float calculateAverageBatchSize() {
        // The mean of quantities 2 to maxQuantity + 1. Example: empty storage gives maxQuantity 5
        // and a result of 4.
        int maxQuantity = Math.max(1, (int) (5*(1 - 0.33* getVolumeRatio())));
        return ((2 + maxQuantity + 2 - 1) / 2f);
    }


    private int getFreeVolume() {
        return Math.max(0, getVolume() - getMineralsQuantity());
    }


    private float getVolumeRatio() {
        int volume = getVolume();
        float mineralsQuantity = getMineralsQuantity();
        // Float division, capped at 1 when storage holds more than the volume.
        return Math.min(1, mineralsQuantity / volume);
    }


    private int getVolume() {
        return scenarist.capacityWorker.volume.size();
    }


    private int getMineralsQuantity() {
        int sum = 0;
        for (MData mData : storage) {
            sum += mData.quantity;
        }
        return sum;
    }


    void addToStorage(ArrayList<MData> dataList) {
        for (MData mData : dataList) {
            MData storageData = scenarist.getStorageData(mData);
            // A batch with a matching color and type merges into the existing entry; otherwise a
            // new object is stored, so storage never holds the phase's own batch objects.
            if (storageData != null) {
                storageData.quantity += mData.quantity;
            } else {
                MData clonedData = new MData();
                clonedData.setBy(mData);
                storage.add(clonedData);
            }
        }
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }


    private MData getRandomStorageData() {
        return scenarist.getRandomStorageData();
    }
}
