package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;

/**
 * Reads the "cells" section: comma-separated "i j" pairs of active cells.
 */
public class IwCells extends AbstractImportWorker {

    public IwCells(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        CellField cellField = getObjectsLayer().cellField;
        // Clearing first makes the section the full list, so unlisted cells end inactive.
        cellField.deactivateEverything();
        String[] args = source.split(",");
        for (String cellCode : args) {
            // Skips fragments too short to hold "i j", e.g. empty pieces.
            if (cellCode.length() < 2) continue;
            String[] args2 = cellCode.split(" ");
            int i = Integer.valueOf(args2[0]);
            int j = Integer.valueOf(args2[1]);
            cellField.array[i][j].active = true;
        }
        // Run once after all flags are set rather than per cell.
        cellField.updateActiveCells();
    }


    @Override
    protected String getDefaultSectionName() {
        return "cells";
    }
}
