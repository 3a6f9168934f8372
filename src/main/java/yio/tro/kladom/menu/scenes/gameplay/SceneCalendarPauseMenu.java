/*
 * Pause menu that keeps the default buttons but uses a magenta background.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.elements.BackgroundYio;

public class SceneCalendarPauseMenu extends SceneDefaultPauseMenu {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }
}
