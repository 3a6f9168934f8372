/*
 * Shows an announcement over the current scene. It is made of a darken layer, the close element
 * and an announce view that appears downward with inertia. A tap outside the view, or the BACK
 * key, closes it.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Modal popup opened once from the main menu after 10 completed levels.
 */
public class SceneAttraction extends ModalSceneYio {

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    private void createAnnounceView() {
        // The body is resolved from its string key here, when the scene is built.
        String bodyText = languagesManager.getString("attraction");
        uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.4)
                .centerHorizontal()
                .alignBottom(0.25)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 2.2D)
                .setTitle("thank_you")
                .setText(bodyText + "# ");
    }
}
