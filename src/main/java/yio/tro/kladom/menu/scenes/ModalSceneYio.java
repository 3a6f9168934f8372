package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.Input;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * A scene shown over the current one, which stays. The close button is an invisible full-screen
 * element: a tap on it (outside the elements above it) or BACK closes the scene.
 */
public abstract class ModalSceneYio extends SceneYio {

    protected ButtonYio defaultPanel;


    @Override
    public boolean isModal() {
        return true;
    }


    protected void createDarken() {
        uiFactory.getDarkenElement()
                .setSize(1, 1)
                .setAnimation(AnimationYio.none)
                .setTouchable(false);
    }


    protected void createCloseButton() {
        uiFactory.getCloseButtonElement()
                .setSize(1, 1)
                .setAnimation(AnimationYio.none)
                .setHotkeyKeycode(Input.Keys.BACK)
                .setReaction(getCloseReaction());
    }


    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    protected void createDefaultPanel(double height) {
        defaultPanel = uiFactory.getButton()
                .setSize(getPanelWidth(), height)
                .centerHorizontal()
                .alignBottom(getCenterY() - height / 2)
                .setSilent(true);
    }


    protected double getPanelWidth() {
        return 0.9;
    }


    /**
     * Vertical centre of the default panel, a fraction of the screen height.
     */
    protected double getCenterY() {
        return 0.45;
    }
}
