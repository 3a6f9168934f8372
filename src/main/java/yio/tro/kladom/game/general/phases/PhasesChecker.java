/*
 * Checks whether a level's phase schedule can be played through, by simulating a mineral
 * inventory. It starts from one unit per mineral on the field, lets receiving phases add their
 * data and makes delivery phases take theirs out, in queue order. A delivery fails if it asks for
 * more entries than there are pipes or for more of any color and type than the store holds. The
 * pipe count and the store are rebuilt on every apply call.
 */
package yio.tro.kladom.game.general.phases;

import java.util.ArrayList;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.minerals.Mineral;

public class PhasesChecker {

    PhasesManager phasesManager;
    private ArrayList<MData> storage;
    private int pipesQuantity;


    public PhasesChecker(PhasesManager phasesManager) {
        this.phasesManager = phasesManager;
        storage = new ArrayList<>();
    }


    public boolean apply() {
        // this method checks for level inconsistency
        updatePipesQuantity();

        storage.clear();
        addFieldMineralsToStorage();

        // the current phase only affects the storage, its result is not checked
        if (phasesManager.currentPhase != null) {
            applySinglePhase(phasesManager.currentPhase);
        }

        // Queued phases are tested in order and the first one that fails stops the check; types
        // other than delivery and receiving always pass.
        for (Phase phase : phasesManager.phases) {
            if (!applySinglePhase(phase)) return false;
        }

        return true;
    }


    private boolean applySinglePhase(Phase phase) {
        // return false if we can't complete this phase with current store

        ArrayList<MData> dataList = phase.dataList;
        switch (phase.type) {
            default:
                break;
            case delivery:
                // One bubble per pipe, so a delivery with more entries than pipes can never be
                // fully placed.
                if (dataList.size() > pipesQuantity) return false;
                for (MData request : dataList) {
                    MData storageElement = getStorageData(request);
                    if (storageElement == null) return false;
                    // Requests are checked one by one against the shrinking store: with 2 units
                    // stored, requests of 1 and 2 for the same color and type pass, then fail.
                    if (storageElement.quantity < request.quantity) return false;
                    removeFromStorage(request);
                }
                break;
            case receiving:
                addToStorage(dataList);
                break;
        }

        return true;
    }


    private void addFieldMineralsToStorage() {
        for (Mineral mineral : phasesManager.objectsLayer.mineralsManager.minerals) {
            MData mData = new MData();
            mData.color = mineral.color;
            mData.type = mineral.type;
            mData.quantity = 1;
            addToStorage(mData);
        }
    }


    private void removeFromStorage(MData source) {
        MData element = getStorageData(source);
        if (element == null) return;

        element.quantity -= source.quantity;
        // Entries that drop to exactly 0 are removed, so a later request of that kind finds null
        // and fails.
        if (element.quantity == 0) storage.remove(element);
    }


    private MData getStorageData(MData source) {
        for (MData element : storage) {
            if (element.color != source.color) continue;
            if (element.type != source.type) continue;
            return element;
        }

        return null;
    }


    private void addToStorage(ArrayList<MData> sourceList) {
        for (MData source : sourceList) {
            addToStorage(source);
        }
    }


    /**
     * Entries are matched by color and type only; a new kind gets its own MData, so raising its
     * quantity later leaves the source untouched.
     */
    private void addToStorage(MData source) {
        MData element = getStorageData(source);
        if (element != null) {
            element.quantity += source.quantity;
            return;
        }

        element = new MData();
        element.setBy(source);
        storage.add(element);
    }


    private void updatePipesQuantity() {
        pipesQuantity = phasesManager.objectsLayer.pipesManager.pipes.size();
    }
}
