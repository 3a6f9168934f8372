/*
 * Keeps campaign progress as a list of completed level indices in libGDX Preferences and answers
 * unlock and navigation questions from that list. getInstance creates the singleton and loads the
 * list once, and initialize discards it and reloads from storage. Each change adds indices,
 * notifies the free campaign scene, and then rewrites the whole list. Unlocking is based on the
 * three levels before an index, and launching hands the index to the LoadingManager as a tutorial,
 * an imported code or a random level.
 */
package yio.tro.kladom.game.general.campaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.scenes.Scenes;

public class CampaignManager {

    public static final int LAST_LEVEL_INDEX = 257;
    private static final String PREFS = "yio.tro.kladom.campaign";

    private static CampaignManager instance;
    public ArrayList<Integer> completedLevels;


    public static void initialize() {
        instance = null;
        getInstance();
    }


    public static CampaignManager getInstance() {
        if (instance == null) {
            instance = new CampaignManager();
            instance.loadValues();
        }

        return instance;
    }


    public CampaignManager() {
        completedLevels = new ArrayList<>();
    }


    /**
     * Reads the space-separated list written by saveValues. With no stored value, libGDX returns
     * an empty string, which splits to one empty token that is skipped, so the list ends up empty.
     * A non-numeric token would throw NumberFormatException.
     */
    public void loadValues() {
        Preferences preferences = getPreferences();
        String raw = preferences.getString("progress");
        String[] parts = raw.split(" ");
        completedLevels.clear();
        for (String part : parts) {
            if (part.length() < 1) continue;
            completedLevels.add(Integer.valueOf(part));
        }
    }


    /**
     * Returns early for a level that is already completed, so the list gets no duplicates and
     * nothing is saved again.
     */
    public void onLevelCompleted(int levelIndex) {
        if (isLevelCompleted(levelIndex)) return;

        completedLevels.add(levelIndex);
        onLevelMarkedAsCompleted();
        saveValues();
    }


    /**
     * Marks 0..limit inclusive and skips levels already present. The scene is notified and the
     * list saved once, even when nothing was added.
     */
    public void transferProgress(int limit) {
        for (int i = 0; i <= limit; i++) {
            if (!isLevelCompleted(i)) {
                completedLevels.add(i);
            }
        }

        onLevelMarkedAsCompleted();
        saveValues();
    }


    private void onLevelMarkedAsCompleted() {
        Scenes.campaignFree.onLevelMarkedAsCompleted();
    }


    /**
     * Searches forward from index + 1 and wraps to 0 after the last index. For example, with index
     * 3 and levels 4 and 5 completed but not 6, it returns 6. If it reaches index again without
     * finding one, it returns index. An index at or past the last index is returned unchanged.
     */
    public int getNextLevelIndex(int index) {
        if (index >= getLastLevelIndex()) return index;

        int start = index + 1;
        int k = start;

        // search forward (wrapping around) for the first level that isn't completed yet
        while (true) {
            if (k == index) break;
            if (!isLevelCompleted(k)) break;
            k++;
            if (k > getLastLevelIndex()) k = 0;
        }

        return k;
    }


    public int getNumberOfCompletedLevels() {
        return completedLevels.size();
    }


    public boolean isLevelCompleted(int index) {
        // Treating -1 as completed is what makes the first levels playable: getLevelType(0) sees
        // -1 as the previous level, and levels 1 and 2 reach it through index - 2 and index - 3.
        if (index == -1) return true;

        for (Integer i : completedLevels) {
            if (i == index) return true;
        }

        return false;
    }


    public boolean areAllLevelsCompleted() {
        // Counts entries rather than checking each index. With a last index of 25, 26 distinct
        // entries return true.
        return completedLevels.size() > getLastLevelIndex();
    }


    public void saveValues() {
        Preferences preferences = getPreferences();
        StringBuilder builder = new StringBuilder();

        // Each index is followed by a space, so the string keeps a trailing space, which
        // loadValues tolerates.
        for (Integer i : completedLevels) {
            builder.append(i).append(" ");
        }

        preferences.putString("progress", builder.toString());
        preferences.flush();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    /**
     * Returns 0 when no level is in the unlocked state, for example when every level up to the
     * last index is completed.
     */
    public int getIndexOfFirstUnlockedLevel() {
        for (int i = 0; i <= getLastLevelIndex(); i++) {
            if (getLevelType(i) == CciType.unlocked) return i;
        }

        return 0;
    }


    public int getIndexOfHighestUnlockedLevel() {
        int res = 0;

        for (int i = 0; i <= getLastLevelIndex(); i++) {
            if (getLevelType(i) == CciType.unlocked) res = i;
        }

        return res;
    }


    public void launchCampaignLevel(YioGdxGame yioGdxGame, int index) {
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setLevelIndex(index);
        LoadingManager loadingManager = yioGdxGame.loadingManager;

        // Level 0 always loads as the tutorial and never reads the level storage.
        if (index == 0) {
            loadingManager.startInstantly(LoadingType.tutorial, loadingParameters);
            return;
        }

        String code = CampaignLevelStorage.getLevelCode(index);

        // Stored codes of two characters or fewer mean there is no real layout, so the level is
        // generated randomly instead of imported.
        if (code.length() > 2) {
            loadingParameters.setLevelCode(code);
            loadingManager.startInstantly(LoadingType.campaign_import, loadingParameters);
        } else {
            loadingManager.startInstantly(LoadingType.campaign_random, loadingParameters);
        }
    }


    public CciType getLevelType(int index) {
        if (isLevelCompleted(index)) {
            return CciType.completed;
        }

        // a level is unlocked when any of the three previous levels is completed
        if (isLevelCompleted(index - 1)) {
            return CciType.unlocked;
        }

        if (isLevelCompleted(index - 2)) {
            return CciType.unlocked;
        }

        if (isLevelCompleted(index - 3)) {
            return CciType.unlocked;
        }

        return CciType.unknown;
    }


    /**
     * Bounds the unlock, navigation and completion checks in this class; the transfer codes use
     * LAST_LEVEL_INDEX instead.
     */
    public static int getLastLevelIndex() {
        return 25;
    }
}
