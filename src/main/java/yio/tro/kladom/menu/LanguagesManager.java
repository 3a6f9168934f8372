package yio.tro.kladom.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Texts of the chosen language, read from the classpath file language/[code].properties: one
 * "key=value" a line; empty lines and lines starting with '#' are skipped.
 */
public class LanguagesManager {

    private static final String PREFS = "yio.tro.kladom.language";
    private static final String DEFAULT_LANGUAGE = "en";
    private static final String[] LANGUAGES = {"en"};

    private static LanguagesManager instance;
    private HashMap<String, String> strings;
    private String language;


    public static LanguagesManager getInstance() {
        if (instance == null) {
            instance = new LanguagesManager();
            instance.language = instance.getPreferences().getString("language", DEFAULT_LANGUAGE);
            instance.loadStrings();
        }
        return instance;
    }


    /**
     * True when the strings file of the current language was read and holds texts.
     */
    public static boolean isXmlExtensionValid() {
        return getInstance().strings.size() > 0;
    }


    /**
     * The text of the key, or the key itself when the file has no such key.
     */
    public String getString(String key) {
        String value = strings.get(key);
        if (value == null) return key;
        return value;
    }


    public void setLanguage(String language) {
        this.language = language;
        Preferences preferences = getPreferences();
        preferences.putString("language", language);
        preferences.flush();
        loadStrings();
    }


    public ArrayList<String> getAvailableLanguages() {
        return new ArrayList<>(Arrays.asList(LANGUAGES));
    }


    private void loadStrings() {
        strings = new HashMap<>();
        InputStream stream = LanguagesManager.class.getResourceAsStream("/language/" + language + ".properties");
        if (stream == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0 || line.startsWith("#")) continue;
                int index = line.indexOf('=');
                if (index < 1) continue;
                strings.put(line.substring(0, index).trim(), line.substring(index + 1));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }
}
