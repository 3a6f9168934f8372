/*
 * Holds the settings a randomized phase list is built from: target duration, difficulty, unit
 * count, and the colors and types that new batches may use.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;

public class PsParameters {

    public int overallDurationInSeconds;
    public Difficulty difficulty;
    public ArrayList<MColor> colors;
    public ArrayList<MType> types;
    public int unitsQuantity;


    public PsParameters() {
        // -1 and null mark unset values; isValid returns false until all three of these are set.
        overallDurationInSeconds = -1;
        difficulty = null;
        unitsQuantity = -1;
        // Colors and types default to every enum value; the receiving worker picks new batches
        // from these lists.
        colors = new ArrayList<>();
        colors.addAll(Arrays.asList(MColor.values()));
        types = new ArrayList<>();
        types.addAll(Arrays.asList(MType.values()));
    }


    public boolean isValid() {
        if (overallDurationInSeconds == -1) return false;
        if (difficulty == null) return false;
        if (unitsQuantity == -1) return false;
        return true;
    }


    public void setOverallDurationInSeconds(int overallDurationInSeconds) {
        this.overallDurationInSeconds = overallDurationInSeconds;
    }


    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }


    public void setUnitsQuantity(int unitsQuantity) {
        this.unitsQuantity = unitsQuantity;
    }

}
