package yio.tro.kladom.menu.elements;

/**
 * Yes/no test evaluated on demand; InterfaceElement asks one whether it may appear.
 */
public abstract class ConditionYio {

    public abstract boolean get();

}
