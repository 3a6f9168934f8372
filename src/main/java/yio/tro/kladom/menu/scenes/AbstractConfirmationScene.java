/*
 * Builds a confirmation dialog: a darken layer, the full-screen close element, a panel 0.2 of the
 * screen high, the question label and two buttons. Subclasses supply only the question's string
 * key and the reactions of the red no button and the green yes button.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Modal question with "no" and "yes" buttons.
 */
public abstract class AbstractConfirmationScene extends ModalSceneYio {

    @Override
    protected void initialize() {
        // The darken and close elements come before the panel, so the panel exists as a parent
        // when the label and buttons are set up.
        createDarken();
        createCloseButton();
        createDefaultPanel(0.2);
        createQuestionLabel();
        createButtons();
    }


    private void createQuestionLabel() {
        // The question text is looked up from getQuestionKey when the scene is built. Because
        // initialize runs only on the first create, a later change of key does not reach the
        // label.
        uiFactory.getLabelElement()
                .setParent(defaultPanel)
                .setSize(0.01, 0.05)
                .centerHorizontal()
                .alignTop(0.03)
                .setFont(Fonts.miniFont)
                .setTitle(languagesManager.getString(getQuestionKey()));
    }


    private void createButtons() {
        // Both buttons are 0.35 wide and sit 0.05 in from opposite edges of the panel. They share
        // a bottom inset of 0.03, so they line up on one row.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.35, 0.06)
                .alignLeft(0.05)
                .alignBottom(0.03)
                .setBackground(BackgroundYio.red)
                .applyText("no")
                .setReaction(getNoReaction());
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.35, 0.06)
                .alignRight(0.05)
                .alignBottom(0.03)
                .setBackground(BackgroundYio.green)
                .applyText("yes")
                .setReaction(getYesReaction());
    }


    /**
     * These reactions are requested once, while the buttons are being built.
     */
    protected abstract Reaction getNoReaction();


    protected abstract Reaction getYesReaction();


    protected abstract String getQuestionKey();
}
