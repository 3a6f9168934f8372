/*
 * Shows a modal panel of buttons that switch the game into a level-editing touch mode or open the
 * phases list. initialize builds the darkened backdrop, close button and panel, then fills the
 * panel. Every button reaction first destroys this scene, so only one editor tool is active at a
 * time. Closing without picking a tool resets the touch mode through the game controller.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneEditPanel extends ModalSceneYio{
    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createDefaultPanel(0.47);

        createInternals();
    }


    private void createInternals() {
        // The first button is anchored to the panel's top. Every later button is positioned under
        // previousElement, so the order of the calls below sets the vertical order of the list.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .alignTop(0.03)
                .setTouchOffset(0.01)
                .applyText("Edit walls")
                .setReaction(getTmReaction(TouchMode.tmEditWalls));

        addInternalButton("Spawn minerals", getTmReaction(TouchMode.tmEditMinerals));
        addInternalButton("Spawn units", getTmReaction(TouchMode.tmEditUnits));
        addInternalButton("Edit entry", getTmReaction(TouchMode.tmEditEntry));
        addInternalButton("Edit pipes", getTmReaction(TouchMode.tmEditPipes));
        addInternalButton("Edit phases", getEditPhasesReaction());
    }


    /**
     * Unlike the touch-mode buttons, this one leaves the touch mode untouched and replaces this
     * panel with the phases list scene.
     */
    private Reaction getEditPhasesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.phases.create();
            }
        };
    }


    private void addInternalButton(String title, Reaction reaction) {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01)
                .setTouchOffset(0.01)
                .applyText(title)
                .setReaction(reaction);
    }


    /**
     * touchMode is captured by the anonymous reaction, so each button keeps its own mode.
     * Destroying the panel before switching modes hides it before the editor tool takes over.
     */
    private Reaction getTmReaction(final TouchMode touchMode) {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.setTouchMode(touchMode);
            }
        };
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.resetTouchMode();
            }
        };
    }
}
