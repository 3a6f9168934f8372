/*
 * Modal with a darkened backdrop, a close button, and an announce view holding the localized pro
 * version text. A button inside the view opens the game mode chooser. The view must be built
 * before that button, which is parented to it.
 */
package yio.tro.kladom.menu.scenes.info;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Says what the game holds beyond the free campaign and leads to the game mode chooser. Opened by
 * the free campaign's "want more" row and at the end of the campaign.
 */
public class SceneAboutProVersion extends ModalSceneYio {

    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
        createChooseModeButton();
    }


    private void createAnnounceView() {
        String bodyText = languagesManager.getString("about_pro_version");
        // The view is 0.95 by 0.45 with its bottom at 0.25, and it uses an inertia appear movement
        // with parameter 2.2.
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.45)
                .centerHorizontal()
                .alignBottom(0.25)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 2.2D)
                .setTitle("pro_version")
                .setText(bodyText + "# # # ");
    }


    private void createChooseModeButton() {
        // Same button layout as the about screen: 0.66 by 0.06, placed 0.03 above the view's
        // bottom.
        uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.66, 0.06)
                .centerHorizontal()
                .alignBottom(0.03)
                .setTouchOffset(0.03)
                .setBackground(BackgroundYio.gray)
                .applyText("choose_game_mode")
                .setReaction(getOpenSceneReaction(Scenes.chooseGameMode));
    }
}
