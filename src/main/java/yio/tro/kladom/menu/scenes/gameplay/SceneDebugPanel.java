/*
 * Shows a modal debug panel with two check buttons that toggle static DebugFlags fields and three
 * buttons that open the cheats panel, open the capacity graph, or switch to a debug-inspect touch
 * mode. The check states are read back from DebugFlags each time the scene appears. Each of the
 * three buttons destroys this panel before it opens its target.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneDebugPanel extends ModalSceneYio{

    /**
     * Both check buttons are kept as fields so that loadValues and the press handlers can read and
     * set their state after creation.
     */
    private CheckButtonYio chkOwnedCells;
    private CheckButtonYio chkEditButton;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.42);

        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // This reload runs on every appearance, not only in initialize, because DebugFlags are
        // static and can change while the panel is closed.
        loadValues();
    }


    private void loadValues() {
        chkOwnedCells.setChecked(DebugFlags.showOwnedCells);
        chkEditButton.setChecked(DebugFlags.editButtonEnabled);
    }


    private void createInternals() {
        createCheckButtons();
        createButtons();
    }


    /**
     * The buttons stack from the bottom up: the first sits 0.03 above the panel bottom and each
     * clone goes 0.01 above the previous one, so Debug inspect ends up on top and Cheats at the
     * bottom.
     */
    private void createButtons() {
        uiFactory.getButton().setParent(defaultPanel)
                .setSize(0.8, 0.06).centerHorizontal().setBackground(BackgroundYio.gray)
                .alignBottom(0.03)
                .applyText("Cheats")
                .setReaction(getCheatsReaction());
        uiFactory.getButton().clone(previousElement)
                .centerHorizontal()
                .alignAbove(previousElement, 0.01)
                .applyText("Capacity graph")
                .setReaction(getCapacityGraphReaction());
        uiFactory.getButton().clone(previousElement)
                .centerHorizontal()
                .alignAbove(previousElement, 0.01)
                .applyText("Debug inspect")
                .setReaction(getDebugInspectReaction());
    }


    private Reaction getCapacityGraphReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.capacityGraph.create();
            }
        };
    }


    private Reaction getDebugInspectReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // The panel is closed before the touch mode is switched to debug inspect.
                gameController.setTouchMode(TouchMode.tmDebugInspect);
            }
        };
    }


    private Reaction getCheatsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.cheats.create();
            }
        };
    }


    private void createCheckButtons() {
        chkOwnedCells = uiFactory.getCheckButton().setParent(defaultPanel)
                .setName("Show owned cells").alignTop(0.02)
                .setReaction(getShowOwnedCellsReaction());
        // At this point previousElement is the owned-cells check button, so a gap of 0 places this
        // one right under it.
        chkEditButton = uiFactory.getCheckButton().setParent(defaultPanel)
                .setName("Edit button").alignUnder(previousElement, 0)
                .setReaction(getEditButtonReaction());
    }


    private Reaction getEditButtonReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onChkEditButtonPressed();
            }
        };
    }


    private void onChkEditButtonPressed() {
        // The check state is read after the press, so the flag follows the button.
        DebugFlags.editButtonEnabled = chkEditButton.isChecked();
    }


    private Reaction getShowOwnedCellsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onChkOwnedCellsPressed();
            }
        };
    }


    private void onChkOwnedCellsPressed() {
        DebugFlags.showOwnedCells = chkOwnedCells.isChecked();
        // Unlike the edit-button toggle, this one also resets the game's touch mode right after
        // the flag is written.
        getGameController().resetTouchMode();
    }
}
