package yio.tro.kladom.menu.elements.keyboard;

/**
 * Receives the text typed on the custom keyboard once it is confirmed.
 */
public abstract class AbstractKbReaction {

    public abstract void onInputFromKeyboardReceived(String enteredText);

}
