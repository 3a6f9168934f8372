/*
 * Places pipes on the level after the entry exists. Each apply clears the current pipes. Then, for
 * every requested pipe, it rebuilds a score map of inactive edge cells that touch active cells,
 * hold no pipe and touch none. It drops cells beside the entry area and picks from those within
 * 90% of the best score. Validity depends on pipes already placed, so the map is recomputed for
 * every pipe, and if no candidate remains it prints a stack trace and stops.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.WaveWorker;

public class GenPipes {

    ArrayList<Cell> tempList;
    WaveWorker waveScanNearby;
    private int minArea;
    ArrayList<Cell> candidates;
    /**
     * Insertion order follows cellField.cells, which fixes candidate order, tie-breaking in
     * getClosestToPipesCandidate and the result for a given seed.
     */
    HashMap<Cell, Integer> map;
    GenMainWorker mainWorker;
    ObjectsLayer objectsLayer;
    Random random;


    public GenPipes(GenMainWorker genMainWorker) {
        mainWorker = genMainWorker;
        objectsLayer = mainWorker.objectsLayer;
        random = null;
        tempList = new ArrayList<>();
        candidates = new ArrayList<>();
        map = new LinkedHashMap<>();
        initWaves();
    }


    private void initWaves() {
        // The start cell gets algoValue 4 and each step one less, and no cell is entered from a
        // neighbour at zero, so reach is four steps.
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
        // Existing pipes are removed first, so validity checks see only pipes placed in this run.
        clear();
        for (int i = 0; i < mainWorker.parameters.pipesQuantity; i++) {
            Cell cell = pickCellForPipe();
            // Placing stops at the first failed pick, so fewer than pipesQuantity pipes may exist
            // afterwards.
            if (cell == null) {
                Yio.printStackTrace();
                break;
            }
            getPipesManager().addPipe(cell);
        }
    }


    private void clear() {
        getPipesManager().pipes.clear();
    }


    /**
     * Cells near the entry are dropped before minArea is computed, so they do not set the
     * threshold. After the first pipe, 80% of picks take the candidate nearest existing pipes,
     * clustering them. With no candidates, it returns null.
     */
    private Cell pickCellForPipe() {
        updateMap();
        removeCellsByEntry();
        updateMinArea();
        updateCandidates();
        if (candidates.size() == 0) return null;

        if (getPipesManager().pipes.size() > 0 && random.nextDouble() < 0.8) {
            return getClosestToPipesCandidate();
        }

        return getRandomCandidate();
    }


    private Cell getClosestToPipesCandidate() {
        Cell bestCell = null;
        float bestDistance = 0;

        for (Cell cell : candidates) {
            float distance = getDistanceToPipes(cell);

            // The null check seeds the best with the first candidate, and strict less-than keeps
            // the earliest candidate on ties.
            if (bestCell == null || distance < bestDistance) {
                bestCell = cell;
                bestDistance = distance;
            }
        }

        return bestCell;
    }


    private float getDistanceToPipes(Cell cell) {
        ArrayList<Pipe> pipes = getPipesManager().pipes;

        if (pipes.size() == 0) return 0;

        // Starts from the first pipe's distance and keeps the smallest distanceTo between the cell
        // centre and any pipe's view centre; with no pipes it returns 0.
        float bestDistance = cell.position.center.distanceTo(pipes.get(0).viewPosition.center);

        for (Pipe pipe : pipes) {
            float distance = cell.position.center.distanceTo(pipe.viewPosition.center);

            if (distance < bestDistance) {
                bestDistance = distance;
            }
        }

        return bestDistance;
    }


    private void removeCellsByEntry() {
        // The wave starts at the lantern cell and reaches active cells up to four steps away, and
        // every near-edge neighbour of those cells is dropped from the map, keeping pipes off the
        // entry's surroundings.
        Cell cell = objectsLayer.entryManager.getLanternCell();
        waveScanNearby.apply(cell, tempList);

        for (Cell c : tempList) {
            for (Cell adjacentCell : c.adjacentCells) {
                if (!adjacentCell.isNearEdge()) continue;
                if (!map.containsKey(adjacentCell)) continue;
                map.remove(adjacentCell);
            }
        }
    }


    private Cell getRandomCandidate() {
        return candidates.get(random.nextInt(candidates.size()));
    }


    private void updateCandidates() {
        candidates.clear();
        for (Map.Entry<Cell, Integer> entry : map.entrySet()) {
            if (entry.getValue() < minArea) continue;
            candidates.add(entry.getKey());
        }
    }


    private void updateMinArea() {
        // Example: a best area of 10 gives minArea 9, so cells scoring 9 or 10 remain.
        minArea = (int) (getMaxAreaFromMap() * 0.9);
    }


    private int getMaxAreaFromMap() {
        int maxArea = 0;

        for (int area : map.values()) {
            if (area > maxArea) maxArea = area;
        }

        return maxArea;
    }


    private boolean isValidForPipe(Cell cell) {
        if (cell.active) return false;
        if (!cell.isNearEdge()) return false;
        if (!cell.isAdjacentToActiveCell()) return false;
        if (getPipesManager().getPipe(cell) != null) return false;

        // pipes must not touch each other
        if (isAdjacentToPipe(cell)) return false;

        return true;
    }


    private boolean isAdjacentToPipe(Cell cell) {
        PipesManager pipesManager = getPipesManager();

        for (Cell aCell : cell.adjacentCells) {
            if (aCell == null) continue;
            if (pipesManager.getPipe(aCell) != null) return true;
        }

        return false;
    }


    private void updateMap() {
        map.clear();
        for (Cell c : objectsLayer.cellField.cells) {
            if (!isValidForPipe(c)) continue;
            map.put(c, measureNearbyArea(c));
        }
    }


    private int measureNearbyArea(Cell cell) {
        Cell adjacentActiveCell = getAdjacentActiveCell(cell);

        if (adjacentActiveCell == null) {
            return 0;
        }

        // tempList is shared with removeCellsByEntry and refilled by each scan, so only its size
        // right after this call counts.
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


    private PipesManager getPipesManager() {
        return objectsLayer.pipesManager;
    }

}
