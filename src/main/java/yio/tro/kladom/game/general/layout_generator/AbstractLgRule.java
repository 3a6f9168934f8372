package yio.tro.kladom.game.general.layout_generator;

/**
 * A layout rule: while it is not satisfied, each generator step applies it once more.
 */
public abstract class AbstractLgRule {

    protected LayoutGenerator layoutGenerator;


    public AbstractLgRule(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;
    }


    public abstract LgRuleType getType();


    abstract void apply();


    abstract boolean isSatisfied();
}
