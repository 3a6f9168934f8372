/*
 * Callers run an action through perform, which calls the subclass's apply.
 */
package yio.tro.kladom.menu.reactions;

public abstract class Reaction {

    protected abstract void apply();


    public void perform() {
        apply();
    }

}
