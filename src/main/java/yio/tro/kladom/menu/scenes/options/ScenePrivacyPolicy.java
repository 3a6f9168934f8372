/*
 * Modal scene that shows a fixed privacy text in one large announce view over a darkened
 * background, with a close button. The title and body are literal strings and do not pass through
 * languagesManager.
 */
package yio.tro.kladom.menu.scenes.options;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class ScenePrivacyPolicy extends ModalSceneYio{


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
    }


    private void createAnnounceView() {
        // The view is not kept in a field because its text is set once at creation and never
        // refreshed. At 0.95 by 0.9 with its bottom at 0, it covers most of the screen, and it
        // appears with the down animation and soft rubber-band movement at 2.2.
        uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.9)
                .centerHorizontal()
                .alignBottom(0)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.soft_rubber_band, 2.2)
                .setTitle("Privacy policy")
                .setText(getArticle());
    }


    /**
     * Returns the two literal parts joined in order, with no separator added between them.
     */
    private String getArticle() {
        String ownPart = "'S-kladom' application does not collect or store any personal data.# #";

        String googlePlayPart = "If you installed this application from Google Play, then Google Play does collect some personal data. Please see the privacy policy for Google Play Services here: https://policies.google.com/privacy# #You can contact developer via email: contact@developer.example";

        return ownPart + googlePlayPart;
    }

}
