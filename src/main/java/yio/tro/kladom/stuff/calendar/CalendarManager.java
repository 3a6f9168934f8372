/*
 * Lazily created singleton that keeps completed calendar days as year.month.day strings. The
 * strings are read from libGDX preferences once, when the instance is made, and the whole list is
 * written back after each new completion.
 */
package yio.tro.kladom.stuff.calendar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.kladom.game.general.SimulationResults;

/**
 * Remembers the completed days of the calendar mode.
 */
public class CalendarManager {

    private static final String PREFS = "yio.tro.kladom.calendar";

    private static CalendarManager instance;
    private final ArrayList<String> completedDays;


    /**
     * Not synchronized; loadValues runs only on the call that creates the instance.
     */
    public static CalendarManager getInstance() {
        if (instance == null) {
            instance = new CalendarManager();
            instance.loadValues();
        }

        return instance;
    }


    private CalendarManager() {
        completedDays = new ArrayList<>();
    }


    /**
     * Completed days are kept as space-separated "year.month.day" entries.
     */
    private void loadValues() {
        // An empty stored string splits into one empty part, which the length check skips, as it
        // does empty parts from doubled spaces.
        for (String part : getPreferences().getString("completed").split(" ")) {
            if (part.length() < 1) continue;
            completedDays.add(part);
        }
    }


    private void saveValues() {
        StringBuilder builder = new StringBuilder();
        // Every key, including the last, gets a trailing space; split on load drops the trailing
        // empty part.
        for (String day : completedDays) {
            builder.append(day).append(" ");
        }
        Preferences preferences = getPreferences();
        preferences.putString("completed", builder.toString());
        preferences.flush();
    }


    public CveMonth getMonth(int year, int month) {
        return new CveMonth(year, month);
    }


    public boolean isDayCompleted(int year, int month, int day) {
        return completedDays.contains(getDayKey(year, month, day));
    }


    public void onCalendarDayCompleted(SimulationResults simulationResults) {
        // A day already in the list is ignored, so each day is stored once and nothing is written
        // again.
        if (isDayCompleted(simulationResults.year, simulationResults.month, simulationResults.day)) return;
        completedDays.add(getDayKey(simulationResults.year, simulationResults.month, simulationResults.day));
        saveValues();
    }


    private String getDayKey(int year, int month, int day) {
        // Parts are not zero-padded: year 5, month 3, day 7 gives "5.3.7".
        return year + "." + month + "." + day;
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }
}
