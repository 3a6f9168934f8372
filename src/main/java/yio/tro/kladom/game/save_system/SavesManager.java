/*
 * Keeps a list of named save slots and mirrors it into the libGDX preferences store, so saved
 * levels outlive a restart. Each slot holds a key, a display name, a level code string and a
 * SaveType. The constructor loads the stored list at once. Every change through the public methods
 * ends in saveValues, which rewrites all current slots and flushes. The autosave path first
 * exports the live objects layer and camera into a level code, then stores it under the fixed key
 * "autosave". Only one slot ever uses that key.
 */
package yio.tro.kladom.game.save_system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Map;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class SavesManager {

    /**
     * Name of the preferences file that holds every slot; both saveValues and loadValues go
     * through getPreferences with this name.
     */
    private static final String PREFS = "yio.tro.kladom.saves";
    GameController gameController;
    /**
     * Kept in insertion order: new slots and each fresh autosave are appended at the end, which
     * getLastItem relies on.
     */
    public ArrayList<SmItem> items;


    public SavesManager(GameController gameController) {
        this.gameController = gameController;

        items = new ArrayList<>();

        // Fills items from storage straight away, so a new manager already reflects what an
        // earlier session saved.
        loadValues();
    }


    public SmItem addItem(SaveType type, String name, String levelCode) {
        SmItem item = new SmItem();
        // A random numeric key that no current slot uses; the key becomes the suffix of this
        // slot's preference entries.
        item.key = getKeyForNewSlot();
        item.name = name;
        item.levelCode = levelCode;
        item.type = type;

        items.add(item);
        saveValues();

        return item;
    }


    public void rewriteLevelCode(String key, String levelCode) {
        SmItem item = getItem(key);
        if (item == null) return;

        item.levelCode = levelCode;
        saveValues();
    }


    public void renameItem(SmItem item, String name) {
        item.name = name;
        saveValues();
    }


    public void removeItem(String key) {
        SmItem item = getItem(key);
        if (item == null) return;

        removeItem(item);
    }


    public void removeItem(SmItem item) {
        items.remove(item);
        saveValues();
    }


    public void applyAutosave() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);

        ExportManager exportManager = new ExportManager();
        String levelCode = exportManager.apply(parameters);

        applyAutosave(levelCode);
    }


    public void applyAutosave(String levelCode) {
        // Drops the previous autosave first, so the key stays unique and the new autosave goes to
        // the end of the list; that removal already writes once, and the final saveValues writes
        // again.
        removeItem("autosave");

        SmItem smItem = new SmItem();
        smItem.key = "autosave";
        smItem.name = LanguagesManager.getInstance().getString("autosave");
        smItem.levelCode = levelCode;
        smItem.type = SaveType.normal;

        items.add(smItem);
        Scenes.notification.show("game_saved");
        saveValues();
    }


    /**
     * The stored format is one space-separated "keys" list plus three entries per key: "name_",
     * "level_code_" and "type_" followed by the key. Entries of removed slots stay in the file but
     * are never read again, because loading follows only the keys list.
     */
    public void saveValues() {
        Preferences preferences = getPreferences();

        // keys string
        String keysString = createKeysString();
        preferences.putString("keys", keysString);

        for (SmItem item : items) {
            preferences.putString("name_" + item.key, item.name);
            preferences.putString("level_code_" + item.key, item.levelCode);
            // The enum is written by its name, which loadValues turns back into a constant with
            // SaveType.valueOf.
            preferences.putString("type_" + item.key, "" + item.type);
        }

        preferences.flush();
    }


    private String createKeysString() {
        StringBuilder builder = new StringBuilder();
        for (SmItem item : items) {
            // Every key gets a trailing space, e.g. keys "autosave" and "42" give "autosave 42 ".
            builder.append(item.key).append(" ");
        }
        return builder.toString();
    }


    public void loadValues() {
        Preferences preferences = getPreferences();

        // keys string
        String keysString = preferences.getString("keys", "");

        items.clear();
        // split drops trailing empty strings, and an empty stored list gives a single empty
        // element, which the length check below skips; so "autosave 42 " yields two slots and no
        // stored list yields none.
        String[] split = keysString.split(" ");
        for (String key : split) {
            if (key.length() == 0) continue;

            SmItem item = new SmItem();
            item.key = key;
            // A missing name falls back to "-" and a missing level code to an empty string.
            item.name = preferences.getString("name_" + key, "-");
            item.levelCode = preferences.getString("level_code_" + key, "");
            item.type = SaveType.valueOf(preferences.getString("type_" + key, ""));

            items.add(item);
        }

    }


    public boolean contains(SaveType type) {
        for (SmItem item : items) {
            if (item.type == type) return true;
        }
        return false;
    }


    public SmItem getItem(String key) {
        if (key == null) return null;
        for (SmItem item : items) {
            if (item.key.equals(key)) return item;
        }
        return null;
    }


    public SmItem getLastItem(SaveType saveType) {
        if (items.size() == 0) return null;

        // Walks from the newest slot backwards and returns the first one for which isNot(saveType)
        // is false, or null if none matches.
        for (int i = items.size() - 1; i >= 0; i--) {
            SmItem item = items.get(i);
            if (!item.isNot(saveType)) return item;
        }

        return null;
    }


    public String getLevelCode(String key) {
        SmItem item = getItem(key);
        if (item == null) return null;
        return item.levelCode;
    }


    private boolean isKeyUsed(String key) {
        return getItem(key) != null;
    }


    private String getKeyForNewSlot() {
        while (true) {
            // Keys are decimal numbers from 0 to 999999; the loop retries until it finds one no
            // slot uses. "autosave" is not numeric, so it can never be drawn.
            String key = "" + YioGdxGame.random.nextInt(1000000);
            if (!isKeyUsed(key)) return key;
        }
    }


    private void showPreferencesInConsole() {
        Map<String,?> map = getPreferences().get();
        for (Map.Entry<String,?> entry : map.entrySet()) {
            System.out.println(entry.getKey() + ": [" + entry.getValue() + "]");
        }
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }

}
