/*
 * Callback that receives a cell once one has been chosen.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.Cell;

public interface ICellChoiceListener {

    void onCellChosen(Cell cell);

}
