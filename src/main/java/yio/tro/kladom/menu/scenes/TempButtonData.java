package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Text key, background and reaction of one pause menu button.
 */
public class TempButtonData {

    public String key;
    public BackgroundYio backgroundYio;
    public Reaction reaction;


    public TempButtonData(String key, BackgroundYio backgroundYio, Reaction reaction) {
        this.key = key;
        this.backgroundYio = backgroundYio;
        this.reaction = reaction;
    }
}
