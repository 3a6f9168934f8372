package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;

/**
 * Short message at the top of the screen that hides itself after a while. show() takes a string
 * key or plain text.
 */
public class SceneNotification extends ModalSceneYio {

    protected ButtonYio button;
    long hideTime;


    public SceneNotification() {
        hideTime = 0;
    }


    @Override
    protected void initialize() {
        button = uiFactory.getButton()
                .setSize(0.9, 0.05)
                .centerHorizontal()
                .alignTop(0.01)
                .setAnimation(AnimationYio.up)
                .setFont(Fonts.miniFont)
                .setTouchable(false);
    }


    public void show(String key) {
        show(key, 1500);
    }


    public void show(String key, long milliseconds) {
        create();
        button.applyText(key);
        hideTime = System.currentTimeMillis() + milliseconds;
    }


    @Override
    public void move() {
        super.move();
        // hideTime is 0 while nothing is shown, so destroy runs once per message.
        if (hideTime == 0) return;
        if (System.currentTimeMillis() < hideTime) return;
        hideTime = 0;
        destroy();
    }
}
