/*
 * Shows the full-screen skirmish setup. A panel holds sliders for level size, difficulty,
 * duration, mineral diversity and unit count, plus a fog checkbox. The choices are stored as
 * slider indices in the "kladom.skirmish" preferences: they are loaded during initialize and saved
 * when the player starts or goes back. Start maps each index through its value array or enum
 * values(), adds a fresh random seed, and launches skirmish loading at once; Enter triggers the
 * same button.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneSetupSkirmish extends SceneYio {


    private AnnounceViewElement panel;
    private SliderElement sliderDuration, sliderDifficulty, sliderSize, sliderMineralsDiversity, sliderUnits;
    public ButtonYio startButton;
    /**
     * Seconds per slider position, with durationStrings holding readable labels built from frame
     * conversions.
     */
    int[] durationValues;
    String[] durationStrings;
    private CheckButtonYio chkFog;
    /**
     * Diversity percentages; the matching labels read like "10%" … "100%".
     */
    int[] diversityValues;
    String[] diversityStrings;
    /**
     * Unit count options; slider index 1 means 2 units.
     */
    int[] unitValues;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getBackReaction());
        initValues();

        createMainPanel();
        createInternals();
        createStartButton();

        // Runs last, because it sets values on sliders and the checkbox created above.
        loadValues();
    }


    private void initValues() {
        durationValues = new int[]{300, 480, 600, 720, 900, 1200, 1800, 2700, 3599};
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            int durationInFrames = Yio.convertMillisIntoFrames(((long)durationValues[i]) * 1000);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(durationInFrames);
        }

        diversityValues = new int[]{10, 25, 50, 75, 100};
        diversityStrings = new String[diversityValues.length];
        for (int i = 0; i < diversityStrings.length; i++) {
            diversityStrings[i] = diversityValues[i] + "%";
        }

        unitValues = new int[] {1, 2, 3};
    }


    private void createMainPanel() {
        panel = uiFactory.getAnnounceViewElement()
                .setSize(0.9, 0.7)
                .centerHorizontal()
                .alignBottom(0.45 - 0.7 / 2)
                .setText(" ");
    }


    private void createInternals() {
        sliderSize = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignTop(0.03)
                .setTitle("level_size")
                .setPossibleValues(LevelSize.class);
        sliderDifficulty = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("difficulty")
                .setPossibleValues(Difficulty.class);
        sliderDuration = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("duration")
                .setPossibleValues(durationStrings);
        sliderMineralsDiversity = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("minerals_diversity")
                .setPossibleValues(diversityStrings);
        sliderUnits = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("units")
                .setPossibleValues(unitValues);
        chkFog = uiFactory.getCheckButton()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setName("fog");
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        // The stored values are indices, so reordering or resizing the value arrays changes what a
        // saved setting means. With nothing saved, the defaults are difficulty and level size at
        // index 1, the longest duration (3599 s), 100% diversity, 2 units and fog on.
        sliderDifficulty.setValueIndex(preferences.getInteger("difficulty", 1));
        sliderSize.setValueIndex(preferences.getInteger("level_size", 1));
        sliderDuration.setValueIndex(preferences.getInteger("duration", durationValues.length - 1));
        sliderMineralsDiversity.setValueIndex(preferences.getInteger("minerals_diversity", diversityValues.length - 1));
        sliderUnits.setValueIndex(preferences.getInteger("units", 1));
        chkFog.setChecked(preferences.getBoolean("fog", true));
    }


    private void saveValues() {
        Preferences preferences = getPreferences();
        preferences.putInteger("difficulty", sliderDifficulty.getValueIndex());
        preferences.putInteger("level_size", sliderSize.getValueIndex());
        preferences.putInteger("duration", sliderDuration.getValueIndex());
        preferences.putInteger("minerals_diversity", sliderMineralsDiversity.getValueIndex());
        preferences.putInteger("units", sliderUnits.getValueIndex());
        preferences.putBoolean("fog", chkFog.isChecked());
        // flush writes the puts to persistent storage; without it, the changes might not survive a
        // restart.
        preferences.flush();
    }


    public Preferences getPreferences() {
        // Looks up the named preferences store on every call, so load and save use the same file.
        return Gdx.app.getPreferences("kladom.skirmish");
    }


    private void createStartButton() {
        startButton = uiFactory.getButton()
                .setParent(panel)
                .setSize(0.35, 0.055)
                .alignRight(0.03)
                .alignBottom(0.025)
                .setBackground(BackgroundYio.gray)
                .setTouchOffset(0.04)
                .applyText("start")
                .setAppearParameters(MovementType.soft_big_rubber_band, 2.6)
                .setReaction(getStartReaction())
                .setHotkeyKeycode(Input.Keys.ENTER);
    }


    private Reaction getStartReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onStartButtonPressed();
            }
        };
    }


    private void onStartButtonPressed() {
        // Saves first, so the chosen settings persist even though loading begins immediately.
        saveValues();

        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setLevelSize(LevelSize.values()[sliderSize.getValueIndex()]);
        loadingParameters.setDifficulty(Difficulty.values()[sliderDifficulty.getValueIndex()]);
        // A new random seed is drawn on every start and is not stored in preferences.
        loadingParameters.setSeed(YioGdxGame.random.nextLong());
        loadingParameters.setDuration(durationValues[sliderDuration.getValueIndex()]);
        loadingParameters.setMineralsDiversity(diversityValues[sliderMineralsDiversity.getValueIndex()]);
        loadingParameters.setUnitsQuantity(unitValues[sliderUnits.getValueIndex()]);
        loadingParameters.setFog(chkFog.isChecked());
        yioGdxGame.loadingManager.startInstantly(LoadingType.skirmish, loadingParameters);
    }


    protected Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Back also saves, then swaps this scene for the game mode chooser.
                saveValues();
                destroy();
                Scenes.chooseGameMode.create();
            }
        };
    }

}
