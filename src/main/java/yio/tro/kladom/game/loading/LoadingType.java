/*
 * Kinds of level load that LoadingManager maps to loading processes.
 */
package yio.tro.kladom.game.loading;

public enum LoadingType {

    skirmish,
    editor_create,
    calendar,
    campaign_random,
    load,
    tutorial,
    campaign_import,

}
