/*
 * Works out which active cells of the field count as storage room for minerals and collects them
 * in volume. update first picks reference cells: active cells next to a wall that have at least
 * four active cells in a line running in from some wall, further filtered by a limited flood from
 * the pipes' and entry's lantern cells. Then each reference cell marks a short strip of cells
 * growing away from its wall, and every marked active cell joins volume. Both steps communicate
 * through the cells' algoFlag, which is cleared before each use.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class PsCapacityWorker {

    CellField cellField;
    public ArrayList<Cell> referenceCells;
    public ArrayList<Cell> volume;
    /**
     * Flood that gives the start cell 5 and each further cell one less than the neighbour it came
     * from; it spreads only where the cell is active and the neighbour's value is still positive,
     * so it covers a few cells around its start.
     */
    WaveWorker waveActiveLimited;
    Cell oppositeCell;
    int distanceToOppositeCell;


    public PsCapacityWorker(CellField cellField) {
        this.cellField = cellField;
        referenceCells = new ArrayList<>();
        volume = new ArrayList<>();
        initWaves();
    }


    private void initWaves() {
        waveActiveLimited = new WaveWorker(cellField) {
            @Override
            protected boolean condition(Cell cell, Cell adjacentCell) {
                if (!cell.active) return false;
                return adjacentCell.algoValue > 0;
            }

            @Override
            protected void onCellReached(Cell cell, Cell adjacentCell) {
                cell.algoFlag = true;
                if (adjacentCell == null) {
                    cell.algoValue = 5;
                } else {
                    cell.algoValue = adjacentCell.algoValue - 1;
                }
            }
        };
    }


    public void update() {
        updateReferenceCells();
        updateVolume();
    }


    private void updateVolume() {
        volume.clear();
        // Clears the flags left by the lantern floods in updateReferenceCells, so only growth
        // marks decide which cells join volume.
        resetFlags();
        tagCellsForVolume();
        addTaggedCellsToVolume();
    }


    private void tagCellsForVolume() {
        for (Cell referenceCell : referenceCells) {
            Direction growDirection = detectBestDirectionToGrow(referenceCell);
            applyGrowth(referenceCell, growDirection);
        }
    }


    private void addTaggedCellsToVolume() {
        for (Cell cell : cellField.activeCells) {
            if (!cell.algoFlag) continue;
            volume.add(cell);
        }
    }


    private void applyGrowth(Cell cell, Direction growDirection) {
        updateOppositeCell(cell, growDirection);

        // Growth is the distance to the last active cell ahead minus 3, capped at 4, and halved
        // when that far cell is itself a reference cell. Example: distance 10 gives 4, or 3 with a
        // reference cell opposite; distance 3 or less gives no growth.
        int growth = Math.min(4, distanceToOppositeCell - 3);
        if (referenceCells.contains(oppositeCell)) growth = Math.min(4, (distanceToOppositeCell - 3) / 2);

        // Marks the reference cell itself and the next growth − 1 cells in the growth direction.
        while (growth > 0) {
            growth--;
            cell.algoFlag = true;
            cell = cell.getAdjacentCell(growDirection);
        }
    }


    /**
     * Walks to the last active cell before an inactive one, counting steps; a start cell directly
     * in front of a wall gives distance 0 and itself as the opposite cell.
     */
    private void updateOppositeCell(Cell startCell, Direction direction) {
        int distance = 0;
        Cell cell = startCell;
        while (true) {
            Cell nextCell = cell.getAdjacentCell(direction);
            if (!nextCell.active) break;
            cell = nextCell;
            distance++;
        }

        this.oppositeCell = cell;
        this.distanceToOppositeCell = distance;
    }


    private Direction detectBestDirectionToGrow(Cell cell) {
        Direction result = null;
        int maxFreeCellsValue = -1;

        for (Direction direction : Direction.values()) {
            // Only directions pointing away from an adjacent wall are considered; the one with the
            // most free space wins, and ties keep the earlier direction in Direction.values()
            // order.
            if (!cell.isAdjacentToWall(DirectionWorker.getOpposite(direction))) continue;
            int value = countFreeSpaceForward(cell, direction);
            if (result != null) {
                if (value <= maxFreeCellsValue) continue;
            }
            result = direction;
            maxFreeCellsValue = value;
        }

        return result;
    }


    /**
     * Counts the start cell and every active cell ahead of it, up to the first inactive one.
     */
    private int countFreeSpaceForward(Cell cell, Direction direction) {
        int n = 0;
        Cell nextCell = cell;
        while (true) {
            if (!nextCell.active) break;
            nextCell = nextCell.getAdjacentCell(direction);
            n++;
        }

        return n;
    }


    private void updateReferenceCells() {
        referenceCells.clear();
        referenceCells.addAll(cellField.activeCells);

        filterReferenceCellsByAdjacentWalls();
        filterReferenceCellsByPipesAndEntry();
        filterReferenceCellsByGoodWalls();
    }


    private void filterReferenceCellsByGoodWalls() {
        // Iterates backwards so removals do not shift cells that have not been visited yet.
        for (int i = referenceCells.size() - 1; i >= 0; i--) {
            Cell cell = referenceCells.get(i);
            if (isAdjacentToWallGoodForReference(cell)) continue;
            referenceCells.remove(cell);
        }
    }


    private boolean isAdjacentToWallGoodForReference(Cell cell) {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = cell.getAdjacentCell(direction);
            // Looks for an inactive neighbour from which the cell and the next three cells inward
            // are all active.
            if (adjacentCell.active
                    || !isWallGoodForReference(adjacentCell, DirectionWorker.getOpposite(direction))) continue;
            return true;
        }

        return false;
    }


    private boolean isWallGoodForReference(Cell cell, Direction direction) {
        // Steps four times from the wall cell back toward the field; any inactive cell on the way
        // fails the check.
        int n = 4;
        while (n > 0) {
            n--;
            cell = cell.getAdjacentCell(direction);
            if (!cell.active) return false;
        }
        return true;
    }


    private void filterReferenceCellsByPipesAndEntry() {
        resetFlags();

        for (Pipe pipe : cellField.objectsLayer.pipesManager.pipes) {
            waveActiveLimited.apply(pipe.lanternCell);
        }

        EntryManager entryManager = cellField.objectsLayer.entryManager;
        if (entryManager.entryCell == null) return;

        Cell lanternCell = entryManager.getLanternCell();
        waveActiveLimited.apply(lanternCell);

        for (int i = referenceCells.size() - 1; i >= 0; i--) {
            Cell cell = referenceCells.get(i);
            if (!cell.algoFlag) continue;
            referenceCells.remove(cell);
        }
    }


    private void resetFlags() {
        for (Cell cell : cellField.cells) {
            cell.algoFlag = false;
        }
    }


    private void filterReferenceCellsByAdjacentWalls() {
        for (int i = referenceCells.size() - 1; i >= 0; i--) {
            Cell cell = referenceCells.get(i);
            if (cell.isAdjacentToWall()) continue;
            referenceCells.remove(cell);
        }
    }

}
