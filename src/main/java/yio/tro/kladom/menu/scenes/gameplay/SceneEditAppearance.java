/*
 * Edits one unit's looks with three sliders that pick the leg, body and hat view types by enum
 * ordinal, plus a randomize button. setUnit must be called before the scene appears, because
 * onAppear copies the unit's current types into the sliders. Any slider change writes all three
 * values back into the unit's UData. Randomizing writes UData first and then reloads the sliders.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneEditAppearance extends ModalSceneYio{

    /**
     * This is the unit being edited; loadValues, applyValues and doRandomize all dereference it
     * without a null check.
     */
    Unit unit;
    private SliderElement bodySlider;
    private SliderElement hatSlider;
    private SliderElement legsSlider;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.4);

        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        UData uData = unit.uData;
        // A slider index matches an enum ordinal because each slider's possible values are set
        // from that enum's class in createInternals.
        legsSlider.setValueIndex(uData.legViewType.ordinal());
        bodySlider.setValueIndex(uData.bodyViewType.ordinal());
        hatSlider.setValueIndex(uData.hatViewType.ordinal());
    }


    private void applyValues() {
        UData uData = unit.uData;
        // Each value is converted back by ordinal. All three are written on any single slider
        // change, and the unchanged sliders still hold the unit's current values.
        uData.legViewType = LegViewType.values()[legsSlider.getValueIndex()];
        uData.bodyViewType = BodyViewType.values()[bodySlider.getValueIndex()];
        uData.hatViewType = HatViewType.values()[hatSlider.getValueIndex()];
    }


    @Override
    protected double getPanelWidth() {
        return 0.95;
    }


    private void createInternals() {
        legsSlider = uiFactory.getSlider().setParent(defaultPanel)
                .centerHorizontal().alignTop(0.02)
                .setTitle("legs")
                .setPossibleValues(LegViewType.class)
                .setValueChangeReaction(getApplyValuesReaction());
        bodySlider = uiFactory.getSlider().setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("body")
                .setPossibleValues(BodyViewType.class)
                .setValueChangeReaction(getApplyValuesReaction());
        hatSlider = uiFactory.getSlider().setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("hat")
                .setPossibleValues(HatViewType.class)
                .setValueChangeReaction(getApplyValuesReaction());
        // The randomize button sits 0.01 under the hat slider.
        uiFactory.getButton().setParent(defaultPanel)
                .setSize(0.45, 0.045).centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doRandomize();
            }
        };
    }


    private Reaction getApplyValuesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyValues();
            }
        };
    }


    private void doRandomize() {
        UData uData = unit.uData;
        // Each part keeps def with a fixed chance (legs 0.33, body 0.75, hat 0.5) and otherwise
        // takes a uniform pick that can also land on def. With four leg types, for example, def
        // would come up with a chance of 0.33 + 0.67 / 4 ≈ 0.5.
        if (YioGdxGame.random.nextDouble() < 0.33) {
            uData.legViewType = LegViewType.def;
        } else {
            uData.legViewType = LegViewType.values()[YioGdxGame.random.nextInt(LegViewType.values().length)];
        }
        if (YioGdxGame.random.nextDouble() < 0.75) {
            uData.bodyViewType = BodyViewType.def;
        } else {
            uData.bodyViewType = BodyViewType.values()[YioGdxGame.random.nextInt(BodyViewType.values().length)];
        }
        if (YioGdxGame.random.nextDouble() < 0.5) {
            uData.hatViewType = HatViewType.def;
        } else {
            uData.hatViewType = HatViewType.values()[YioGdxGame.random.nextInt(HatViewType.values().length)];
        }
        // doRandomize writes UData directly, so this reload makes the sliders show the new types.
        loadValues();
    }


    /**
     * Must be called before the scene appears, because onAppear reads this unit at once.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
    }
}
