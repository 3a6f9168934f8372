/*
 * Modal panel that collects random-generation settings on six sliders. Pressing "randomize" builds
 * GenParameters and PsParameters from them and passes the result to the objects layer's
 * genMainWorker. Each slider index selects a value from an array filled in initValues, except
 * difficulty, which indexes the Difficulty enum directly. initValues must run before
 * createInternals, because the sliders take these arrays as their possible values. loadValues then
 * sets the default positions.
 */
package yio.tro.kladom.menu.scenes.editor;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.loading_processes.MineralsDiversityWorker;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupGeneration extends ModalSceneYio {

    private SliderElement durationSlider;
    private SliderElement difficultySlider;
    private SliderElement colorsSlider;
    private SliderElement typesSlider;
    private SliderElement unitsSlider;
    private SliderElement pipesSlider;

    /**
     * Durations are in seconds, and durationStrings holds their display labels at the same
     * indices.
     */
    int[] durationValues;
    String[] durationStrings;
    int[] colorValues;
    int[] typeValues;
    int[] unitValues;
    int[] pipeValues;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.7);

        initValues();
        createInternals();
    }


    private void initValues() {
        // These values range from 300 seconds (5 minutes) up to 35999 seconds, one second short of
        // ten hours.
        durationValues = new int[] {
                60 * 5,
                60 * 8,
                60 * 10,
                60 * 12,
                60 * 15,
                60 * 20,
                60 * 30,
                60 * 45,
                60 * 60,
                60 * 60 * 2,
                60 * 60 * 3,
                60 * 60 * 5,
                60 * 60 * 10 - 1,
        };
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            // Each duration is converted from seconds to milliseconds to frames so Yio can format
            // it as a readable label. For example, 300 seconds becomes 300000 ms before the frame
            // conversion.
            long durationInSeconds = durationValues[i];
            long durationInMillis = durationInSeconds * 1000;
            int durationInFrames = Yio.convertMillisIntoFrames(durationInMillis);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(durationInFrames);
        }
        // The color values run from 1 to the number of MColor constants, so slider index i means
        // i+1 colors are kept. Types follow the same scheme below.
        colorValues = new int[MColor.values().length];
        for (int i = 0; i < colorValues.length; i++) {
            colorValues[i] = i + 1;
        }
        typeValues = new int[MType.values().length];
        for (int i = 0; i < typeValues.length; i++) {
            typeValues[i] = i + 1;
        }
        // Units and pipes each offer 1 to 4, stored as the actual quantities.
        unitValues = new int[] {1, 2, 3, 4};
        pipeValues = new int[] {1, 2, 3, 4};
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

        unitsSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("units")
                .setPossibleValues(unitValues);

        pipesSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("pipes")
                .setPossibleValues(pipeValues);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.5, 0.045)
                .alignRight(0.03)
                .alignBottom(0.02)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());

        // The defaults are applied here, inside initialize, rather than in onAppear.
        loadValues();
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // The call must be qualified with the outer class. An unqualified apply() inside
                // the anonymous Reaction would call the Reaction's own apply again.
                SceneSetupGeneration.this.apply();
            }
        };
    }


    private void loadValues() {
        // Index 7 is 60*45, so the duration defaults to 2700 seconds. Difficulty defaults to its
        // second constant. Colors and types default to their maximum, and units and pipes default
        // to 2 each.
        durationSlider.setValueIndex(7);
        difficultySlider.setValueIndex(1);
        colorsSlider.setValueIndex(colorValues.length - 1);
        typesSlider.setValueIndex(typeValues.length - 1);
        unitsSlider.setValueIndex(1);
        pipesSlider.setValueIndex(1);
    }


    /**
     * Each run gets a new Random and new LayoutParameters. The units quantity must be set before
     * generatePsParameters, because that method copies parameters.unitsQuantity into the phase
     * parameters.
     */
    private void apply() {
        GenParameters parameters = new GenParameters();
        parameters.setLayoutParameters(new LayoutParameters());
        parameters.setRandom(new Random());
        parameters.setUnitsQuantity(unitValues[unitsSlider.getValueIndex()]);
        parameters.setPipesQuantity(pipeValues[pipesSlider.getValueIndex()]);
        parameters.setPsParameters(generatePsParameters(parameters));
        getObjectsLayer().genMainWorker.apply(parameters);
    }


    private PsParameters generatePsParameters(GenParameters parameters) {
        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = Difficulty.values()[difficultySlider.getValueIndex()];
        psParameters.overallDurationInSeconds = durationValues[durationSlider.getValueIndex()];
        psParameters.unitsQuantity = parameters.unitsQuantity;
        // Colors and types are trimmed to the chosen counts before the diversity worker adjusts
        // visibility. The diversity worker uses the shared YioGdxGame.random, not the Random
        // created in apply.
        removeColors(psParameters);
        removeTypes(psParameters);
        MineralsDiversityWorker mineralsDiversityWorker = new MineralsDiversityWorker();
        mineralsDiversityWorker.improveVisibility(psParameters, YioGdxGame.random);
        return psParameters;
    }


    private void removeTypes(PsParameters psParameters) {
        // removeQuantity is the total number of MType constants minus the number kept. For
        // example, with 5 types and the slider on 3, two entries are removed, each at a random
        // index among those remaining. The list must hold at least removeQuantity entries, or
        // nextInt would receive 0.
        int removeQuantity = MType.values().length - typeValues[typesSlider.getValueIndex()];
        if (removeQuantity == 0) return;
        ArrayList<MType> typesList = psParameters.types;
        for (int i = 0; i < removeQuantity; i++) {
            int idx = YioGdxGame.random.nextInt(typesList.size());
            typesList.remove(idx);
        }
    }


    private void removeColors(PsParameters psParameters) {
        // Works the same way as removeTypes, but for colors. For example, 6 colors with 4 kept
        // removes 2 random entries from psParameters.colors.
        int removeQuantity = MColor.values().length - colorValues[colorsSlider.getValueIndex()];
        if (removeQuantity == 0) return;
        ArrayList<MColor> colorsList = psParameters.colors;
        for (int i = 0; i < removeQuantity; i++) {
            int idx = YioGdxGame.random.nextInt(colorsList.size());
            colorsList.remove(idx);
        }
    }

}
