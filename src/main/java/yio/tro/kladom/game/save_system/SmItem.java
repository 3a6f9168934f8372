package yio.tro.kladom.game.save_system;

/**
 * One save slot as SavesManager keeps it.
 */
public class SmItem {

    public String key;
    public String name;
    public String levelCode;
    public SaveType type;


    public boolean isNot(SaveType saveType) {
        return type != saveType;
    }
}
