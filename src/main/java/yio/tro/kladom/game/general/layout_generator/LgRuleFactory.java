/*
 * Turns a rule type and a plan into a concrete layout rule and appends it to the rules list of the
 * generator. The generator is reached through the spawn worker. addRule is the entry point, and
 * createRule maps each type to its rule class, passing every rule the same generator and plan.
 */
package yio.tro.kladom.game.general.layout_generator;

/**
 * Builds the rule of a given type for a plan and adds it to the generator's rules.
 */
public class LgRuleFactory {

    /**
     * Gives access to the layout generator whose rules list receives the new rules.
     */
    LgSpawnWorker spawnWorker;


    public LgRuleFactory(LgSpawnWorker spawnWorker) {
        this.spawnWorker = spawnWorker;
    }


    /**
     * A null type adds nothing.
     */
    public void addRule(LgRuleType type, LgPlan plan) {
        if (type == null) return;
        spawnWorker.layoutGenerator.rules.add(createRule(type, plan));
    }


    private AbstractLgRule createRule(LgRuleType type, LgPlan plan) {
        LayoutGenerator layoutGenerator = spawnWorker.layoutGenerator;
        switch (type) {
            // An unlisted type falls through to the land rule, so the switch always returns a
            // rule.
            default:
            case land:
                return new LgRuleLand(layoutGenerator, plan);
            case raise:
                return new LgRuleRaise(layoutGenerator, plan);
            case side_raise:
                return new LgRuleSideRaise(layoutGenerator, plan);
            case loneliness:
                return new LgRuleLoneliness(layoutGenerator, plan);
            case side_loneliness:
                return new LgRuleSideLoneliness(layoutGenerator, plan);
            case align:
                return new LgRuleAlign(layoutGenerator, plan);
            case unite:
                return new LgRuleUnite(layoutGenerator, plan);
        }
    }
}
