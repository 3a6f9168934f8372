/*
 * Shows a full scene on a magenta background with one calendar element and a back button that
 * opens the game-mode chooser. The calendar box is 0.9 by 0.7, centred horizontally and raised 0.1
 * from the bottom, and it enters with an inertia movement and leaves with a lighty one.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneCalendar extends SceneYio{

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        createCalendarView();
        spawnBackButton(getOpenSceneReaction(Scenes.chooseGameMode));
    }


    private void createCalendarView() {
        uiFactory.getCalendarViewElement()
                .setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4)
                .setSize(0.9, 0.7)
                .alignBottom(0.1)
                .centerHorizontal();
    }
}
