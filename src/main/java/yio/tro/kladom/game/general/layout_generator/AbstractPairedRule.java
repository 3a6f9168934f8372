/*
 * Base for rules that tie one plan to a second plan, targetPlan, chosen once in the constructor.
 * The choice first reuses an align rule that already targets this plan, which makes the pair
 * mutual. Otherwise it draws a random candidate that the subclass accepts and that no other align
 * rule already uses. targetPlan stays null when nothing qualifies, and subclasses treat that as
 * nothing to do.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;

public abstract class AbstractPairedRule extends AbstractLgRule{

    public LgPlan plan;
    public LgPlan targetPlan;
    /**
     * Scratch list of candidates, refilled on each random pick.
     */
    private ArrayList<LgPlan> tList;


    public AbstractPairedRule(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);
        this.plan = plan;
        tList = new ArrayList<>();
        updateTargetPlan();
    }


    private void updateTargetPlan() {
        targetPlan = null;
        targetPlan = getPairedPlanFromOtherRule();
        if (targetPlan != null) return;
        targetPlan = getRandomFreePlan();
    }


    private LgPlan getPairedPlanFromOtherRule() {
        for (AbstractLgRule abstractLgRule : layoutGenerator.rules) {
            if (!(abstractLgRule instanceof LgRuleAlign)) continue;
            LgRuleAlign lgRuleAlign = (LgRuleAlign) abstractLgRule;
            if (lgRuleAlign.targetPlan != plan) continue;
            return lgRuleAlign.plan;
        }
        return null;
    }


    private LgPlan getRandomFreePlan() {
        tList.clear();
        for (LgPlan lgPlan : layoutGenerator.plans) {
            if (lgPlan == plan) continue;
            if (!canBePairedTo(lgPlan)) continue;
            tList.add(lgPlan);
        }
        if (tList.size() == 0)
            return null;

        for (AbstractLgRule abstractLgRule : layoutGenerator.rules) {
            if (abstractLgRule == this) continue;
            if (!(abstractLgRule instanceof LgRuleAlign)) continue;
            LgRuleAlign lgRuleAlign = (LgRuleAlign) abstractLgRule;
            // Dropping both sides of every other align pair stops one plan from being claimed by
            // two align pairs.
            tList.remove(lgRuleAlign.plan);
            tList.remove(lgRuleAlign.targetPlan);
        }
        if (tList.size() == 0)
            return null;

        return tList.get(layoutGenerator.random.nextInt(tList.size()));
    }


    protected abstract boolean canBePairedTo(LgPlan otherPlan);
}
