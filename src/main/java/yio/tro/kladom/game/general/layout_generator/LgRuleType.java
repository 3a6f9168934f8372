/*
 * Kinds of layout rule that LgRuleFactory turns into rule objects.
 */
package yio.tro.kladom.game.general.layout_generator;

public enum LgRuleType {

    land,
    raise,
    side_raise,
    loneliness,
    side_loneliness,
    align,
    unite

}
