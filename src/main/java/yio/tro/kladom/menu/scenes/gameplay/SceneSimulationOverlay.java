/*
 * Builds the in-level overlay: a pause button in the top right corner, which the BACK key also
 * fires, and a small label near the top naming the current touch mode. Pausing tells the game
 * controller first, then applies a full UI transition, then has MenuSwitcher create the pause
 * menu. The label is refreshed on each appearance and whenever onTouchModeSet is called from
 * outside.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import com.badlogic.gdx.Input;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Overlay of every level: the pause button (also on BACK), which opens the pause menu of the
 * mode, and the name of the current touch mode.
 */
public class SceneSimulationOverlay extends SceneYio {

    private LabelElement tmNameLabel;


    @Override
    protected void initialize() {
        createPauseButton();
        createTmNameLabel();
    }


    private void createPauseButton() {
        // The size is 0.05 of the screen height, converted to a fraction of the width through
        // GraphicsYio.convertToWidth.
        uiFactory.getButton()
                .setSize(GraphicsYio.convertToWidth(0.05))
                .alignRight(0)
                .alignTop(0)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .setCustomTexture(getTextureFromAtlas("pause"))
                .setHotkeyKeycode(Input.Keys.BACK)
                .setReaction(getPauseReaction());
    }


    private Reaction getPauseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getGameController().onEscapedToPauseMenu();
                yioGdxGame.applyFullTransitionToUI();
                MenuSwitcher.getInstance().createPauseMenu();
            }
        };
    }


    private void createTmNameLabel() {
        tmNameLabel = uiFactory.getLabelElement()
                .setSize(0.01, 0.04)
                .centerHorizontal()
                .alignTop(0.07)
                .setAnimation(AnimationYio.up)
                .setFont(Fonts.miniFont)
                .setTitle("");
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Picks up the mode that is current now, including one set while the label did not yet
        // exist and the update was skipped.
        onTouchModeSet(getGameController().touchMode);
    }


    public void onTouchModeSet(TouchMode touchMode) {
        // The mode can change before the overlay is first created.
        if (tmNameLabel == null) return;
        // No mode, or a mode without a name key, blanks the label instead of looking up a null
        // key.
        if (touchMode == null || touchMode.getNameKey() == null) {
            tmNameLabel.setTitle("");
            return;
        }
        tmNameLabel.setTitle(languagesManager.getString(touchMode.getNameKey()));
    }
}
