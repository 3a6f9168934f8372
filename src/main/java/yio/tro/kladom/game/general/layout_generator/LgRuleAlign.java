/*
 * Paired rule that slides a plan sideways, one cell per step, until its start cell shares a row
 * (horizontal plan) or a column (vertical plan) with the start cell of a parallel target plan.
 * With no target, the rule counts as satisfied.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleAlign extends AbstractPairedRule{


    public LgRuleAlign(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator, plan);
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.align;
    }


    @Override
    void apply(){
        if (targetPlan == null) return;

        // Both checks run in one call, and the second sees the position after a possible first
        // move.
        if (DirectionWorker.isHorizontal(plan.direction)) {
            if (targetPlan.one.y > plan.one.y) {
                plan.move(Direction.up);
            }
            if (targetPlan.one.y < plan.one.y) {
                plan.move(Direction.down);
            }
        } else {
            if (targetPlan.one.x > plan.one.x) {
                plan.move(Direction.right);
            }
            if (targetPlan.one.x < plan.one.x) {
                plan.move(Direction.left);
            }
        }
    }


    @Override
    boolean isSatisfied() {
        if (targetPlan == null) return true;

        if (DirectionWorker.isHorizontal(plan.direction)) {
            return targetPlan.one.y == plan.one.y;
        } else {
            return targetPlan.one.x == plan.one.x;
        }
    }


    @Override
    protected boolean canBePairedTo(LgPlan otherPlan) {
        // Only parallel plans are candidates, since alignment compares a single coordinate.
        return DirectionWorker.areParallel(plan.direction, otherPlan.direction);
    }
}
