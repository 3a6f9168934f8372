/*
 * Edits one Phase through a modal panel with a type slider, a duration slider and a data element.
 * setPhase must be called before the scene appears, because onAppear reads the phase into the
 * widgets through loadValues. Closing writes the widget values back in applyValues and reopens the
 * phases list. Delete removes the phase from the phases manager and also returns to that list.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneEditPhase extends ModalSceneYio{

    Phase phase;
    private SliderElement typeSlider;
    private SliderElement durationSlider;
    private EditMDataElement editMDataElement;
    /**
     * Fixed duration choices in seconds. The slider index addresses this array, and
     * durationStrings holds the matching labels at the same positions.
     */
    private int[] durationValues;
    private String[] durationStrings;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createDefaultPanel(0.4);

        initValues();

        createInternals();
    }


    private void initValues() {
        durationValues = new int[]{
                30, 40, 50, 60, 75,
                90, 105, 120, 150, 180,
                210, 240
        };
        durationStrings = new String[durationValues.length];
        int frames;
        for (int i = 0; i < durationStrings.length; i++) {
            // Seconds become milliseconds with a long multiply, then frames, then a display
            // string. For example, 90 becomes 90000 ms before conversion.
            frames = Yio.convertMillisIntoFrames(durationValues[i] * 1000L);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(frames);
        }
    }


    private void createInternals() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.35, 0.045)
                .alignTop(0.02)
                .alignRight(GraphicsYio.convertToWidth(0.02))
                .applyText("delete")
                .setReaction(getDeleteReaction());

        typeSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.02)
                .setTitle("phase")
                .setPossibleValues(PhaseType.class);

        durationSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("duration")
                .setPossibleValues(durationStrings);

        editMDataElement = uiFactory.getEditMDataElement()
                .setParent(defaultPanel)
                .setSize(0.83, 0.07)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01);
    }


    private Reaction getDeleteReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().phasesManager.removePhaseManually(phase);
                destroy();
                Scenes.phases.create();
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        typeSlider.setValueIndex(phase.type.ordinal());

        durationSlider.setValueIndex(detectDurationIndex());

        editMDataElement.loadValues(phase.dataList);
    }


    /**
     * Returns the index of the duration option nearest phase.durationInSeconds, so durations not
     * in the table still map to a slot. A strict < means ties keep the lower index. For example,
     * 100 s gives differences 10 for 90 and 5 for 105, so it picks index 6 (105). For 45 s, 40 and
     * 50 both differ by 5, so it picks 40.
     */
    private int detectDurationIndex() {
        int bestIndex = -1;
        int bestDiff = 0;
        int currentDiff;

        for (int i = 0; i < durationValues.length; i++) {
            currentDiff = Math.abs(durationValues[i] - phase.durationInSeconds);
            if (bestIndex == -1 || currentDiff < bestDiff) {
                bestIndex = i;
                bestDiff = currentDiff;
            }
        }

        return bestIndex;
    }


    void applyValues() {
        phase.type = PhaseType.values()[typeSlider.getValueIndex()];
        phase.durationInSeconds = durationValues[durationSlider.getValueIndex()];
        phase.dataList = editMDataElement.exportDataList();

        // Type-specific cleanup runs after the raw values are copied. A sorting phase drops
        // whatever data the element exported, and a receiving phase has its duration forced to 0
        // whatever the slider showed.
        switch (phase.type) {
            case sorting:
                phase.dataList.clear();
                break;
            case receiving:
                phase.durationInSeconds = 0;
                break;
        }
    }


    public void setPhase(Phase phase) {
        this.phase = phase;
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // applyValues still works after destroy because the phase reference stays in this
                // scene.
                destroy();
                applyValues();
                Scenes.phases.create();
            }
        };
    }
}
