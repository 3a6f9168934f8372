/*
 * Rebuilds which cells are active from the "cells" section. Every cell is first deactivated, then
 * each comma-separated "i j" entry switches its cell on, and the field's active-cell data is
 * refreshed at the end.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;

public class IwCells extends AbstractImportWorker {

    public IwCells(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        CellField cellField = getObjectsLayer().cellField;
        cellField.deactivateEverything();
        String[] content = source.split(",");
        for (String cellCode : content) {
            // Skips fragments too short to hold two indices.
            if (cellCode.length() < 2) continue;
            String[] args = cellCode.split(" ");
            int i = Integer.valueOf(args[0]);
            int j = Integer.valueOf(args[1]);
            cellField.array[i][j].active = true;
        }
        cellField.updateActiveCells();
    }


    @Override
    protected String getDefaultSectionName() {
        return "cells";
    }
}
