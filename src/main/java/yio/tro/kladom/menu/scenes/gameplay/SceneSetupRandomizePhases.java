/*
 * Builds a modal panel that randomizes the phases plan of the current game. Four sliders choose
 * the overall duration, the difficulty, how many mineral colours to keep and how many mineral
 * types to keep. Pressing randomize closes the panel and fills a PsParameters from the sliders and
 * the current unit count. It then drops random colours and types to match the chosen counts,
 * passes the parameters through MineralsDiversityWorker, and hands them to the phases scenarist
 * before opening the phases scene.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.loading_processes.MineralsDiversityWorker;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneSetupRandomizePhases extends ModalSceneYio {


    private SliderElement durationSlider, difficultySlider, colorsSlider, typesSlider;
    /**
     * Durations in seconds, matched index for index with durationStrings.
     */
    int[] durationValues;
    String[] durationStrings;
    int[] colorValues, typeValues;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.50);
        initValues();

        createInternals();
    }


    private void initValues() {
        durationValues = new int[]{300, 480, 600, 720, 900, 1200, 1800, 2700, 3599};
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            // Seconds are widened to long milliseconds, then converted to frames, only to produce
            // the readable slider label.
            int durationInFrames = Yio.convertMillisIntoFrames(((long)durationValues[i]) * 1000);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(durationInFrames);
        }

        // Holds the counts 1 to N, where N is the number of MColor constants; slider index i means
        // keep i + 1 colours. typeValues follows the same pattern for MType.
        colorValues = new int[MColor.values().length];
        for (int i = 0; i < colorValues.length; i++) {
            colorValues[i] = i + 1;
        }

        typeValues = new int[MType.values().length];
        for (int i = 0; i < typeValues.length; i++) {
            typeValues[i] = i + 1;
        }
    }


    private void createInternals() {
        durationSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignTop(0.025)
                .centerHorizontal()
                .setTitle("duration")
                .setPossibleValues(durationStrings);
        difficultySlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("difficulty")
                .setPossibleValues(Difficulty.class);
        colorsSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("mineral_colors")
                .setPossibleValues(colorValues);
        typesSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("mineral_types")
                .setPossibleValues(typeValues);
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.5, 0.045)
                .alignRight(0.03)
                .alignBottom(0.02)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());

        // Sets the defaults after every slider exists, since loadValues indexes into them.
        loadValues();
    }


    private void loadValues() {
        // Defaults are index 3, which is 720 seconds, and the second Difficulty constant. Colours
        // and types start at their maximum, so nothing is removed unless the user lowers those
        // sliders.
        durationSlider.setValueIndex(3);
        difficultySlider.setValueIndex(1);
        colorsSlider.setValueIndex(colorValues.length - 1);
        typesSlider.setValueIndex(typeValues.length - 1);
    }


    private void apply() {
        PsParameters parameters = new PsParameters();
        // The slider was filled from Difficulty.class, so its index is read as a position in
        // Difficulty.values().
        parameters.difficulty = Difficulty.values()[difficultySlider.getValueIndex()];
        parameters.overallDurationInSeconds = durationValues[durationSlider.getValueIndex()];
        // The unit count is taken from the live objects layer rather than from a slider.
        parameters.unitsQuantity = getObjectsLayer().unitsManager.units.size();
        // Colours and types are trimmed before MineralsDiversityWorker.improveVisibility receives
        // the parameters.
        removeColors(parameters);
        removeTypes(parameters);
        new MineralsDiversityWorker().improveVisibility(parameters, YioGdxGame.random);
        PhasesManager phasesManager = getObjectsLayer().phasesManager;
        // Applies the plan, logs it with showInConsole, then opens the phases scene.
        phasesManager.scenarist.apply(parameters);
        phasesManager.showInConsole();
        Scenes.phases.create();
    }


    private void removeTypes(PsParameters parameters) {
        // The removal count is the total number of types minus the chosen count; for example, with
        // 5 types and the slider at 3, two entries are removed. Each removal picks a uniform
        // random index among the entries that remain.
        int removeQuantity = MType.values().length - typeValues[typesSlider.getValueIndex()];
        if (removeQuantity == 0) return;

        ArrayList<MType> types = parameters.types;
        for (int i = 0; i < removeQuantity; i++) {
            types.remove(YioGdxGame.random.nextInt(types.size()));
        }
    }


    private void removeColors(PsParameters parameters) {
        // Same scheme as removeTypes, applied to parameters.colors with the colours slider.
        int removeQuantity = MColor.values().length - colorValues[colorsSlider.getValueIndex()];
        if (removeQuantity == 0) return;

        ArrayList<MColor> colors = parameters.colors;
        for (int i = 0; i < removeQuantity; i++) {
            colors.remove(YioGdxGame.random.nextInt(colors.size()));
        }
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The outer class is named explicitly, because inside the anonymous Reaction a
                // plain apply() would call the reaction's own method.
                SceneSetupRandomizePhases.this.destroy();
                SceneSetupRandomizePhases.this.apply();
            }
        };
    }
}
