/*
 * Drives a unit through four states: find a pickable static mineral, wander to a random free cell
 * when none is found, pick minerals up into the tail, and carry the load to high rows to drop it.
 * apply runs through a repeat helper with period argument 3 and returns early while the unit is
 * travelling, so each goTo finishes before the next state is judged. stateIndex keeps the state
 * between calls. targetMineralCell links the find and pick-up states and is cleared whenever a
 * pick-up attempt ends.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.RepeatYio;

public class SampleBrainComponent extends BrainComponent {

    RepeatYio<SampleBrainComponent> repeatApply;
    public Cell targetMineralCell;
    ArrayList<Cell> tempList;
    public int stateIndex;


    public SampleBrainComponent(Unit unit) {
        super(unit);

        targetMineralCell = null;
        tempList = new ArrayList<>();
        stateIndex = 0;

        initRepeats();
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<SampleBrainComponent>(this, 3) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
    }


    @Override
    void move() {
        repeatApply.move();
    }


    @Override
    void apply() {
        if (isUnitInTravel()) return;

        switch (stateIndex) {
            default:
                System.out.println("BrainComponent.apply: not defined");
                break;
            case 0: // find
                // A true result means either the mineral is in reach or the unit has just been
                // sent next to it, and state 2 rechecks either way; with nothing to pick, a
                // non-empty tail leads to dropping and an empty one to wandering.
                if (findMineralToPickUp()) {
                    stateIndex = 2;
                } else {
                    if (unit.tail.size() > 0) {
                        stateIndex = 3;
                    } else {
                        stateIndex = 1;
                    }
                }
                break;
            case 1: // search
                goToRandomFreeCell();
                stateIndex = 0;
                break;
            case 2: // pick up
                if (targetMineralCell == null) {
                    stateIndex = 0;
                } else if (!targetMineralCell.isOwnedStatically()) {
                    targetMineralCell = null;
                    stateIndex = 0;
                } else if (unit.canPickUp(targetMineralCell.mineral)) {
                    unit.pickUp(targetMineralCell.mineral);
                    targetMineralCell = null;
                    // At most 3 pieces are collected before the unit heads off to drop them.
                    if (unit.tail.size() < 3) {
                        stateIndex = 0;
                    } else {
                        stateIndex = 3;
                    }
                } else {
                    targetMineralCell = null;
                    stateIndex = 0;
                }
                break;
            case 3: // drop that stuff somewhere
                // A drop needs the unit within the last 8 rows (height 30 means y at least 22) and
                // at least 2 free neighbours; otherwise it relocates and retries on the next call,
                // staying in state 3 until the tail is empty.
                if (unit.cell.y < getCellField().height - 8) {
                    goSomewhereAtTheTop();
                } else if (countAdjacentEmptyCells(unit.cell) < 2) {
                    goSomewhereAtTheTop();
                } else {
                    Cell targetCell = findCellToDropMineral();
                    if (targetCell == null) {
                        stateIndex = 1;
                        System.out.println("BrainComponent.apply: can't drop mineral");
                    } else {
                        unit.dropTo(targetCell);
                        if (unit.tail.size() == 0) {
                            stateIndex = 0;
                        }
                    }
                }
                break;
        }
    }


    /**
     * Scores each active unowned cell as its row minus its horizontal distance from the unit, e.g.
     * row 25 straight above scores 25 and row 27 four columns away scores 23. Rows are scanned
     * from the highest down with a strict comparison, so ties go to the higher row, then the lower
     * x.
     */
    private Cell findCellToDropMineral() {
        Cell bestCell = null;
        int bestScore = 0;
        for (int y = getCellField().height - 1; y >= 0; y--) {
            for (int x = 0; x < getCellField().width; x++) {
                Cell cell = getCellField().array[x][y];
                if (!cell.active) continue;
                if (cell.isOwned()) continue;
                int score = cell.y - Math.abs(cell.x - unit.cell.x);
                if (bestCell == null || score > bestScore) {
                    bestScore = score;
                    bestCell = cell;
                }
            }
        }
        return bestCell;
    }


    /**
     * Makes up to 500 random tries for a cell with y at least height minus 6 that is not
     * statically owned and has at least 3 free neighbours, then falls back to a random free cell.
     */
    private void goSomewhereAtTheTop() {
        int counter = 500;
        while (counter > 0) {
            counter--;
            int index = YioGdxGame.random.nextInt(getCellField().activeCells.size());
            Cell cell = getCellField().activeCells.get(index);
            if (cell.y < getCellField().height - 6) continue;
            if (cell.isOwnedStatically()) continue;
            if (countAdjacentEmptyCells(cell) < 3) continue;
            unit.goTo(cell);
            return;
        }
        goToRandomFreeCell();
    }


    private int countAdjacentEmptyCells(Cell aCell) {
        int c = 0;
        for (Cell adjacentCell : aCell.adjacentCells) {
            if (adjacentCell.active && !adjacentCell.isOwned()) c++;
        }
        return c;
    }


    private void goToRandomFreeCell() {
        ArrayList<Cell> list = getCellField().activeCells;
        Cell cell;
        do {
            int index = YioGdxGame.random.nextInt(list.size());
            cell = list.get(index);
        } while (cell.isOwnedStatically());
        unit.goTo(cell);
    }


    /**
     * When the mineral cannot be picked up from here, the unit is sent to the nearest free
     * neighbour of it and true is still returned, so state 2 tries again after the walk.
     */
    private boolean findMineralToPickUp() {
        targetMineralCell = findCellWithStaticMineral();
        if (targetMineralCell == null) return false;
        if (unit.canPickUp(targetMineralCell.mineral)) return true;

        // we know that we must pick up mineral but we can't
        updateTempListByAdjacentCells();
        if (tempList.size() == 0) return false;
        Cell targetCell = findClosestCell(tempList);
        unit.goTo(targetCell);
        return true;
    }


    private void updateTempListByAdjacentCells() {
        tempList.clear();
        for (Cell adjCell : targetMineralCell.adjacentCells) {
            if (adjCell.active && !adjCell.isOwned()) {
                tempList.add(adjCell);
            }
        }
    }


    private Cell findClosestCell(ArrayList<Cell> list) {
        float minD = 0;
        Cell target = null;
        for (Cell cell : list) {
            float d = unit.position.center.distanceTo(cell.position.center);
            if (target == null || d < minD) {
                minD = d;
                target = cell;
            }
        }
        return target;
    }


    private boolean isUnitInTravel() {
        return unit.walkingComponent.isInTravel();
    }


    /**
     * The nearest qualifying mineral wins, but its distance is divided by 25 when it already
     * touches the unit's body or tail, e.g. a touching one 100 away scores 4 and beats a loose one
     * at 50.
     */
    private Cell findCellWithStaticMineral() {
        Cell target = null;
        float selectionValue = 0;
        for (Cell cell : getCellField().activeCells) {
            if (!isGoodStaticMineralToPickUp(cell)) continue;
            float distanceToUnit = unit.position.center.distanceTo(cell.position.center);
            boolean adjToThisUnit = unit.isBodyOrTailAdjacentTo(cell);
            if (adjToThisUnit) distanceToUnit /= 25f;
            if (target == null || distanceToUnit < selectionValue) {
                selectionValue = distanceToUnit;
                target = cell;
            }
        }
        return target;
    }


    /**
     * Only non-dynamic minerals with y at most 8 and at least one free neighbour qualify.
     */
    private boolean isGoodStaticMineralToPickUp(Cell cell) {
        if (!cell.hasMineral()) return false;
        if (!doesCellHaveAdjacentEmptyCells(cell)) return false;
        if (cell.mineral.dynamic) return false;
        if (cell.y > 8) return false;
        return true;
    }


    private boolean doesCellHaveAdjacentEmptyCells(Cell cell) {
        for (Cell adjacentCell : cell.adjacentCells) {
            if (adjacentCell.active && !adjacentCell.isOwned()) return true;
        }
        return false;
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }
}
