/*
 * Holds the options for one level load, such as size, difficulty, seed, a date, a level index or
 * code, mode and counts, which LoadingManager passes to the loading process. The constructor marks
 * fields as unset with null, -1, "-", seed 0 and fog off. Each chosen field can then be filled by
 * its setter, or all of them can be copied from another instance with setBy.
 */
package yio.tro.kladom.game.loading;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;

public class LoadingParameters {


    public LevelSize levelSize;
    public Difficulty difficulty;
    public long seed;
    /**
     * Calendar date fields, each -1 until set.
     */
    public int year, month, day;
    public int levelIndex;
    public String levelCode;
    public GameMode gameMode;
    public int duration;
    public int mineralsDiversity;
    public int unitsQuantity;
    public boolean fog;


    public LoadingParameters() {
        levelSize = null;
        difficulty = null;
        seed = 0;
        year = -1;
        month = -1;
        day = -1;
        levelIndex = -1;
        levelCode = "-";
        gameMode = null;
        duration = -1;
        mineralsDiversity = -1;
        unitsQuantity = -1;
        fog = false;
    }


    /**
     * Copies every field from the given parameters, so this instance can be reused for a new load.
     */
    public void setBy(LoadingParameters loadingParameters) {
        levelSize = loadingParameters.levelSize;
        difficulty = loadingParameters.difficulty;
        seed = loadingParameters.seed;
        year = loadingParameters.year;
        month = loadingParameters.month;
        day = loadingParameters.day;
        levelIndex = loadingParameters.levelIndex;
        levelCode = loadingParameters.levelCode;
        gameMode = loadingParameters.gameMode;
        duration = loadingParameters.duration;
        mineralsDiversity = loadingParameters.mineralsDiversity;
        unitsQuantity = loadingParameters.unitsQuantity;
        fog = loadingParameters.fog;
    }

    public void setLevelSize(LevelSize levelSize) {
        this.levelSize = levelSize;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public void setUnitsQuantity(int unitsQuantity) {
        this.unitsQuantity = unitsQuantity;
    }

    public void setFog(boolean fog) {
        this.fog = fog;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMineralsDiversity(int mineralsDiversity) {
        this.mineralsDiversity = mineralsDiversity;
    }
}
