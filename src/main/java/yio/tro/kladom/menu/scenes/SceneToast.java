package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.elements.AnimationYio;

/**
 * A notification near the bottom of the screen, shown for a given time.
 */
public class SceneToast extends SceneNotification {

    @Override
    protected void initialize() {
        button = uiFactory.getButton()
                .setSize(0.9, 0.06)
                .centerHorizontal()
                .alignBottom(0.12)
                .setAnimation(AnimationYio.down)
                .setFont(Fonts.miniFont)
                .setTouchable(false);
    }
}
