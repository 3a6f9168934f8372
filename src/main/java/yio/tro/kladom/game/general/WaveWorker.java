package yio.tro.kladom.game.general;

import java.util.ArrayList;

/**
 * Breadth-first flood from a start cell. A neighbour is reached when condition(neighbour, cell)
 * holds for the cell it is reached from. waveFlag marks visited cells. The start cell is always
 * reached, with a null source.
 */
public abstract class WaveWorker {

    CellField cellField;
    ArrayList<Cell> propagationList;


    public WaveWorker(CellField cellField) {
        this.cellField = cellField;
        propagationList = new ArrayList<>();
    }


    public void apply(Cell startCell) {
        apply(startCell, null);
    }


    /**
     * The result list is cleared first and then holds every reached cell, the start cell first.
     */
    public void apply(Cell startCell, ArrayList<Cell> result) {
        if (result != null) {
            result.clear();
        }
        resetFlags();
        propagationList.clear();
        reach(startCell, null, result);
        while (propagationList.size() > 0) {
            Cell cell = propagationList.remove(0);
            for (Cell adjCell : cell.adjacentCells) {
                if (adjCell == null) continue;
                if (adjCell.waveFlag) continue;
                if (!condition(adjCell, cell)) continue;
                reach(adjCell, cell, result);
            }
        }
    }


    private void reach(Cell cell, Cell fromCell, ArrayList<Cell> result) {
        cell.waveFlag = true;
        propagationList.add(cell);
        if (result != null) {
            result.add(cell);
        }
        onCellReached(cell, fromCell);
    }


    private void resetFlags() {
        for (Cell cell : cellField.cells) {
            cell.waveFlag = false;
        }
    }


    protected void onCellReached(Cell cell, Cell fromCell) {

    }


    protected abstract boolean condition(Cell cell, Cell fromCell);
}
