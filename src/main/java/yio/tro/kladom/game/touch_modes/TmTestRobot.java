/*
 * Test touch mode for the entry robot: a click spawns a robot at the touch point if none exists,
 * and otherwise sends the existing robot to the touched point. The drag, touch and mode callbacks
 * do nothing.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.entry.EntryManager;

public class TmTestRobot extends TouchMode {


    public TmTestRobot(GameController gameController) {
        super(gameController);
    }


    @Override
    public void move() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchUp() {

    }


    @Override
    public boolean onClick() {
        EntryManager entryManager = gameController.objectsLayer.entryManager;
        // Whether the robot field is null decides between spawning and moving, so only the first
        // click spawns.
        if (entryManager.robot == null) {
            entryManager.spawnRobot(gameController.currentTouchConverted, 0);
            return true;
        }

        entryManager.robot.goTo(gameController.currentTouchConverted);
        return true;
    }


    @Override
    public String getNameKey() {
        return "TmTestRobot";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }
}
