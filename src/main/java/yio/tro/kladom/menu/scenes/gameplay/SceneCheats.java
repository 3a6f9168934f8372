/*
 * Shows a modal cheat panel with three stacked buttons. One gives every current unit boosted
 * stats, one prints the encoded camera position to standard output, and one opens the current
 * level in the editor. Each button after the first is cloned from the previous element and placed
 * under it.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneCheats extends ModalSceneYio{
    @Override
    protected void initialize() {
        createCloseButton();
        createDarken();
        createDefaultPanel(0.25);

        createInternals();
    }


    private void createInternals() {
        uiFactory.getButton().setParent(defaultPanel)
                .setSize(0.7, 0.05)
                .centerHorizontal().alignTop(0.025)
                .applyText("Super units").setReaction(getSuperUnitsReaction());
        // No size is set here; the button is cloned from previousElement and placed 0.01 below it.
        uiFactory.getButton().clone(previousElement)
                .centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("Camera position").setReaction(getCameraPositionReaction());
        uiFactory.getButton().clone(previousElement)
                .centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("Open in editor").setReaction(getOpenInEditorReaction());
    }


    private Reaction getOpenInEditorReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                gameController.editorManager.doOpenCurrentLevelInEditor();
            }
        };
    }


    private Reaction getCameraPositionReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                System.out.println("Camera position: " + gameController.cameraController.encode());
            }
        };
    }


    private Reaction getSuperUnitsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Closes the panel first and then applies the boost and its notification.
                destroy();
                onSuperUnitsPressed();
            }
        };
    }


    /**
     * Only units already in the units list at the moment of the press are changed.
     */
    private void onSuperUnitsPressed() {
        Scenes.notification.show("Units are now insane");
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            UData uData = unit.uData;
            uData.emptySpeed = 2;
            uData.cargoSpeed = 2;
            uData.visibilityRange = 8;
            uData.strength = 5;
            // The speed fields were written directly, so the walking component recomputes its max
            // speed from them here.
            unit.walkingComponent.updateMaxSpeed();
        }
    }
}
