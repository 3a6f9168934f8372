/*
 * The three states a campaign item can show; launching is refused only for unknown.
 */
package yio.tro.kladom.menu.elements.customizable_list;

public enum CciType {

    unknown,
    completed,
    unlocked

}
