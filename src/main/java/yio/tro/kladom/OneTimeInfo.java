/*
 * Keeps one-time event flags in a libGDX preferences file. The file is read on the first
 * getInstance and written back only by save. Callers change the public flags and then call save
 * themselves. initialize drops the instance, so the next access reads the file again.
 */
package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Flags of things that happen only once: the tutorial, the one-time popups and hints.
 */
public class OneTimeInfo {

    private static final String PREFS = "yio.tro.kladom.one_time_info";

    private static OneTimeInfo instance;
    public boolean tutorial;
    public boolean spreadTheWord;
    public boolean psinaRelease;
    public boolean sortingPhase;
    public boolean hintTransferProgress;


    public static void initialize() {
        instance = null;
    }


    public static OneTimeInfo getInstance() {
        if (instance == null) {
            instance = new OneTimeInfo();
            instance.load();
        }

        return instance;
    }


    private void load() {
        Preferences preferences = getPreferences();
        // A missing key reads as false, so on a fresh install every one-time event counts as not
        // yet happened.
        tutorial = preferences.getBoolean("tutorial", false);
        spreadTheWord = preferences.getBoolean("spread_the_word", false);
        psinaRelease = preferences.getBoolean("psina_release", false);
        sortingPhase = preferences.getBoolean("sorting_phase", false);
        hintTransferProgress = preferences.getBoolean("hint_transfer_progress", false);
    }


    public void save() {
        Preferences preferences = getPreferences();
        preferences.putBoolean("tutorial", tutorial);
        preferences.putBoolean("spread_the_word", spreadTheWord);
        preferences.putBoolean("psina_release", psinaRelease);
        preferences.putBoolean("sorting_phase", sortingPhase);
        preferences.putBoolean("hint_transfer_progress", hintTransferProgress);
        // Nothing reaches storage until flush runs, so changed flags are lost without it.
        preferences.flush();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }
}
