/*
 * Chooses where the level entry goes and registers it with EntryManager. An entry cell must be an
 * inactive cell near the edge that touches an active cell, and its neighbour one rotation step
 * along must qualify the same way. Each qualifying cell is scored by how many active cells a short
 * wave reaches from its active neighbour. Cells within 90% of the best score become candidates,
 * and one is drawn with the shared random. The entry faces the first direction, in
 * Direction.values() order, that leads to an active cell.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class GenEntry {

    ArrayList<Cell> tempList;
    WaveWorker waveScanNearby;
    private int minArea;
    ArrayList<Cell> candidates;
    /**
     * LinkedHashMap keeps insertion order, which follows the iteration of cellField.cells, so
     * candidate order and the random pick repeat for the same seed.
     */
    HashMap<Cell, Integer> map;
    GenMainWorker mainWorker;
    ObjectsLayer objectsLayer;
    Random random;


    public GenEntry(GenMainWorker genMainWorker) {
        mainWorker = genMainWorker;
        objectsLayer = mainWorker.objectsLayer;
        random = null;
        tempList = new ArrayList<>();
        candidates = new ArrayList<>();
        map = new LinkedHashMap<>();
        initWaves();
    }


    private void initWaves() {
        // The start cell gets algoValue 4 and each step one less, and a cell is only entered from
        // a neighbour above zero, so the scan stays within four steps of its start.
        waveScanNearby = new WaveWorker(objectsLayer.cellField) {

            @Override
            protected boolean condition(Cell cell, Cell prevCell) {
                return cell.active && prevCell.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell cell, Cell prevCell) {
                super.onCellReached(cell, prevCell);
                if (prevCell == null) {
                    cell.algoValue = 4;
                } else {
                    cell.algoValue = prevCell.algoValue - 1;
                }
            }
        };
    }


    void apply() {
        random = mainWorker.random;
        Cell cell = pickCellForEntry();
        Direction direction = getDirectionToActiveNeighbour(cell);
        EntryManager entryManager = objectsLayer.entryManager;
        entryManager.plans.clear();
        entryManager.setEntry(cell, direction);
    }


    private Cell pickCellForEntry() {
        updateMap();
        updateMinArea();
        updateCandidates();
        return getRandomCandidate();
    }


    private Cell getRandomCandidate() {
        int size = candidates.size();
        // Needs at least one candidate, because Random.nextInt(0) throws IllegalArgumentException
        // when no cell passed isValidForEntry.
        int index = random.nextInt(size);
        return candidates.get(index);
    }


    private void updateCandidates() {
        candidates.clear();
        for (Map.Entry<Cell, Integer> entry : map.entrySet()) {
            if (entry.getValue() < minArea) continue;
            candidates.add(entry.getKey());
        }
    }


    private void updateMinArea() {
        // Example: a best area of 20 gives minArea 18, so only cells scoring 18 to 20 stay
        // candidates.
        minArea = (int) (getMaxAreaFromMap() * 0.9);
    }


    private int getMaxAreaFromMap() {
        int maxArea = 0;

        for (int area : map.values()) {
            if (area > maxArea) maxArea = area;
        }

        return maxArea;
    }


    private boolean isValidForEntry(Cell cell) {
        // valid as door
        if (!isValidAsDoor(cell)) return false;

        Direction directionToActiveNeighbour = getDirectionToActiveNeighbour(cell);

        if (directionToActiveNeighbour == null) return false;

        // The door is two cells wide: the cell itself and its neighbour one rotation step from the
        // direction toward the active cell must both pass isValidAsDoor.
        Direction rotatedDirection = DirectionWorker.rotate(directionToActiveNeighbour, 1);
        Cell neighbour = cell.getAdjacentCell(rotatedDirection);

        if (neighbour == null) return false;
        if (!isValidAsDoor(neighbour)) return false;

        return true;
    }


    private boolean isValidAsDoor(Cell cell) {
        if (cell.active) return false;
        if (!cell.isNearEdge()) return false;
        if (!cell.isAdjacentToActiveCell()) return false;
        return true;
    }


    private Direction getDirectionToActiveNeighbour(Cell cell) {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = cell.getAdjacentCell(direction);
            if (adjacentCell == null) continue;
            if (adjacentCell.active) {
                return direction;
            }
        }
        return null;
    }


    private void updateMap() {
        map.clear();
        for (Cell c : objectsLayer.cellField.cells) {
            if (!isValidForEntry(c)) continue;
            map.put(c, measureNearbyArea(c));
        }
    }


    private int measureNearbyArea(Cell cell) {
        Cell adjacentActiveCell = getAdjacentActiveCell(cell);

        if (adjacentActiveCell == null) {
            return 0;
        }

        // tempList is a shared scratch list refilled by each wave, so its size is read right after
        // the scan.
        waveScanNearby.apply(adjacentActiveCell, tempList);

        return tempList.size();
    }


    private Cell getAdjacentActiveCell(Cell cell) {
        for (Cell c : cell.adjacentCells) {
            if (c == null) continue;
            if (c.active) return c;
        }
        return null;
    }

}
