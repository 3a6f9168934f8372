/*
 * Keeps a plan from sitting within targetDistance cells of another plan on both axes at once. Each
 * step moves it one cell away from the first such plan found. findConflictingPlan leaves the last
 * gaps in dx and dy, which apply reads to pick the axis.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.PointYio;

public class LgRuleLoneliness extends AbstractLgRule{

    LgPlan plan;
    int targetDistance;
    PointYio tempPoint;
    /**
     * Grid gaps between the closest ends of this plan and the last plan tested; they only hold for
     * the conflict right after findConflictingPlan.
     */
    int dx;
    int dy;


    public LgRuleLoneliness(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);
        this.plan = plan;

        tempPoint = new PointYio();
        targetDistance = 3;
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.loneliness;
    }


    @Override
    void apply(){
        LgPlan nearbyPlan = findConflictingPlan();
        if (nearbyPlan == null) return;

        // Moves along the axis with the larger gap, and ties go vertical. For example, dx 2 and dy
        // 1 moves horizontally; the side is chosen by comparing start cells, not the closest ends.
        if (dx > dy) {
            if (plan.one.x > nearbyPlan.one.x) {
                plan.move(Direction.right);
            } else {
                plan.move(Direction.left);
            }
        } else {
            if (plan.one.y > nearbyPlan.one.y) {
                plan.move(Direction.up);
            } else {
                plan.move(Direction.down);
            }
        }
    }


    private LgPlan findConflictingPlan() {
        for (LgPlan otherPlan : layoutGenerator.plans) {
            if (otherPlan == plan) continue;

            // calculate center position
            tempPoint.set(
                    (otherPlan.one.position.center.x + otherPlan.two.position.center.x) / 2,
                    (otherPlan.one.position.center.y + otherPlan.two.position.center.y) / 2
            );
            Cell closerCell1 = plan.getCloserCell(tempPoint);
            // The nearest pair of ends is found in two hops: this plan's end closer to the other
            // plan's midpoint, then the other plan's end closer to that cell.
            Cell closerCell2 = otherPlan.getCloserCell(closerCell1.position.center);

            dx = Math.abs(closerCell1.x - closerCell2.x);
            dy = Math.abs(closerCell1.y - closerCell2.y);

            if (dx < targetDistance && dy < targetDistance) {
                return otherPlan;
            }
        }

        return null;
    }


    @Override
    boolean isSatisfied() {
        return (findConflictingPlan() == null);
    }
}
