/*
 * Kinds of save, a normal one or one from the editor.
 */
package yio.tro.kladom.game.save_system;

public enum SaveType {

    normal,
    editor

}
