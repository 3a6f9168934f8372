/*
 * Modal panel for settings of the level currently being edited: a loss-after slider stored as a
 * Difficulty, a fog checkbox, and buttons that open the phases scene, start random generation or
 * export the level to the clipboard. Each control writes straight into the objects layer as soon
 * as it changes, and onAppear reads those values back so the panel matches the level every time it
 * opens. Elements are stacked with alignUnder(previousElement), so the creation order in
 * createInternals decides the vertical layout.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.FinishManager;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneEditorOptions extends ModalSceneYio {

    /**
     * Slider index i is shown as FinishManager.rtValues[i] and stored as Difficulty.values()[i].
     * Both arrays are therefore read through the same index.
     */
    private SliderElement difficultySlider;
    private CheckButtonYio chkFog;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.46);

        createInternals();
    }


    private void createInternals() {
        difficultySlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignTop(0.03)
                .setTitle("loss_after")
                .setPossibleValues(generateLossAfterValues())
                .setValueChangeReaction(getDifficultyReaction());

        // Placed under the slider because previousElement still points at the slider at this
        // moment.
        chkFog = uiFactory.getCheckButton()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setName("fog")
                .setReaction(getChkFogReaction());

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignUnder(previousElement, 0.03)
                .setTouchOffset(0.01)
                .applyText("phases")
                .setReaction(getOpenSceneReaction(Scenes.phases));

        // clone(previousElement) bases this button on the phases button just created, and the
        // export button below does the same with this one.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .clone(previousElement)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());

        uiFactory.getButton()
                .setParent(defaultPanel)
                .clone(previousElement)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01)
                .applyText("export")
                .setReaction(getExportReaction());
    }


    /**
     * Builds the slider labels by appending "s" to each entry of FinishManager.rtValues. For
     * example, entries {60, 120} give the labels "60s" and "120s".
     */
    private String[] generateLossAfterValues() {
        int[] rtValues = FinishManager.rtValues;
        String[] strings = new String[rtValues.length];
        for (int i = 0; i < rtValues.length; i++) {
            strings[i] = rtValues[i] + "s";
        }
        return strings;
    }


    private Reaction getChkFogReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Reads the checkbox state at the moment the reaction fires and writes it to the
                // fog manager immediately.
                getObjectsLayer().fogManager.fogEnabled = chkFog.isChecked();
            }
        };
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Closes this panel first, then opens the generation setup scene.
                destroy();
                Scenes.setupGeneration.create();
            }
        };
    }


    private Reaction getExportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The export is built from the current objects layer and the camera controller and
                // written to the clipboard. This is the clipboard text the lobby's import reads
                // back. A notification is shown and the panel then closes.
                ExportParameters exportParameters = new ExportParameters();
                exportParameters.setObjectsLayer(getObjectsLayer());
                exportParameters.setCameraController(gameController.cameraController);

                ExportManager exportManager = new ExportManager();
                exportManager.applyToClipboard(exportParameters);

                Scenes.notification.show("level_exported");

                destroy();
            }
        };
    }


    private Reaction getDifficultyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The selected slider index is used directly as a Difficulty ordinal.
                getObjectsLayer().difficulty = Difficulty.values()[difficultySlider.getValueIndex()];
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // This is the inverse of the difficulty reaction: the stored Difficulty's ordinal becomes
        // the slider index.
        difficultySlider.setValueIndex(getObjectsLayer().difficulty.ordinal());
        chkFog.setChecked(getObjectsLayer().fogManager.fogEnabled);
    }


    @Override
    protected double getPanelWidth() {
        return 0.85;
    }
}
