package yio.tro.kladom.menu.elements;

/**
 * Colours of the menu background and of button backgrounds.
 */
public enum BackgroundYio {

    white,
    gray,
    red,
    green,
    yellow,
    cyan,
    magenta,

}
