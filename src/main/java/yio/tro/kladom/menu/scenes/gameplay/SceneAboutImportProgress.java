/*
 * Builds a modal scene with a darkened backdrop, a close button and one multi-line text panel
 * filled from the "about_import_progress" string key, created in that order by initialize.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneAboutImportProgress extends ModalSceneYio{

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createPanel();
    }


    private void createPanel() {
        // The bottom offset is 0.45 - 0.33 / 2 = 0.285, so the 0.33-high panel spans 0.285 to
        // 0.615 and its middle sits at 0.45.
        uiFactory.getButton()
                .setSize(0.9, 0.33)
                .centerHorizontal().alignBottom(0.45 - 0.33 / 2)
                .setSilent(true)
                .setFont(Fonts.miniFont)
                .applyManyTextLines("about_import_progress")
                .setAppearParameters(MovementType.soft_big_rubber_band, 3);
    }
}
