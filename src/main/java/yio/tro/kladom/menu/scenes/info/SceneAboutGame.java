/*
 * Cyan about screen with a back button to the settings and an announce view holding the localized
 * about text. A button inside that view opens what-to-watch. The view is built before the button
 * because the button is parented to it.
 */
package yio.tro.kladom.menu.scenes.info;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * About the game, opened from the settings. Its button opens what-to-watch, whose back button
 * returns here.
 */
public class SceneAboutGame extends SceneYio {

    private AnnounceViewElement announceViewElement;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.settings));
        createAnnounceView();
        createWhatToWatchButton();
    }


    private void createAnnounceView() {
        // The body text is looked up here, while the title is passed on as the key
        // "about_game_title".
        String bodyText = languagesManager.getString("about_game");
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.9, 0.5)
                .centerHorizontal()
                .alignBottom(0.2)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setTitle("about_game_title")
                .setText(bodyText + "# # # ");
    }


    private void createWhatToWatchButton() {
        // This button is a child of the announce view and sits 0.03 above its bottom, so it needs
        // announceViewElement already set.
        uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.66, 0.06)
                .centerHorizontal()
                .alignBottom(0.03)
                .setTouchOffset(0.03)
                .setBackground(BackgroundYio.gray)
                .applyText("what_to_watch")
                .setReaction(getOpenSceneReaction(Scenes.whatToWatch));
    }
}
