/*
 * Spawns units from the "units" section; unlike the cells and minerals workers, it clears nothing
 * first. Entries are comma-separated, and each splits on '@' into four parts. The main part "i j
 * name" spawns the unit on cell (i, j). The tail is a '>'-separated list of minerals that are
 * spawned and picked up. The brain is a '>'-separated list of "i j command" entries given to the
 * brain component. An optional fourth part goes to uData.decode. Afterwards, the mechanics
 * overlay's unit list is refreshed if the overlay is visible.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.MineralsManager;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class IwUnits extends AbstractImportWorker {

    /**
     * Cached by apply for the decode helpers, which depend on apply having set them first.
     */
    private CellField cellField;
    private UnitsManager unitsManager;

    public IwUnits(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        cellField = getObjectsLayer().cellField;
        unitsManager = getObjectsLayer().unitsManager;

        String[] content = source.split(",");
        for (String unitCode : content) {
            decodeSingleUnit(unitCode);
        }

        // Rebuilds the panel's buttons only while the overlay is showing, so newly spawned units
        // appear in it.
        if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
            Scenes.mechanicsOverlay.unitsPanelElement.updateButtonsList();
        }
    }


    private Unit decodeMain(String mainCode) {
        String[] args = mainCode.split(" ");

        int i = Integer.valueOf(args[0]);
        int j = Integer.valueOf(args[1]);
        Cell cell = cellField.array[i][j];
        Unit unit = unitsManager.spawnUnit(cell);
        unit.name = args[2];

        return unit;
    }


    private void decodeBrain(Unit unit, String brainCode) {
        String[] content = brainCode.split(">");
        for (String commandCode : content) {
            if (commandCode.length() < 3) continue;
            String[] args = commandCode.split(" ");
            if (args.length < 3) continue;
            int i = Integer.valueOf(args[0]);
            int j = Integer.valueOf(args[1]);
            CommandType type = CommandType.valueOf(args[2]);
            Cell cell = cellField.array[i][j];
            unit.brainComponent.giveDecodedCommand(type, cell);
        }
    }


    private void decodeTail(Unit unit, String tailCode) {
        MineralsManager mineralsManager = getObjectsLayer().mineralsManager;
        String[] content = tailCode.split(">");
        for (String mineralCode : content) {
            if (mineralCode.length() < 3) continue;
            String[] args = mineralCode.split(" ");
            if (args.length < 4) continue;
            int i = Integer.valueOf(args[0]);
            int j = Integer.valueOf(args[1]);
            MColor mColor = MColor.valueOf(args[2]);
            MType mType = MType.valueOf(args[3]);
            // Each mineral is spawned on its recorded cell and then handed straight to the unit.
            unit.pickUp(mineralsManager.spawnMineral(cellField.array[i][j], mColor, mType));
        }
    }


    private void decodeSingleUnit(String unitCode) {
        if (unitCode.length() < 5) return;
        String[] args = unitCode.split("@");
        // At least three parts are needed. split drops trailing empty strings, so "3 4 a@@" yields
        // one part and is skipped, while "3 4 a@@x" yields three.
        if (args.length < 3) return;

        Unit unit = decodeMain(args[0]);
        decodeTail(unit, args[1]);
        decodeBrain(unit, args[2]);
        if (args.length > 3) {
            unit.uData.decode(args[3]);
        }
    }


    @Override
    protected String getDefaultSectionName() {
        return "units";
    }
}
