/*
 * Modal where the user picks a mineral color with ChooseBaseElement and a mineral type with
 * ChooseIconElement. The choice takes effect on closing, not through a separate button. onAppear
 * resets the touch mode, so no tool is active while choosing. The close reaction destroys the
 * panel and, only when both a color and a type are selected, configures tmEditMinerals and makes
 * it the active touch mode.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupTmEditMinerals extends ModalSceneYio {

    private ChooseBaseElement chooseBaseElement;
    private ChooseIconElement chooseIconElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.3);

        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        getGameController().resetTouchMode();
    }


    private void createInternals() {
        chooseBaseElement = uiFactory.getChooseBaseElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.1)
                .centerHorizontal()
                .alignTop(0.02);

        chooseIconElement = uiFactory.getChooseIconElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.15)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01);
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The panel is destroyed before anything else is checked, so it closes even when
                // nothing is selected. In that case the touch mode stays reset from onAppear.
                destroy();

                MColor selectedColor = chooseBaseElement.getSelectedColor();
                if ( selectedColor == null) return;

                MType selectedType = chooseIconElement.getSelectedType();
                if (selectedType == null) return;

                // The shared tmEditMinerals instance is given its type and color before it is
                // activated.
                TouchMode.tmEditMinerals.setType(selectedType);
                TouchMode.tmEditMinerals.setColor(selectedColor);

                gameController.setTouchMode(TouchMode.tmEditMinerals);
            }
        };
    }


    @Override
    protected double getCenterY() {
        // Overrides the panel's vertical center with 0.4.
        return 0.4;
    }
}
