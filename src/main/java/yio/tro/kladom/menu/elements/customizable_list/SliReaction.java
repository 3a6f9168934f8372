/*
 * Callback type that runs an action on one ScrollListItem.
 */
package yio.tro.kladom.menu.elements.customizable_list;

public abstract class SliReaction {

    public abstract void apply(ScrollListItem scrollListItem);
}
