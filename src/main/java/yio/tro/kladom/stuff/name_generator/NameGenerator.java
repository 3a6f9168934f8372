package yio.tro.kladom.stuff.name_generator;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a random name from a random mask: each mask letter is replaced by a random
 * space-separated part of the group with that key. Letters without a group stay as they are.
 */
public class NameGenerator {

    private ArrayList<String> masks;
    private HashMap<String, String[]> groups;
    private boolean capitalize;


    public NameGenerator() {
        masks = new ArrayList<>();
        groups = new HashMap<>();
        capitalize = false;
    }


    public void setMasks(ArrayList<String> masks) {
        this.masks = masks;
    }


    public void setGroups(HashMap<String, String> groups) {
        this.groups.clear();
        for (String key : groups.keySet()) {
            this.groups.put(key, groups.get(key).split(" "));
        }
    }


    public void setCapitalize(boolean capitalize) {
        this.capitalize = capitalize;
    }


    public String generate() {
        String mask = masks.get(MathUtils.random(masks.size() - 1));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            String letter = mask.substring(i, i + 1);
            String[] parts = groups.get(letter);
            if (parts == null) {
                builder.append(letter);
                continue;
            }
            builder.append(parts[MathUtils.random(parts.length - 1)]);
        }
        String result = builder.toString();
        if (capitalize && result.length() > 0) {
            result = result.substring(0, 1).toUpperCase() + result.substring(1);
        }
        return result;
    }
}
