/*
 * Keeps other plans out of a band that runs alongside a plan. Another plan conflicts when either
 * of its end cells falls within this plan's span, extended by areaOffset along its axis. It must
 * also have its end nearest this plan's midpoint fewer than targetDistance rows or columns away
 * across that axis. apply moves the plan one cell away from the first conflict, choosing the side
 * by comparing start cells.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;

public class LgRuleSideLoneliness extends AbstractLgRule{

    int areaOffset;
    int targetDistance;
    PointYio tempPoint;
    LgPlan plan;


    public LgRuleSideLoneliness(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);
        this.plan = plan;

        tempPoint = new PointYio();
        targetDistance = 3;
        // With targetDistance 3, the band reaches two cells past each end.
        areaOffset = targetDistance - 1;
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.side_loneliness;
    }


    @Override
    void apply(){
        LgPlan conflictingPlan = findConflictingPlan();
        if (conflictingPlan == null) return;

        if (DirectionWorker.isHorizontal(plan.direction)) {
            if (plan.one.y < conflictingPlan.one.y) {
                plan.move(Direction.down);
            } else {
                plan.move(Direction.up);
            }
        } else {
            if (plan.one.x < conflictingPlan.one.x) {
                plan.move(Direction.left);
            } else {
                plan.move(Direction.right);
            }
        }
    }


    private LgPlan findConflictingPlan() {
        for (LgPlan otherPlan : layoutGenerator.plans) {
            if (otherPlan == plan) continue;
            if (!isInSideArea(otherPlan)) continue;
            if (getSideDistanceTo(otherPlan) >= targetDistance) continue;

            return otherPlan;
        }

        return null;
    }


    private boolean isInSideArea(Cell cell) {
        // Only the coordinate along the plan's axis is tested, and the case picks which end bounds
        // the band from below. For example, a right-facing plan from x 5 to x 9 covers x 3 through
        // 11.
        switch (plan.direction) {
            case up:
                return cell.y >= plan.one.y - areaOffset && cell.y <= plan.two.y + areaOffset;
            case right:
                return cell.x >= plan.one.x - areaOffset && cell.x <= plan.two.x + areaOffset;
            case down:
                return cell.y >= plan.two.y - areaOffset && cell.y <= plan.one.y + areaOffset;
            case left:
                return cell.x >= plan.two.x - areaOffset && cell.x <= plan.one.x + areaOffset;
        }
        // A direction outside the four cases puts nothing in the band.
        return false;
    }


    private boolean isInSideArea(LgPlan testLgPlan) {
        return isInSideArea(testLgPlan.one) || isInSideArea(testLgPlan.two);
    }


    private int getSideDistanceTo(LgPlan otherPlan) {
        updateTempPointByCenter();
        Cell closestCell = otherPlan.getCloserCell(tempPoint);

        if (DirectionWorker.isHorizontal(plan.direction)) {
            return Math.abs(plan.one.y - closestCell.y);
        } else {
            return Math.abs(plan.one.x - closestCell.x);
        }
    }


    private void updateTempPointByCenter() {
        tempPoint.set(
                (plan.one.position.center.x + plan.two.position.center.x) / 2,
                (plan.one.position.center.y + plan.two.position.center.y) / 2
        );
    }


    @Override
    boolean isSatisfied() {
        return (findConflictingPlan() == null);
    }
}
