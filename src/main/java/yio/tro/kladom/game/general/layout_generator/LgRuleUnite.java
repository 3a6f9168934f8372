/*
 * Paired rule that draws a plan's start cell toward the start cell of any other plan. Each step
 * moves it one cell in the grid direction nearest the angle between their centers. It is satisfied
 * once the two start cells are adjacent, or when there is no target.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleUnite extends AbstractPairedRule{

    public LgRuleUnite(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator, plan);
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.unite;
    }


    @Override
    protected boolean canBePairedTo(LgPlan otherPlan) {
        return true;
    }


    @Override
    void apply(){
        if (targetPlan == null) return;

        double angle = plan.one.position.center.angleTo(targetPlan.one.position.center);
        Direction direction = DirectionWorker.getNearestDirection(angle);
        plan.move(direction);
    }


    @Override
    boolean isSatisfied() {
        if (targetPlan == null) return true;

        return plan.one.isAdjacentTo(targetPlan.one);
    }
}
