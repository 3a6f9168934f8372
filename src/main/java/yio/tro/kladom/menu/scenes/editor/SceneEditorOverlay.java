/*
 * Builds the editor's bottom row of tool buttons over the game view. Each touch-mode button
 * toggles its mode on the game controller. The minerals button opens a setup scene instead, and
 * the rightmost button opens the editor options. Sizes and offsets are derived from bSize in
 * initialize before any button is made, and each middle button is positioned relative to the one
 * created just before it.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneEditorOverlay extends ModalSceneYio {


    /**
     * Button size, shared by every button in the row. touchOffset and bottomOffset are derived
     * from it in initialize.
     */
    private double bSize;
    private double touchOffset;
    private double bottomOffset;


    @Override
    protected void initialize() {
        bSize = 0.075;
        // With bSize 0.075, touchOffset is 0.03 and bottomOffset is 0.0075. Thin bezels add about
        // 0.01 more, giving roughly 0.0175.
        touchOffset = bSize * 0.4;
        bottomOffset = touchOffset / 4 + getBezelsOffset();

        // The walls button must come first because it is anchored to the left edge. Each
        // createTmButton call aligns to the right of previousElement, so the call order gives the
        // row order: walls, minerals, units, entry, pipes. The setup button is anchored to the
        // right edge on its own.
        createEditWallsButton();
        createTmButton("edit_minerals", getOpenSceneReaction(Scenes.setupTmEditMinerals));
        createTmButton("edit_units", TouchMode.tmEditUnits);
        createTmButton("edit_entry", TouchMode.tmEditEntry);
        createTmButton("edit_pipes", TouchMode.tmEditPipes);
        createSetupButton();
    }


    private void createSetupButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .alignRight(touchOffset)
                .alignBottom(bottomOffset)
                .setTouchOffset(touchOffset)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("open"))
                .setReaction(getOpenSceneReaction(Scenes.editorOptions));
    }


    /**
     * This overload takes a ready-made Reaction, which the minerals button uses to open a scene
     * instead of switching the touch mode.
     */
    private void createTmButton(String keyName, Reaction reaction) {
        uiFactory.getButton()
                .setSize(bSize)
                .alignRight(previousElement, touchOffset * 2)
                .alignBottom(bottomOffset)
                .setTouchOffset(touchOffset)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas(keyName))
                .setReaction(reaction);
    }


    private void createTmButton(String keyName, TouchMode touchMode) {
        createTmButton(keyName, getTmReaction(touchMode));
    }


    private void createEditWallsButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(touchOffset)
                .alignBottom(bottomOffset)
                .setTouchOffset(touchOffset)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("edit_walls"))
                .setReaction(getTmReaction(TouchMode.tmEditWalls));
    }


    /**
     * Acts as a toggle. Pressing the button of the mode that is already active resets the touch
     * mode; otherwise the mode switches to this one. Modes are compared by reference against the
     * shared TouchMode instances.
     */
    private Reaction getTmReaction(final TouchMode touchMode) {
        return new Reaction() {
            @Override
            protected void apply() {
                GameController gameController = getGameController();
                TouchMode currentTouchMode = gameController.touchMode;

                if (currentTouchMode == touchMode) {
                    gameController.resetTouchMode();
                } else {
                    gameController.setTouchMode(touchMode);
                }
            }
        };
    }


    /**
     * Lifts the button row by 0.01 when the thin-bezels setting is on, and by 0 otherwise.
     */
    private double getBezelsOffset() {
        if (!SettingsManager.getInstance().thinBezels) return 0;
        return 0.01f;
    }

}
