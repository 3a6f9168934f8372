/*
 * Keeps at least two active cells of clearance on both flanks of a plan. It checks the side found
 * by rotating the plan's direction by -1 at one and by +1 at two, and steps away from any side
 * that is too close.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleSideRaise extends AbstractLgRule{

    LgPlan plan;


    public LgRuleSideRaise(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);
        this.plan = plan;
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.side_raise;
    }


    @Override
    void apply(){
        Direction direction1 = DirectionWorker.rotate(plan.direction, -1);
        Direction direction2 = DirectionWorker.rotate(plan.direction, 1);

        if (measurePathToTheWall(plan.one, direction1) < 2) {
            plan.move(direction2);
        }
        // The second check runs after a possible first move, so a plan squeezed on both sides can
        // shift one way and then back.
        if (measurePathToTheWall(plan.two, direction2) < 2) {
            plan.move(direction1);
        }
    }


    private int measurePathToTheWall(Cell startCell, Direction direction) {
        int counter = 0;
        Cell cell = startCell;
        while (cell.active) {
            cell = cell.getAdjacentCell(direction);
            counter++;
        }
        // Returns the active cells beyond the start, not counting it; a result below 2 means the
        // flank is too close.
        return counter - 1;
    }


    @Override
    boolean isSatisfied() {
        Direction direction1 = DirectionWorker.rotate(plan.direction, -1);
        Direction direction2 = DirectionWorker.rotate(plan.direction, 1);

        if (measurePathToTheWall(plan.one, direction1) < 2) return false;
        if (measurePathToTheWall(plan.two, direction2) < 2) return false;

        return true;
    }
}
