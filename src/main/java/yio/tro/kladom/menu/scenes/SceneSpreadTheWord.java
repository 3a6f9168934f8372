/*
 * Modal announcement scene: a darkened backdrop, a close button and a panel 0.4 tall from bottom
 * 0.25 that shows the localized spread_the_word text under a fixed title.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneSpreadTheWord extends ModalSceneYio{

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    private void createAnnounceView() {
        // The text is fetched from the language manager when initialize builds the panel.
        String bodyText = languagesManager.getString("spread_the_word");
        uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.4)
                .centerHorizontal()
                .alignBottom(0.25)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 2.2D)
                .setTitle("S-kladom")
                .setText(bodyText + "# ");
    }
}
