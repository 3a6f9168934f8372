/*
 * Touch mode that waits for one tap on a field cell and hands that cell to a listener. After a hit
 * it switches back to the default mode, and camera panning stays enabled meanwhile.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;

public class TmChooseCell extends TouchMode{

    ICellChoiceListener listener;

    public TmChooseCell(GameController gameController) {
        super(gameController);
    }


    @Override
    public void onModeBegin() {
        // The listener is cleared on each start, so setListener has to be called after this mode
        // begins; onClick uses it directly.
        listener = null;
    }


    @Override
    public void onModeEnd() {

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
        Cell cellByPoint = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        // A tap outside the field is not consumed, and the mode stays active for another try.
        if (cellByPoint == null) return false;

        listener.onCellChosen(cellByPoint);
        // The mode ends itself after delivering the single chosen cell.
        gameController.resetTouchMode();
        return true;
    }


    @Override
    public String getNameKey() {
        return "choose_cell";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    public void setListener(ICellChoiceListener listener) {
        this.listener = listener;
    }
}
