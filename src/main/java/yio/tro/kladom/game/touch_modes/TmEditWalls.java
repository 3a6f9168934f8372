/*
 * Level-editor touch mode that paints cells active or inactive by touching and dragging. The first
 * touched cell sets the stroke's target state as the opposite of its own. Each later cell under
 * the finger is switched to that state once, skipping cells near the edge. After every change the
 * active-cell data and the cache are rebuilt. Camera movement is off so drags paint.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;

public class TmEditWalls extends TouchMode {

    /**
     * The active value the current stroke applies; set on touch down.
     */
    boolean targetState;
    /**
     * Stops the same cell from being handled twice in a row while the finger rests on it; cleared
     * at mode start and on each touch down.
     */
    Cell lastModifiedCell;


    public TmEditWalls(GameController gameController) {
        super(gameController);
    }


    @Override
    public void onModeBegin() {
        lastModifiedCell = null;
    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void move() {

    }


    void applyTouch() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        CellField cellField = objectsLayer.cellField;

        Cell cellByPoint = cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cellByPoint == null) return;
        if (cellByPoint == lastModifiedCell) return;
        // Cells near the edge are never changed, so the border stays as it is.
        if (cellByPoint.isNearEdge()) return;
        // Cells already in the target state are left alone, so a stroke only flips cells one way.
        if (cellByPoint.active == targetState) return;

        changeActiveState(cellByPoint);
        lastModifiedCell = cellByPoint;
        // The active cells are recounted and the cache rebuilt after each single change, so the
        // field stays consistent during the drag.
        cellField.updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
        playSound();
    }


    private void playSound() {
        // The sound follows the cell's new state: one for activating, another for deactivating.
        if (lastModifiedCell.active) {
            SoundManager.playSound(SoundType.take_mineral);
        } else {
            SoundManager.playSound(SoundType.attack);
        }
    }


    private void changeActiveState(Cell cell) {
        cell.active = targetState;

        if (!cell.active) onDeactivated(cell);
    }


    @Override
    public void onTouchDown() {
        Cell cellByPoint = gameController.objectsLayer.cellField.getCellByPoint(
                gameController.currentTouchConverted
        );
        if (cellByPoint == null) return;

        // A touch on an inactive cell starts an activating stroke, and a touch on an active cell
        // starts a deactivating one.
        targetState = !cellByPoint.active;
        lastModifiedCell = null;

        applyTouch();
    }


    @Override
    public void onTouchDrag() {
        applyTouch();
    }


    @Override
    public void onTouchUp() {
        // The release point is painted too, so a cell reached only at the moment of lifting still
        // changes.
        applyTouch();
    }


    private void onDeactivated(Cell cell) {

    }


    @Override
    public boolean onClick() {
        return false;
    }


    @Override
    public String getNameKey() {
        return "edit_walls";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return false;
    }
}
