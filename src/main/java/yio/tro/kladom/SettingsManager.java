/*
 * Holds the player's settings as public fields. They are read from a libGDX preferences file on
 * the first getInstance and written back by saveValues. Enums are stored by ordinal and the game
 * speed as an index into timeFactorValues, so reordering either one changes what saved values
 * mean. After callers edit the fields, onValuesChanged applies the window mode to the display.
 */
package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.kladom.menu.elements.gameplay.UnitsPanelPlacementType;

public class SettingsManager {

    private static final String PREFS = "yio.tro.kladom.settings";
    /**
     * Game speed multipliers picked by timeFactorIndex; its default of 2 selects 1, normal speed,
     * and 0 selects half speed.
     */
    public static final double[] timeFactorValues = new double[]{0.5, 0.75, 1, 1.5, 2, 3};

    private static SettingsManager instance;
    public boolean soundEnabled;
    public boolean fullScreenMode;
    public UnitsPanelPlacementType unitsPanelPlacementType;
    public boolean thinBezels;
    public GridType gridType;
    public boolean doubleTapTake;
    public boolean nextUnitButton;
    public boolean particles;
    public boolean directSwitch;
    public boolean timeLimit;
    public boolean colorblind;
    public boolean fogOfWar;
    public int timeFactorIndex;
    public boolean showTouchAreas;


    /**
     * Dropping the instance makes the next getInstance build a new one and reload every value from
     * storage.
     */
    public static void initialize() {
        instance = null;
    }


    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
            instance.loadValues();
        }

        return instance;
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        soundEnabled = preferences.getBoolean("sound", true);
        fullScreenMode = preferences.getBoolean("full_screen", false);
        // The stored integer is an index into the enum's constants; the default 0 gives the first
        // constant, e.g. GridType.none for the grid.
        unitsPanelPlacementType = UnitsPanelPlacementType.values()[preferences.getInteger("units_panel_placement", 0)];
        thinBezels = preferences.getBoolean("thin_bezels", false);
        gridType = GridType.values()[preferences.getInteger("grid", 0)];
        doubleTapTake = preferences.getBoolean("double_tap_take", false);
        nextUnitButton = preferences.getBoolean("next_unit_button", true);
        particles = preferences.getBoolean("particles", true);
        directSwitch = preferences.getBoolean("direct_switch", false);
        timeLimit = preferences.getBoolean("time_limit", true);
        colorblind = preferences.getBoolean("colorblind", false);
        fogOfWar = preferences.getBoolean("fog_of_war", true);
        timeFactorIndex = preferences.getInteger("time_factor", 2);
        showTouchAreas = preferences.getBoolean("show_touch_areas", false);
    }


    public void saveValues() {
        Preferences preferences = getPreferences();
        preferences.putBoolean("sound", soundEnabled);
        preferences.putBoolean("full_screen", fullScreenMode);
        preferences.putInteger("units_panel_placement", unitsPanelPlacementType.ordinal());
        preferences.putBoolean("thin_bezels", thinBezels);
        preferences.putInteger("grid", gridType.ordinal());
        preferences.putBoolean("double_tap_take", doubleTapTake);
        preferences.putBoolean("next_unit_button", nextUnitButton);
        preferences.putBoolean("particles", particles);
        preferences.putBoolean("direct_switch", directSwitch);
        preferences.putBoolean("time_limit", timeLimit);
        preferences.putBoolean("colorblind", colorblind);
        preferences.putBoolean("fog_of_war", fogOfWar);
        preferences.putInteger("time_factor", timeFactorIndex);
        preferences.putBoolean("show_touch_areas", showTouchAreas);
        // All the puts above are written together here; nothing is stored before flush.
        preferences.flush();
    }


    /**
     * Applies what does not read the fields by itself: the window mode.
     */
    public void onValuesChanged() {
        // Nothing happens when the display already matches the setting, so repeated calls do not
        // reset the window.
        if (fullScreenMode == Gdx.graphics.isFullscreen()) return;
        if (fullScreenMode) {
            // Full screen takes the monitor's current display mode, keeping its resolution.
            Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        } else {
            // Leaving full screen goes back to the base window size, 480 by 800.
            Gdx.graphics.setWindowedMode(YioGdxGame.WINDOW_WIDTH, YioGdxGame.WINDOW_HEIGHT);
        }
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }
}
