/*
 * Pushes a plan away from walls until both of its end cells have at least two active cells beyond
 * them in every direction.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleRaise extends AbstractLgRule{

    public LgPlan plan;


    public LgRuleRaise(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);
        this.plan = plan;
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.raise;
    }


    @Override
    void apply() {
        for (Direction direction : Direction.values()) {
            if (measurePathToTheWall(plan.one, direction) < 2 || measurePathToTheWall(plan.two, direction) < 2) {
                // Each direction is checked in turn and the move goes away from it, so one call
                // can shift the plan more than once.
                plan.move(DirectionWorker.getOpposite(direction));
            }
        }
    }


    private int measurePathToTheWall(Cell startCell, Direction direction) {
        int counter = 0;
        Cell cell = startCell;
        while (cell.active) {
            cell = cell.getAdjacentCell(direction);
            counter++;
        }
        // Minus one drops the start cell. From an active start with one active neighbour before a
        // wall, counter is 2 and the result is 1, which counts as too close.
        return counter - 1;
    }


    @Override
    boolean isSatisfied() {
        for (Direction direction : Direction.values()) {
            if (measurePathToTheWall(plan.one, direction) < 2) return false;
            if (measurePathToTheWall(plan.two, direction) < 2) return false;
        }

        return true;
    }
}
