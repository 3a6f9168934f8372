/*
 * Fills a delivery phase with batches taken out of the scenarist's storage and sets its duration.
 * It steps once per pipe, picks a batch for each pipe it does not skip, and removes each chosen
 * quantity from storage so that later phases see only what is left. How full storage is compared
 * with the capacity volume drives the skipping, the batch sizes and the chance of emptying a whole
 * storage entry.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;

public class PsDeliveryWorker {

    PhaseScenarist scenarist;
    private ArrayList<MData> storage;

    public PsDeliveryWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
        storage = scenarist.storage;
    }


    void apply(Phase phase) {
        boolean somethingAdded = false;
        int totalDuration = 0;

        for (int i = 0; i < scenarist.pipesQuantity; i++) {
            if (storage.size() == 0) break;

            // The first batch is never skipped; later pipes are skipped with a chance that falls
            // as storage fills.
            if (somethingAdded && getRandom().nextDouble() < getPipeSkipChance()) continue;

            MData mData = generateDeliveryData();
            phase.dataList.add(mData);

            // Integer division: a batch of 8 counts 2, and any batch under 6 counts 1.
            int mDataDuration = Math.max(1, mData.quantity / 3);
            totalDuration += mDataDuration;

            removeFromStorage(mData);
            somethingAdded = true;
        }

        // Example: on a small level (11 × 1.2 = 13.2, cast to 13) with a total of 4 and a random
        // value of 0, the base is 4 × 13 + 15 = 67; on hard with a units multiplier of 1, 67 × 2.8
        // × 0.75 = 140.7 is truncated to 140 by the compound assignment.
        phase.durationInSeconds = totalDuration * (int) (11*getLevelSizeMultiplier()) + 15 + getRandom().nextInt(3);
        phase.durationInSeconds *= 2.8 * scenarist.getDifficultyMultiplier() * scenarist.getUnitsMultiplier();
    }


    private double getPipeSkipChance() {
        // A ratio of 0 gives 0.75, a ratio of 0.5 gives 0.1875, and ratios of two thirds or more
        // give 0.
        return Math.max(0, 0.75*(1 - 1.5*getVolumeRatio()));
    }


    private float getLevelSizeMultiplier() {
        switch (scenarist.objectsLayer.gameController.sizeManager.initialLevelSize) {
            default:
                return 1;
            case small:
                return 1.2f;
            case average:
                return 1.4f;
            case big:
                return 1.8f;
        }
    }


    private MData generateDeliveryData() {
        // A sudden annihilation copies a whole entry of 6 or more, so the removal that follows
        // empties that entry; its quantity is not capped at 8.
        if (getRandom().nextDouble() < getSuddenAnnihilationChance()) {
            MData annihilationCandidate = generateSuddenAnnihilationData();
            if (annihilationCandidate != null) return annihilationCandidate;
        }

        MData sample = getRandomStorageData();
        MData deliveryData = new MData();
        deliveryData.setBy(sample);
        deliveryData.quantity = Math.min(8, deliveryData.quantity);

        // With probability 0.9 − 0.4 × ratio, a batch of 5 to 8 is scaled by a random fraction,
        // floored, and kept at least 1.
        if (deliveryData.quantity >= 5) {
            if (getRandom().nextDouble() < 0.9 - getVolumeRatio() * 0.4) {
                deliveryData.quantity = (int) (deliveryData.quantity * getRandom().nextDouble());
                deliveryData.quantity = Math.max(1, deliveryData.quantity);
            }
        }

        return deliveryData;
    }


    private double getSuddenAnnihilationChance() {
        return 0.05 + 0.65 * getVolumeRatio();
    }


    private MData generateSuddenAnnihilationData() {
        ArrayList<MData> candidates = new ArrayList<>();

        for (MData storageMData : storage) {
            if (storageMData.quantity < 6) continue;
            MData annihilationCandidate = new MData();
            annihilationCandidate.setBy(storageMData);
            candidates.add(annihilationCandidate);
        }

        if (candidates.size() == 0) return null;

        return candidates.get(getRandom().nextInt(candidates.size()));
    }


    void removeFromStorage(MData mData) {
        MData storageData = scenarist.getStorageData(mData);
        if (storageData == null) {
            System.out.println("PhaseScenarist.removeFromStorage: problem");
            return;
        }

        storageData.quantity -= mData.quantity;
        // A delivered quantity never exceeds its entry's amount, so a fully used entry drops to
        // exactly 0 and is removed.
        if (storageData.quantity == 0) storage.remove(storageData);
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }


    private MData getRandomStorageData() {
        return scenarist.getRandomStorageData();
    }


    private float getVolumeRatio() {
        return Math.min(1, (float) getMineralsQuantity() / scenarist.capacityWorker.volume.size());
    }


    private int getMineralsQuantity() {
        int sum = 0;
        for (MData mData : storage) {
            sum += mData.quantity;
        }
        return sum;
    }
}
