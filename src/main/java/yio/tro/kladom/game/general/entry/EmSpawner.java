/*
 * Places the entry manager's queued mineral plans on free cells of the field. Each pass first
 * collects cells reached by a wave from the lantern cell over active cells, then drops the ones
 * that fail the validity test. Each plan is then grown as a wave of valid cells from a start cell,
 * and the plan succeeds if that wave reaches at least the plan's quantity. The pass raises an
 * emergency loss as soon as one plan cannot be placed. At the end it empties the plan list and the
 * current phase's data list.
 */
package yio.tro.kladom.game.general.entry;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class EmSpawner {

    EntryManager entryManager;
    WaveWorker waveUpdateQueue;
    /**
     * Candidate start cells for the current pass, rebuilt from the lantern cell on every apply and
     * shrunk as attempts fail.
     */
    ArrayList<Cell> queue;
    private ObjectsLayer objectsLayer;
    WaveWorker waveValidCells;
    /**
     * Output list shared by both waves: doSpawnPlan fills it, and tryToSpawnPlan reads it after a
     * failed attempt, so nothing may run a wave in between.
     */
    ArrayList<Cell> tempList;
    /**
     * Start cells that already failed for the current plan, so the distance fallback in
     * findCellForNewPlan does not pick them again.
     */
    ArrayList<Cell> rejectedCells;


    public EmSpawner(EntryManager entryManager) {
        this.entryManager = entryManager;
        queue = new ArrayList<>();
        tempList = new ArrayList<>();
        rejectedCells = new ArrayList<>();
        // getCellField goes through entryManager.objectsLayer, so the manager must already hold
        // its objects layer when this constructor runs.
        initWaves();
    }


    private void initWaves() {
        waveUpdateQueue = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell cell, Cell otherCell) {
                return cell.active;
            }
        };
        waveValidCells = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell cell, Cell otherCell) {
                return isCellValid(cell);
            }
        };
    }


    /**
     * Steps run in a fixed order: references, then queue, then filter, then plans. Each later step
     * reads the objectsLayer field or the queue set by the one before.
     */
    void apply() {
        updateReferences();
        updateQueue();
        filterQueue();
        for (MData plan : entryManager.plans) {
            boolean planSpawned = tryToSpawnPlan(plan);
            if (!planSpawned) {
                // The first unplaced plan ends the loop, so later plans are not tried but are
                // still discarded below.
                objectsLayer.finishManager.setEmergencyLoss(true);
                break;
            }
        }
        // Plans are cleared whether or not all of them spawned, so a failed pass does not retry
        // them.
        entryManager.poolPlans.clearExternalList();
        Phase phase = entryManager.objectsLayer.phasesManager.currentPhase;
        if (phase != null) {
            phase.dataList.clear();
        }
    }


    /**
     * Makes up to 50 attempts. After a failed attempt the cells just examined leave the queue and
     * are rejected for this plan, so the next attempt starts from another cell.
     */
    private boolean tryToSpawnPlan(MData plan) {
        // Rejection is per plan; a cell that was too cramped for one quantity may still fit a
        // smaller plan.
        rejectedCells.clear();
        for (int i = 50; i > 0; i--) {
            Cell putCell = findCellForNewPlan();
            if (putCell == null) {
                System.out.println("EmSpawner.apply: no empty cells");
                return false;
            }
            boolean planSpawned = doSpawnPlan(putCell, plan);
            if (planSpawned) {
                return true;
            }
            // tempList still holds the wave from the failed attempt here, so its cells leave the
            // queue before the next search.
            removeTempListFromQueue();
            rejectedCells.addAll(tempList);
        }
        return false;
    }


    private void removeTempListFromQueue() {
        for (Cell cell : tempList) {
            queue.remove(cell);
        }
    }


    private boolean doSpawnPlan(Cell putCell, MData plan) {
        waveValidCells.apply(putCell, tempList);
        // Example: with quantity 4 and a wave of only 3 valid cells nothing is spawned; with 6
        // cells the first 4 in wave order get minerals.
        if (tempList.size() < plan.quantity) return false;
        for (int i = 0; i < plan.quantity; i++) {
            Cell cell = tempList.get(i);
            objectsLayer.mineralsManager.spawnMineral(cell, plan.color, plan.type)
                    .doAnimateAppearance(entryManager.robot.viewPosition);
        }
        return true;
    }


    private void updateQueue() {
        // With no entry set, getLanternCell returns null and that null is handed to the wave as
        // its start.
        waveUpdateQueue.apply(entryManager.getLanternCell(), queue);
    }


    private void updateReferences() {
        objectsLayer = entryManager.objectsLayer;
    }


    private void filterQueue() {
        // Walks backward so that removing an element does not shift an unvisited one into the
        // current index.
        for (int i = queue.size() - 1; i >= 0; i--) {
            Cell cell = queue.get(i);
            if (!isCellValid(cell)) {
                queue.remove(cell);
            }
        }
    }


    private boolean isCellValid(Cell cell) {
        // A cell qualifies only if it is active, not owned, not black-marked (setEntry marks the
        // cells in front of the door) and has no unit in its surrounding ring.
        return cell.active && !cell.isOwned() && !cell.blackMark && !hasUnitNearby(cell);
    }


    private boolean hasUnitNearby(Cell cell) {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = cell.getAdjacentCell(direction);
            if (adjacentCell == null) continue;
            if (adjacentCell.unit != null) return true;

            // Rotating the step direction by one and stepping again reaches the corner cell
            // between two neighbours, so the corners are checked along with the direct neighbours.
            Cell diagonalCell = adjacentCell.getAdjacentCell(DirectionWorker.rotate(direction, 1));
            if (diagonalCell != null && diagonalCell.unit != null) return true;
        }
        return false;
    }


    /**
     * Earlier plans in this pass own cells that are still queued, hence the ownership check. With
     * no queued cell left, this falls back to the valid cell nearest the robot that was not rejected,
     * and returns null when none exists.
     */
    private Cell findCellForNewPlan() {
        for (Cell cell : queue) {
            if (cell.isOwned()) continue;
            return cell;
        }
        Cell bestCell = null;
        float bestDistance = 0;
        for (Cell cell : getCellField().activeCells) {
            if (!isCellValid(cell) || rejectedCells.contains(cell)) continue;
            float distance = cell.position.center.distanceTo(entryManager.robot.position);
            // The strict comparison keeps the first cell met among equal distances.
            if (bestCell == null || distance < bestDistance) {
                bestCell = cell;
                bestDistance = distance;
            }
        }
        return bestCell;
    }


    private CellField getCellField() {
        return entryManager.objectsLayer.cellField;
    }

}
