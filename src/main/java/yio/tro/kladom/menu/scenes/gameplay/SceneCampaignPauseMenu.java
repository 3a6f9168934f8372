package yio.tro.kladom.menu.scenes.gameplay;

/**
 * Same buttons and background as the default pause menu.
 */
public class SceneCampaignPauseMenu extends SceneDefaultPauseMenu {

}
