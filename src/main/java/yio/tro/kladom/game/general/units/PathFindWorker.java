/*
 * Breadth-first flood fill over the cell grid from a start cell, in which subclasses decide which
 * neighbours may be entered and what to record when a cell is reached. It explores the whole
 * reachable region instead of stopping at the end cell; the end cell only sets the order in which
 * the four neighbours are tried.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public abstract class PathFindWorker {

    CellField cellField;
    protected ArrayList<Cell> propagationList;
    Direction targetDirection;


    public PathFindWorker(CellField cellField) {
        this.cellField = cellField;
        propagationList = new ArrayList<>();
    }


    /**
     * Each cell is flagged when queued, so it is queued and reported at most once, and the start
     * cell is reported with a null source. Neighbours are tried from the direction nearest the
     * start-to-end angle, so among equally short routes, those that leave toward the end are found
     * first.
     */
    public void apply(Cell startCell, Cell endCell) {
        updateTargetDirection(startCell, endCell);
        resetFlags();
        propagationList.clear();
        addToList(startCell);
        onCellReached(startCell, null);
        while (propagationList.size() > 0) {
            Cell cell = pickCellToExpand();
            propagationList.remove(cell);
            Direction direction = targetDirection;
            for (int i = 0; i < 4; i++) {
                Cell adjCell = cell.getAdjacentCell(direction);
                direction = DirectionWorker.rotate(direction, 1);
                if (!isAdjacentCellValid(adjCell)) continue;
                if (!condition(adjCell, cell)) continue;
                addToList(adjCell);
                onCellReached(adjCell, cell);
            }
        }
    }


    private void updateTargetDirection(Cell startCell, Cell endCell) {
        double angle = startCell.position.center.angleTo(endCell.position.center);
        targetDirection = DirectionWorker.getNearestDirection(angle);
    }


    /**
     * Taking the head makes the list a FIFO queue, which yields fewest-step routes; subclasses may
     * override this.
     */
    protected Cell pickCellToExpand() {
        return propagationList.get(0);
    }


    protected boolean isAdjacentCellValid(Cell cell) {
        if (cell == null) return false;
        if (!cell.active) return false;
        return !cell.waveFlag;
    }


    void addToList(Cell cell) {
        cell.waveFlag = true;
        propagationList.add(cell);
    }


    protected void resetFlags() {
        for (Cell cell : cellField.activeCells) {
            cell.waveFlag = false;
        }
    }


    protected void onCellReached(Cell cell, Cell fromCell) {

    }


    protected abstract boolean condition(Cell adjCell, Cell currentCell);
}
