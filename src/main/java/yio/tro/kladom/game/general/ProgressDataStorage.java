/*
 * Stores the calendar date fields and level index of the current run, copied from loading
 * parameters. It is saved as four space-separated integers, and -1 means unset. RestartManager
 * reads it to relaunch the same level.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.loading.LoadingParameters;

public class ProgressDataStorage implements Encodeable {

    public int year;
    public int month;
    public int day;
    public int levelIndex;


    public ProgressDataStorage() {
        reset();
    }


    private void reset() {
        year = -1;
        month = -1;
        day = -1;
        levelIndex = -1;
    }


    public void loadFrom(LoadingParameters loadingParameters) {
        year = loadingParameters.year;
        month = loadingParameters.month;
        day = loadingParameters.day;
        levelIndex = loadingParameters.levelIndex;
    }


    @Override
    public String encode() {
        return year
                + " " + month
                + " " + day
                + " " + levelIndex;
    }


    /**
     * reset runs first, so input that is too short or has fewer than four fields leaves every
     * field at -1. The reset state encodes as "-1 -1 -1 -1".
     */
    public void decode(String source) {
        reset();
        if (source.length() < 5) return;
        String[] split = source.split(" ");
        if (split.length < 4) return;
        year = Integer.valueOf(split[0]);
        month = Integer.valueOf(split[1]);
        day = Integer.valueOf(split[2]);
        levelIndex = Integer.valueOf(split[3]);
    }
}
