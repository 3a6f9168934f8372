/*
 * Decides whether a loaded unit standing next to a static mineral is boxed in. check floods
 * outward from the unit's cell through free cells for at most three steps, counting a depth down
 * in each cell's algoValue. It reports stuck when the flood never reaches full depth yet still
 * finds a free cell that no queued drop command targets.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.RepeatYio;

public class StuckComponent {

    WaveWorker wave;

    Unit unit;
    ArrayList<Cell> tempList;
    RepeatYio<StuckComponent> repeatCheck;


    public StuckComponent(Unit unit) {
        this.unit = unit;
        tempList = new ArrayList<>();

        initRepeats();
        initWaves();
    }


    private void initWaves() {
        // The start cell gets 3 and each step one less; a cell holding 0 is not expanded, which
        // caps the flood at three steps through active, unowned cells.
        wave = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell adjCell, Cell sourceCell) {
                if (sourceCell.algoValue == 0) return false;
                if (!adjCell.active) return false;
                if (adjCell.isOwned()) return false;
                return true;
            }


            @Override
            protected void onCellReached(Cell cell, Cell sourceCell) {
                super.onCellReached(cell, sourceCell);

                if (sourceCell == null) {
                    cell.algoValue = 3;
                } else {
                    cell.algoValue = sourceCell.algoValue - 1;
                }
            }
        };
    }


    private void initRepeats() {
        repeatCheck = new RepeatYio<StuckComponent>(this, 60) {
            @Override
            public void performAction() {
                parent.check();
            }
        };
    }


    void move() {

    }


    boolean check() {
        if (unit.tail.size() == 0) return false;
        if (unit.walkingComponent.inMotion) return false;
        if (!isAdjacentToStaticMineral()) return false;

        // All depth values are zeroed first, so values left over from an earlier flood cannot
        // block or extend this one.
        resetAlgoValues();
        wave.apply(unit.cell, tempList);

        // A gathered cell at 0 means the flood reached three steps out into open space, so the
        // unit is not stuck; otherwise it is stuck only if some gathered free cell is not yet a
        // drop target, e.g. a pocket of two free cells that are both tagged returns false.
        return !containsZeroValueCells(tempList) && containsEmptyNonTaggedCells(tempList);
    }


    private boolean containsEmptyNonTaggedCells(ArrayList<Cell> list) {
        for (Cell cell : list) {
            if (!cell.active) continue;
            if (cell.isOwned()) continue;
            if (isTaggedForDrop(cell)) continue;
            return true;
        }
        return false;
    }


    /**
     * Compares by identity against the target of every queued drop command.
     */
    private boolean isTaggedForDrop(Cell cell) {
        for (Command command : unit.brainComponent.commands) {
            if (command.type != CommandType.drop) continue;
            if (command.targetCell != cell) continue;
            return true;
        }
        return false;
    }


    private boolean containsZeroValueCells(ArrayList<Cell> list) {
        for (Cell cell : list) {
            if (cell.algoValue != 0) continue;
            return true;
        }
        return false;
    }


    private void resetAlgoValues() {
        for (Cell cell : getCellField().activeCells) {
            cell.algoValue = 0;
        }
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }


    boolean isAdjacentToStaticMineral() {
        for (Cell adjacentCell : unit.cell.adjacentCells) {
            if (!adjacentCell.hasMineral()) continue;
            if (adjacentCell.mineral.dynamic) continue;
            return true;
        }
        return false;
    }

}
