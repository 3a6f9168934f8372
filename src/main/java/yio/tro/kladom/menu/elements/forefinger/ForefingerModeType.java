package yio.tro.kladom.menu.elements.forefinger;

/**
 * Enumerates three modes: def, ui_element and ui_tag.
 */
public enum ForefingerModeType {

    def,
    ui_element,
    ui_tag

}
