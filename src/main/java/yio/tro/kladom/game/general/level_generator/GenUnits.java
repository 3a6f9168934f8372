/*
 * Populates the level with units during generation. apply clears the units manager and spawns up
 * to the configured number of units on randomly chosen free cells away from the lantern. It then
 * randomizes each unit's look and stats, and finally guarantees some strong units. Candidate cells
 * are rebuilt for every spawn: the active cells, minus owned cells, minus the area a wave from the
 * lantern cell covers. All randomness comes from the generator's shared Random, which is only
 * picked up in apply, so every helper here relies on apply running first.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.UnitsManager;

public class GenUnits {

    GenMainWorker mainWorker;
    ObjectsLayer objectsLayer;
    Random random;
    ArrayList<Cell> tempList;
    /**
     * Wave that marks the neighbourhood of the lantern cell; the cells it covers are excluded from
     * spawning.
     */
    WaveWorker waveActive;
    ArrayList<Cell> candidates;


    public GenUnits(GenMainWorker mainWorker) {
        this.mainWorker = mainWorker;
        objectsLayer = mainWorker.objectsLayer;
        random = null;
        tempList = new ArrayList<>();
        candidates = new ArrayList<>();
        initWaves();
    }


    private void initWaves() {
        waveActive = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell cell, Cell cellInside) {
                return cell.active && cellInside.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell cell, Cell cellInside) {
                super.onCellReached(cell, cellInside);
                if (cellInside == null) {
                    // The origin has no cell it was entered from, so it starts at 6 and each step
                    // outward stores one less. The condition stops expansion from cells whose
                    // value has reached 0, so the wave spans about six steps of active cells.
                    cell.algoValue = 6;
                } else {
                    cell.algoValue = cellInside.algoValue - 1;
                }
            }
        };
    }


    void apply() {
        // Taken here rather than in the constructor, where random is still null.
        random = mainWorker.random;
        clear();
        spawn();
        randomizeAppearance();
        randomizeParams();
        // Order matters: fixParams inspects the strengths that randomizeParams has just assigned.
        fixParams();
    }


    private void fixParams() {
        // With no units, fixStrength would still ask for one unit and index into an empty list.
        if (getUnitsManager().units.size() == 0) return;

        fixStrength();
    }


    private void fixStrength() {
        if (getMaxStrength() > 2) return;

        // If no unit exceeds strength 2, half the units (rounded down, at least one) are raised to
        // 3; 5 units give 2 upgrades, 1 unit gives 1.
        int targetSize = Math.max(1, getUnitsManager().units.size() / 2);
        for (int i = 0; i < targetSize; i++) {
            getUnitsManager().units.get(i).uData.strength = 3;
        }
    }


    private void randomizeParams() {
        for (Unit unit : getUnitsManager().units) {
            UData uData = unit.uData;
            uData.emptySpeed = pickRandomValue(0.5, 1.5);
            uData.cargoSpeed = pickRandomValue(0.5, 1.5);
            randomizeVisibility(uData);
            // The integer picker never returns its max, so this yields 2 or 3, and a 2 is then
            // bumped to 3 half the time.
            uData.strength = pickRandomValue(2, 4);
            if (uData.strength == 2 && random.nextDouble() < 0.5) uData.strength = 3;

            // Both speeds lie strictly between 0.5 and 1.5 and cluster near 1. A slow pair such as
            // 0.6 and 0.7 (sum 1.3) gets its cargo speed doubled to 1.4.
            if (uData.emptySpeed + uData.cargoSpeed < 1.5) {
                uData.cargoSpeed *= 2;
            }
        }
    }


    private void randomizeVisibility(UData uData) {
        // Usually 2 or 3 cells; a quarter of the time 3, 4 or 5, since the upper bound is never
        // returned.
        if (random.nextDouble() < 0.75) {
            uData.visibilityRange = pickRandomValue(2, 4);
        } else {
            uData.visibilityRange = pickRandomValue(3, 6);
        }
    }


    private int getMaxStrength() {
        int ret = 0;
        for (Unit unit : getUnitsManager().units) {
            ret = Math.max(ret, unit.uData.strength);
        }
        return ret;
    }


    private void randomizeAppearance() {
        for (Unit unit : getUnitsManager().units) {
            UData uData = unit.uData;
            // values() includes def, so the random branches can pick def as well, and the real
            // share of defaults is above each threshold.
            if (random.nextDouble() < 0.33) {
                uData.legViewType = LegViewType.def;
            } else {
                uData.legViewType = LegViewType.values()[random.nextInt(LegViewType.values().length)];
            }
            if (random.nextDouble() < 0.75) {
                uData.bodyViewType = BodyViewType.def;
            } else {
                uData.bodyViewType = BodyViewType.values()[random.nextInt(BodyViewType.values().length)];
            }
            if (random.nextDouble() < 0.5) {
                uData.hatViewType = HatViewType.def;
            } else {
                uData.hatViewType = HatViewType.values()[random.nextInt(HatViewType.values().length)];
            }
        }
    }


    private void spawn() {
        Cell cell;
        // A null cell means no candidate is left, so fewer units than requested may be spawned.
        for (int i = 0; i < getParameters().unitsQuantity; i++) {
            cell = pickCellForNewUnit();
            if (cell == null) continue;
            getUnitsManager().spawnUnit(cell);
        }
    }


    private void clear() {
        getUnitsManager().clear();
    }


    private UnitsManager getUnitsManager() {
        return objectsLayer.unitsManager;
    }


    private GenParameters getParameters() {
        return mainWorker.parameters;
    }


    private Cell pickCellForNewUnit() {
        // Rebuilt on every pick so that it reflects the field as it stands after the previous
        // spawns.
        updateCandidates();
        if (candidates.size() == 0) return null;

        return candidates.get(random.nextInt(candidates.size()));
    }


    private void updateCandidates() {
        candidates.clear();
        candidates.addAll(objectsLayer.cellField.activeCells);
        // Walks backwards so that removals don't shift the elements still to be visited.
        for (int i = candidates.size() - 1; i >= 0; i--) {
            Cell cell = candidates.get(i);
            if (cell.isOwned()) candidates.remove(cell);
        }
        Cell originCell = objectsLayer.entryManager.getLanternCell();
        // tempList receives the cells the wave reaches from the lantern cell; dropping them keeps
        // units from starting near the lantern.
        waveActive.apply(originCell, tempList);
        candidates.removeAll(tempList);
    }


    private int pickRandomValue(int min, int max) {
        // Squaring a uniform value, flipping its sign at random and mapping it to (a+1)/2 gives a
        // fraction in (0,1) clustered near 0.5, and the truncating cast means max is never
        // returned. For example, 0.6 squares to 0.36, stays positive and becomes 0.68; for (2,4)
        // that gives 2 + 2*0.68 = 3.36, truncated to 3.
        float a = random.nextFloat();
        a = a * a;
        if (random.nextBoolean()) a = -a;
        a += 1;
        a /= 2;
        int diff = max - min;
        return (int) (min + diff * a);
    }


    private double pickRandomValue(double min, double max) {
        // Same shaping as the integer version but without truncation, so results lie strictly
        // between min and max, most often near their midpoint.
        double a = random.nextDouble();
        a = a * a;
        if (random.nextBoolean()) a = -a;
        a += 1;
        a /= 2;
        double diff = max - min;
        return min + diff * a;
    }

}
