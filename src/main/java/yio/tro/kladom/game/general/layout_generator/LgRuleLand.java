/*
 * Pushes a plan along its own axis, one cell per step, toward the nearer wall until one of its end
 * cells is adjacent to the wall cell. isSatisfied recomputes the direction and wall cell on every
 * call, and apply does the same refresh before moving.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleLand extends AbstractLgRule {

    public LgPlan plan;
    public Cell wallCell;
    Direction targetDirection;


    public LgRuleLand(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);
        this.plan = plan;

        wallCell = null;
        targetDirection = null;
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.land;
    }


    @Override
    void apply(){
        updateWallCell();
        plan.move(targetDirection);
    }


    private void updateWallCell() {
        updateTargetDirection();
        wallCell = plan.one;
        // The wall is the first inactive cell from one in targetDirection; heading forward, the
        // walk also passes over the plan's own cells.
        while (wallCell.active) {
            wallCell = wallCell.getAdjacentCell(targetDirection);
        }
    }


    private void updateTargetDirection() {
        // Counts active cells from two forward and from one backward. For example, 3 against 5
        // heads forward, and a tie heads backward.
        int len1 = measurePathToTheWall(plan.two, plan.direction);
        Direction opposite = DirectionWorker.rotate(plan.direction, 2);
        int len2 = measurePathToTheWall(plan.one, opposite);

        if (len1 < len2) {
            targetDirection = plan.direction;
        } else {
            targetDirection = opposite;
        }
    }


    private int measurePathToTheWall(Cell startCell, Direction direction) {
        int counter = 0;
        Cell cell = startCell;
        while (cell.active) {
            cell = cell.getAdjacentCell(direction);
            counter++;
        }
        return counter;
    }


    @Override
    boolean isSatisfied() {
        updateWallCell();
        return plan.one.isAdjacentTo(wallCell) || plan.two.isAdjacentTo(wallCell);
    }
}
