/*
 * Builds a walking route from a unit's current cell to a target cell and loads it into the walking
 * component as waypoints. apply runs a breadth-first search in which each reached cell records its
 * predecessor in algoCell, then walks that chain back from the target. It keeps only the cells
 * where the route turns plus the end, and may drop the first of those when the unit already lines
 * up with the second. The two-argument apply also treats the connected group of dynamically owned
 * cells around a given cell as blocked for that one search.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class PathFindComponent {

    Unit unit;
    Cell targetCell;
    PathFindWorker pathFindWorker;
    ArrayList<Cell> gatheredCells;
    ArrayList<Cell> filteredCells;
    ArrayList<Cell> tempList;
    private CellField cellField;
    private Cell unitCell;
    WaveWorker waveDynamicObstacles;


    public PathFindComponent(Unit unit) {
        this.unit = unit;
        targetCell = null;
        gatheredCells = new ArrayList<>();
        filteredCells = new ArrayList<>();
        tempList = new ArrayList<>();

        initWaves();
    }


    private void initWaves() {
        // The search may not enter inactive cells, statically owned cells or cells flagged as
        // temporary dynamic obstacles; each reached cell remembers its predecessor.
        pathFindWorker = new PathFindWorker(getCellField()) {
            @Override
            protected boolean condition(Cell adjCell, Cell currentCell) {
                if (!adjCell.active) return false;
                if (adjCell.isOwnedStatically()) return false;
                if (adjCell.dynamicObstacleFlag) return false;
                return true;
            }

            @Override
            protected void onCellReached(Cell cell, Cell fromCell) {
                cell.algoCell = fromCell;
            }
        };

        // Floods over dynamically owned active cells, so one connected dynamic group can be marked
        // as blocked.
        waveDynamicObstacles = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell adjCell, Cell fromCell) {
                if (!adjCell.active) return false;
                if (!adjCell.isOwnedDynamically()) return false;
                return true;
            }
        };
    }


    void apply(Cell targetCell, Cell obstaclesCell) {
        // Flags are cleared both before and after, so stale marks never block a later search.
        resetDynamicObstacleFlags();
        waveDynamicObstacles.apply(obstaclesCell, tempList);
        for (Cell cell : tempList) {
            cell.dynamicObstacleFlag = true;
        }
        apply(targetCell);
        resetDynamicObstacleFlags();
    }


    void resetDynamicObstacleFlags() {
        for (Cell cell : getCellField().activeCells) {
            cell.dynamicObstacleFlag = false;
        }
    }


    void apply(Cell targetCell) {
        this.targetCell = targetCell;
        cellField = getCellField();
        // algoCell is cleared on every cell, so a target still null after the search means no
        // route; in that case the waypoints are left as they were.
        resetAlgoCells();
        unitCell = cellField.getCellByPoint(unit.position.center);
        pathFindWorker.apply(unitCell, targetCell);
        if (targetCell.algoCell == null) return;
        doGatherCells();
        processGatheredCells();
        processFilteredCells();
    }


    private void processFilteredCells() {
        checkToRemoveFirstFilteredCell();
        ObjectPoolYio<PointYio> poolWayPoints = unit.walkingComponent.poolWayPoints;
        poolWayPoints.clearExternalList();

        for (Cell cell : filteredCells) {
            poolWayPoints.getFreshObject().setBy(cell.position.center);
        }
    }


    /**
     * Skips the first waypoint when the heading to it and the heading from it to the second differ
     * by at most 0.1 radians, since a straight line to the second passes it.
     */
    private void checkToRemoveFirstFilteredCell() {
        if (filteredCells.size() < 2) return;

        Cell cell1 = filteredCells.get(0);
        double a1 = unit.position.center.angleTo(cell1.position.center);

        Cell cell2 = filteredCells.get(1);
        double a2 = cell1.position.center.angleTo(cell2.position.center);

        double delta = Yio.distanceBetweenAngles(a1, a2);
        if (delta > 0.1) return;

        filteredCells.remove(0);
    }


    /**
     * Keeps each cell whose step to the next changes direction, plus the last cell; e.g. A→B→C
     * right then C→D→E up keeps A, C and E.
     */
    private void processGatheredCells() {
        filteredCells.clear();
        Direction direction = null;
        for (int index = 0; index < gatheredCells.size(); index++) {
            Cell cell = gatheredCells.get(index);
            Cell nextCell = null;
            if (index < gatheredCells.size() - 1) {
                nextCell = gatheredCells.get(index + 1);
            }
            Direction dir = cell.getDirectionTo(nextCell);
            if (nextCell == null || dir != direction) {
                filteredCells.add(cell);
            }
            direction = dir;
        }
    }


    /**
     * Follows predecessors from the target back to the unit's cell, inserting at the front so the
     * list runs from the first step to the target; the unit's own cell is left out.
     */
    private void doGatherCells() {
        gatheredCells.clear();
        Cell thisCell = targetCell;
        do {
            gatheredCells.add(0, thisCell);
            thisCell = thisCell.algoCell;
        } while (thisCell != unitCell);
    }


    private void resetAlgoCells() {
        for (Cell cell : cellField.cells) {
            cell.algoCell = null;
        }
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }

}
