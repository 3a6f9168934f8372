/*
 * A single square of the grid: it stores its column and row, the circle it occupies on screen, its
 * four neighbours, whether it is active, what occupies it (a unit or a mineral), and scratch
 * values used by algorithms, fog and lighting. CellField creates each cell and then calls
 * updatePosition, updateAdjacentCells and resetActiveStatus in that order, because the active
 * status is derived from the neighbours. Ownership queries treat a unit or a dynamic mineral as
 * dynamic ownership and a non-dynamic mineral as static ownership.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.factor_yio.FactorYio;

public class Cell {

    CellField cellField;
    public int x, y;
    public CircleYio position;
    /**
     * A slot stays null where the neighbour would fall outside the grid.
     */
    public Cell[] adjacentCells;
    public boolean active;
    public boolean waveFlag;
    public WallType wallType;
    public Mineral mineral;
    public Cell algoCell;
    public Unit unit;
    public boolean dynamicObstacleFlag;
    public int algoValue;
    /**
     * Scratch flag shared between algorithms; DashManager clears it on active cells and then sets
     * it on drop targets.
     */
    public boolean algoFlag;
    public boolean fog;
    public boolean previousFog;
    public FactorYio fogFactor;
    public boolean blackMark;
    public FactorYio glowFactor;
    public double lightingValue;
    public boolean hcFlag;


    /**
     * The cell starts inactive and empty, with lightingValue 1. Its circle and neighbours stay
     * unset until CellField runs updatePosition and updateAdjacentCells.
     */
    public Cell(CellField cellField, int x, int y) {
        this.cellField = cellField;
        this.x = x;
        this.y = y;

        position = new CircleYio();
        adjacentCells = new Cell[4];
        active = false;
        waveFlag = false;
        wallType = null;
        mineral = null;
        algoCell = null;
        unit = null;
        dynamicObstacleFlag = false;
        algoValue = 0;
        algoFlag = false;
        fog = false;
        previousFog = false;
        fogFactor = new FactorYio();
        blackMark = false;
        glowFactor = new FactorYio();
        lightingValue = 1;
        hcFlag = false;
    }


    /**
     * The centre is the field origin plus the column or row offset plus half a cell; for example,
     * cellSize 100, field x 40 and x = 3 give 40 + 300 + 50 = 390.
     */
    void updatePosition() {
        float cellSize = cellField.cellSize;
        position.setRadius(cellSize / 2);
        position.center.set(
                cellField.position.x + x * cellSize + cellSize / 2,
                cellField.position.y + y * cellSize + cellSize / 2
        );
    }


    void updateAdjacentCells() {
        // indices follow Direction ordinals: up, right, down, left
        adjacentCells[0] = cellField.getCellSafely(x, y + 1);
        adjacentCells[1] = cellField.getCellSafely(x + 1, y);
        adjacentCells[2] = cellField.getCellSafely(x, y - 1);
        adjacentCells[3] = cellField.getCellSafely(x - 1, y);
    }


    /**
     * Returns the direction whose ordinal is the index of the matching neighbour slot, or null
     * when the given cell is not a neighbour.
     */
    public Direction getDirectionTo(Cell cell) {
        for (int i = 0; i < adjacentCells.length; i++) {
            Cell adjCell = adjacentCells[i];
            if (adjCell == cell) return Direction.values()[i];
        }
        return null;
    }


    public Cell getAdjacentCell(Direction direction) {
        return adjacentCells[direction.ordinal()];
    }


    /**
     * A neighbour outside the grid counts as not active.
     */
    public boolean isAdjacentToActiveCell(Direction direction) {
        Cell neighbour = getAdjacentCell(direction);
        if (neighbour == null) return false;
        return neighbour.active;
    }


    public boolean isAdjacentToActiveCell() {
        for (Cell adjCell : adjacentCells) {
            if (adjCell == null) continue;
            if (adjCell.active) return true;
        }
        return false;
    }


    public boolean isAdjacentToWall() {
        for (Cell adjCell : adjacentCells) {
            if (!adjCell.active) return true;
        }

        return false;
    }


    /**
     * A neighbour missing because it lies outside the grid does not count as a wall here.
     */
    public boolean isAdjacentToWall(Direction direction) {
        Cell neighbour = getAdjacentCell(direction);
        if (neighbour == null) return false;
        return !neighbour.active;
    }


    public boolean isAdjacentTo(Cell targetCell) {
        for (Cell adjCell : adjacentCells) {
            if (adjCell == targetCell) return true;
        }
        return false;
    }


    /**
     * Only cells on the outer ring of the grid have a null slot, since getCellSafely returns null
     * out of bounds.
     */
    public boolean isNearEdge() {
        for (Cell adjCell : adjacentCells) {
            if (adjCell == null) return true;
        }
        return false;
    }


    public void setMineral(Mineral mineral) {
        this.mineral = mineral;
    }


    public boolean hasMineral() {
        return mineral != null;
    }


    /**
     * Marks every cell active except the outer ring, so the neighbours must already be filled in.
     */
    void resetActiveStatus() {
        active = !isNearEdge();
    }


    public void setUnit(Unit unit) {
        this.unit = unit;
    }


    public boolean isOwnedDynamically() {
        if (unit != null) return true;
        if (mineral != null) {
            if (mineral.dynamic) {
                return true;
            }
        }
        return false;
    }


    public boolean isOwnedStatically() {
        if (mineral == null) return false;
        return !mineral.dynamic;
    }


    /**
     * A unit takes precedence when a cell holds both a unit and a mineral; an empty cell gives
     * null.
     */
    public Object getOwner() {
        if (unit != null) return unit;
        if (mineral != null) return mineral;
        return null;
    }


    public boolean hasBlackMark() {
        return blackMark;
    }


    public void setBlackMark(boolean blackMark) {
        this.blackMark = blackMark;
    }


    public boolean isOwned() {
        return isOwnedStatically() || isOwnedDynamically();
    }


    @Override
    public String toString() {
        if (hasMineral()) {
            return "[Cell: " + x + ", " + y + " with " + mineral + "]";
        } else {
            return "[Cell: " + x + ", " + y + "]";
        }
    }


    public boolean hasCoordinates(int x1, int y1) {
        return x == x1 && y == y1;
    }
}
