/*
 * Editor touch mode: a tap on an active cell holding a unit opens the unit data editing scene for
 * it, while a long tap picks the unit up so that later drags can move it. Touch events go to a
 * LongTapDetector, whose callback stores draggedUnit and locks the camera. onTouchDrag then moves
 * that unit onto the cell under the finger, and onTouchUp unlocks the camera. draggedUnit is
 * cleared on every touch down, so each drag needs a fresh long tap.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.LongTapDetector;

public class TmEditor extends TouchMode{

    LongTapDetector longTapDetector;
    /**
     * Unit chosen by the last long tap; null when no drag is in progress.
     */
    Unit draggedUnit;


    public TmEditor(GameController gameController) {
        super(gameController);
        initLongTapDetector();
    }


    private void initLongTapDetector() {
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                TmEditor.this.onLongTapDetected();
            }
        };
    }


    @Override
    public void onModeBegin() {
        draggedUnit = null;
    }


    @Override
    public void move() {
        longTapDetector.move();
    }


    @Override
    public void onTouchDown() {
        longTapDetector.onTouchDown(gameController.currentTouchConverted);
        // Clearing here stops a press that has not yet become a long tap from moving the unit left
        // over from the previous gesture.
        draggedUnit = null;
    }


    @Override
    public void onTouchDrag() {
        longTapDetector.onTouchDrag(gameController.currentTouchConverted);
        checkToDragUnit();
    }


    private void checkToDragUnit() {
        if (draggedUnit == null) return;

        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        if (!cell.active) return;
        // The unit only lands on active cells that are not owned; over any other cell it stays
        // where it was.
        if (cell.isOwned()) return;

        // The centre is moved before updateCell, so updateCell works from the unit's new position.
        draggedUnit.position.center.setBy(cell.position.center);
        draggedUnit.updateCell(true);
        draggedUnit.legsComponent.onSpawned();
    }


    @Override
    public void onTouchUp() {
        longTapDetector.onTouchUp(gameController.currentTouchConverted);
        // Releases the lock set in onLongTapDetected; draggedUnit stays set until the next touch
        // down.
        gameController.cameraController.setLock(false);
    }


    void onLongTapDetected() {
        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        if (!cell.active) return;
        Unit unit = cell.unit;
        if (unit == null) return;

        SoundManager.playSound(SoundType.hold_to_march);
        draggedUnit = unit;
        // The lock stays on for the whole drag and is released only in onTouchUp.
        gameController.cameraController.setLock(true);
    }


    @Override
    public boolean onClick() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cell = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return false;
        if (!cell.active) return false;
        Unit unit = cell.unit;
        if (unit == null) return false;
        objectsLayer.humanControlsManager.applyCellEffect(cell);
        Scenes.editUnitData.setUnit(unit);
        Scenes.editUnitData.create();
        SoundManager.playSound(SoundType.select_unit);
        // Reports the click as handled; empty, inactive or unit-less cells return false above.
        return true;
    }


    @Override
    public String getNameKey() {
        return null;
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void onModeEnd() {

    }
}
