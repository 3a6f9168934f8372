/*
 * Lists the kinds of run the game supports.
 */
package yio.tro.kladom.game.general;

public enum GameMode {

    skirmish, editor, custom, calendar, campaign, tutorial

}
