/*
 * Edits a unit's movement, sight and strength values through a modal panel of four sliders, plus a
 * button that opens the appearance editor for the same unit. setUnit must come first, because
 * onAppear reads unit.uData into the sliders. Closing writes the chosen table entries back into
 * uData and notifies the unit through onUDataEdited.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneEditUnitData extends ModalSceneYio {

    private LabelElement nameElement;
    private SliderElement runSlider;
    private SliderElement walkSlider;
    private SliderElement sightSlider;
    private SliderElement strengthSlider;
    /**
     * Each slider's index maps straight into the array it was built from. Run and walk use
     * separate arrays with the same entries, so either could be changed on its own.
     */
    private double[] runValues = {
            0.25, 0.4, 0.5, 0.6, 0.7, 0.75,
            0.8, 0.9, 1.0, 1.1, 1.2, 1.25, 1.5
    };
    private double[] walkValues = {
            0.25, 0.4, 0.5, 0.6, 0.7, 0.75,
            0.8, 0.9, 1.0, 1.1, 1.2, 1.25, 1.5
    };
    Unit unit;
    private int[] sightValues = new int[]{
            2, 3, 4, 5, 6, 7, 8
    };
    private int[] strengthValues = {1, 2, 3, 4, 5};


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createDefaultPanel(0.5);

        createInternals();
    }


    private void createInternals() {
        // This label is anchored to the panel top. The sliders then stack beneath it through
        // previousElement, so their creation order sets the layout.
        nameElement = uiFactory.getLabelElement()
                .setParent(defaultPanel)
                .setSize(0.1, 0.04)
                .setTitle("-")
                .alignLeft(0.03)
                .setFont(Fonts.gameFont)
                .alignTop(0.01);

        runSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.03)
                .setTitle("run")
                .setPossibleValues(runValues);

        walkSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("walk")
                .setPossibleValues(walkValues);

        sightSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("sight")
                .setPossibleValues(sightValues);

        strengthSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("strength")
                .setPossibleValues(strengthValues);

        // This button is anchored to the panel's top-right corner by itself, so creating it after
        // the sliders leaves the stacked layout unaffected.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.4, 0.04)
                .alignTop(GraphicsYio.convertToHeight(0.02))
                .alignRight(0.02)
                .applyText("appearance")
                .setReaction(getAppearanceReaction());
    }


    private Reaction getAppearanceReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // This scene is not destroyed here, so the appearance editor opens on top of it.
                // Both scenes then refer to the same Unit object.
                Scenes.editAppearance.setUnit(unit);
                Scenes.editAppearance.create();
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // String concatenation turns the name into text, giving "null" if it is null.
        nameElement.setTitle("" + unit.name);

        UData ud = unit.uData;
        // Speeds are doubles, so they are matched to the nearest table entry rather than compared
        // exactly. For example, an emptySpeed of 0.72 lands on 0.7 (index 4).
        runSlider.setValueIndex(findIndexOfClosestValue(ud.emptySpeed, runValues));
        walkSlider.setValueIndex(findIndexOfClosestValue(ud.cargoSpeed, walkValues));
        // Sight and strength need an exact match. A value absent from the table gives index 0, so
        // the slider shows the first entry, and closing would then store that entry.
        sightSlider.setValueIndex(findIndexOfValue(ud.visibilityRange, sightValues));
        strengthSlider.setValueIndex(findIndexOfValue(ud.strength, strengthValues));
    }


    void applyValues() {
        UData ud = unit.uData;
        ud.emptySpeed = runValues[runSlider.getValueIndex()];
        ud.cargoSpeed = walkValues[walkSlider.getValueIndex()];
        ud.visibilityRange = sightValues[sightSlider.getValueIndex()];
        ud.strength = strengthValues[strengthSlider.getValueIndex()];

        unit.onUDataEdited();
    }


    public void setUnit(Unit unit) {
        this.unit = unit;
    }


    /**
     * Linear search that returns the first exact match, or 0 when there is none.
     */
    private int findIndexOfValue(int value, int[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) return i;
        }

        return 0;
    }


    /**
     * Keeps the first index with the smallest absolute difference. The index == -1 check seeds
     * minDiff from the first element. An empty array would return -1.
     */
    private int findIndexOfClosestValue(double value, double[] values) {
        int index = -1;
        double diff;
        double minDiff = 0;

        for (int i = 0; i < values.length; i++) {
            diff = Math.abs(value - values[i]);
            if (index == -1 || diff < minDiff) {
                minDiff = diff;
                index = i;
            }
        }

        return index;
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Values are written back before the scene is torn down, and applyValues also
                // calls unit.onUDataEdited().
                applyValues();
                destroy();
            }
        };
    }
}
