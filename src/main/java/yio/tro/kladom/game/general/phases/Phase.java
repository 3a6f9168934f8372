/*
 * Holds one phase of a level's schedule: its type, its duration and live countdown, and the list
 * of mineral requests or arrivals (MData) it carries. The owning PhasesManager calls move each
 * tick and later asks isFinished. Inside, a RepeatYio calls doCount to lower countDown, and a
 * delivery phase also zeroes the countdown once no pipe holds a bubble. encode and decode turn the
 * phase into an '@'-separated string and back, with the data list joined by '>'.
 */
package yio.tro.kladom.game.general.phases;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.RepeatYio;

public class Phase implements Encodeable {

    public PhasesManager phasesManager;
    public PhaseType type;
    public ArrayList<MData> dataList;
    public int durationInSeconds;
    public int countDown;
    /**
     * Built with this phase as parent and an argument of 60; each action it performs runs doCount,
     * so it is the only place countDown is lowered.
     */
    private RepeatYio<Phase> repeatCount;


    public Phase(PhasesManager phasesManager) {
        this.phasesManager = phasesManager;
        type = null;
        dataList = new ArrayList<>();
        durationInSeconds = 0;
        countDown = 0;

        initRepeats();
    }


    private void initRepeats() {
        repeatCount = new RepeatYio<Phase>(this, 60) {
            @Override
            public void performAction() {
                parent.doCount();
            }
        };
    }


    /**
     * A receiving phase never ticks its countdown, because isFinished decides it from the entry
     * door instead; delivery ticks and can also end early.
     */
    void move() {
        switch (type) {
            default:
                repeatCount.move();
                break;
            case delivery:
                repeatCount.move();

                checkToFinishDeliveryEarly();
                break;
            case receiving:
                break;
        }
    }


    /**
     * Zeroing countDown makes isFinished true, so the manager's next check moves on without
     * waiting out the timer.
     */
    private void checkToFinishDeliveryEarly() {
        if (!areAllPipesSatisfied()) return;

        countDown = 0;
    }


    /**
     * Satisfied means no pipe holds a bubble; with no pipes at all this returns true.
     */
    private boolean areAllPipesSatisfied() {
        for (Pipe pipe : phasesManager.objectsLayer.pipesManager.pipes) {
            if (pipe.bubble != null) return false;
        }
        return true;
    }


    @Override
    public String encode() {
        // type + duration + countdown + data
        return type + "@" + durationInSeconds + "@" + countDown + "@" + encodeDataList();
    }


    private String encodeDataList() {
        if (dataList.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (MData data : dataList) {
            builder.append(data.encode());
            builder.append(">");
        }

        return builder.toString();
    }


    public void decode(String source) {
        // Too short or malformed input returns early and keeps the current field values.
        if (source.length() < 5) return;
        String[] parts = source.split("@");
        if (parts.length < 4) return;

        type = PhaseType.valueOf(parts[0]);
        durationInSeconds = Integer.valueOf(parts[1]);
        countDown = Integer.valueOf(parts[2]);

        decodeDataList(parts[3]);
    }


    private void decodeDataList(String s) {
        dataList.clear();
        // The "-" from encodeDataList is caught here, leaving the list empty.
        if (s.length() < 3) return;

        // entries are "color type quantity", separated by '>'
        String[] mDatas = s.split(">");
        for (String data : mDatas) {
            String[] elements = data.split(" ");
            // Entries with fewer than three space-separated tokens, such as an empty piece, are
            // skipped rather than failing.
            if (elements.length < 3) {
                continue;
            }

            MColor color = MColor.valueOf(elements[0]);
            MType type = MType.valueOf(elements[1]);
            int quantity = Integer.valueOf(elements[2]);
            MData mData = new MData();
            mData.setValues(color, type, quantity);
            dataList.add(mData);
        }

    }


    /**
     * Any type other than receiving ends only when countDown reaches 0.
     */
    boolean isFinished() {
        switch (type) {
            default:
                return countDown == 0;
            case receiving:
                return phasesManager.objectsLayer.entryManager.isDoorClosed();
        }
    }


    public int getMultipliedDuration() {
        // The cast truncates: a duration of 45 with a factor of 0.5 gives 22, not 22.5.
        return (int) (durationInSeconds * SettingsManager.timeFactorValues[SettingsManager.getInstance().timeFactorIndex]);
    }


    private void doCount() {
        // The countdown stops at 0, and while the time limit setting is off it never falls, so the
        // phase can end only early or by skipping.
        if (countDown == 0) return;
        if (!SettingsManager.getInstance().timeLimit) return;
        countDown--;
    }


    @Override
    public String toString() {
        return "[Phase: " + type + " " + durationInSeconds + "s x" + dataList.size() + "]";
    }
}
