/*
 * Fields start at markers meaning unset: false for victory, -1 for the level index and the year,
 * month and day, null for mode and statistics, and an empty level name. Each setter just stores
 * its argument.
 */
package yio.tro.kladom.game.general;

/**
 * The outcome of a finished level, handed to the results scene.
 */
public class SimulationResults {

    /**
     * Defaults to false, so a result whose victory is never set reads as a loss.
     */
    public boolean victory;
    public GameMode gameMode;
    public StatisticsData statisticsData;
    public int levelIndex;
    public int year;
    public int month;
    public int day;
    public String levelName;


    public SimulationResults() {
        victory = false;
        gameMode = null;
        statisticsData = null;
        levelIndex = -1;
        year = -1;
        month = -1;
        day = -1;
        levelName = "";
    }


    public void setVictory(boolean victory) {
        this.victory = victory;
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void setStatisticsData(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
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


    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
