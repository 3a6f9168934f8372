/*
 * Builds a pause screen from button descriptions that a subclass supplies, stacking them in a
 * column centered vertically, with a small name label at the top. Subclasses provide the button
 * data and the background. getResumeReaction gives them a ready reaction that shows the game view,
 * recreates the menu overlay and unpauses. Each time the scene appears, the label is refreshed
 * from the game controller's pmName.
 */
package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.Input;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;

public abstract class AbstractPauseMenu extends SceneYio{

    private LabelElement pmNameLabel;


    @Override
    public void initialize() {
        createButtons();
        createPmName();
    }


    private void createPmName() {
        pmNameLabel = uiFactory.getLabelElement()
                .setSize(0.02, 0.02)
                .centerHorizontal()
                .alignTop(0.02)
                .setAnimation(AnimationYio.up_then_fade)
                .setFont(Fonts.miniFont)
                .setTitle("");
    }


    private void createButtons() {
        TempButtonData[] data = getData();
        // Total column height is n buttons of 0.07 plus n-1 gaps of 0.015. With 3 buttons that is
        // 0.24, so the first bottom is 0.45 + 0.12 - 0.07 = 0.5, and later ones step down by 0.085
        // to 0.415 and 0.33, keeping the column centered on 0.45.
        double buttonsHeight = 0.07 * data.length + 0.015 * (data.length - 1);
        double currentY = (0.45 + buttonsHeight / 2) - 0.07;
        for (int i = 0; i < data.length; i++) {
            ButtonYio buttonYio = uiFactory.getButton()
                    .setSize(0.7, 0.07)
                    .centerHorizontal()
                    .alignBottom(currentY)
                    .setBackground(data[i].backgroundYio)
                    .applyText(data[i].key)
                    .amplifyRubberBand().setReaction(data[i].reaction);
            currentY -= 0.085;

            // The top button answers ENTER and the bottom one BACK; a single button receives both
            // calls.
            if (i == 0) buttonYio.setHotkeyKeycode(Input.Keys.ENTER);
            if (i == data.length - 1) buttonYio.setHotkeyKeycode(Input.Keys.BACK);
        }
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadPmName();
    }


    private void loadPmName() {
        // Cleared first so an earlier name never lingers; names under two characters leave the
        // label blank.
        pmNameLabel.setTitle("");
        String name = getGameController().pmName;
        if (name.length() < 2) return;
        pmNameLabel.setTitle(name);
    }


    protected Reaction getResumeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                yioGdxGame.gameView.appear();
                MenuSwitcher.getInstance().createMenuOverlay();
                yioGdxGame.setGamePaused(false);
            }
        };
    }


    protected abstract TempButtonData[] getData();


    @Override
    public abstract BackgroundYio getBackgroundValue();
}
