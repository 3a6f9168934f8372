/*
 * Holds five per-level counters, raised elsewhere (delivered minerals in Pipe, seconds in
 * StatsWorker). They are saved as space-separated integers with a trailing space and zeroed by
 * reset, including when reused from a pool.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class StatisticsData implements Encodeable, ReusableYio {

    public int secondsPlayed;
    public int mineralsDelivered;
    public int mineralsDropped;
    public int cellsWalked;
    public int commandsGiven;


    public StatisticsData() {
        reset();
    }


    @Override
    public String encode() {
        // split(" ") drops the trailing empty piece, so decode still sees exactly five fields.
        return secondsPlayed
                + " " + mineralsDelivered
                + " " + mineralsDropped
                + " " + cellsWalked
                + " " + commandsGiven
                + " ";
    }


    /**
     * reset runs first, so input that is too short or has fewer than five fields leaves every
     * counter at zero.
     */
    public void decode(String source) {
        reset();
        if (source.length() < 5) return;
        String[] split = source.split(" ");
        if (split.length < 5) return;
        secondsPlayed = Integer.valueOf(split[0]);
        mineralsDelivered = Integer.valueOf(split[1]);
        mineralsDropped = Integer.valueOf(split[2]);
        cellsWalked = Integer.valueOf(split[3]);
        commandsGiven = Integer.valueOf(split[4]);
    }


    @Override
    public void reset() {
        secondsPlayed = 0;
        mineralsDelivered = 0;
        mineralsDropped = 0;
        cellsWalked = 0;
        commandsGiven = 0;
    }
}
