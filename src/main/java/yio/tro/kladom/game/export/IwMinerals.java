/*
 * Replaces all minerals with the ones in the "minerals" section. The manager is cleared first,
 * then each comma-separated "i j color type" entry spawns a mineral of that color and type on cell
 * (i, j).
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.MineralsManager;

public class IwMinerals extends AbstractImportWorker {

    public IwMinerals(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        MineralsManager mineralsManager = getObjectsLayer().mineralsManager;
        CellField cellField = getObjectsLayer().cellField;
        mineralsManager.clear();
        String[] content = source.split(",");
        for (String mineralCode : content) {
            if (mineralCode.length() < 3) continue;
            String[] args = mineralCode.split(" ");
            // Incomplete entries are skipped; for example "3 4 X" has only three words and is
            // ignored.
            if (args.length < 4) continue;
            int i = Integer.valueOf(args[0]);
            int j = Integer.valueOf(args[1]);
            // Parsing and spawning are interleaved, so a bad color or type name throws partway
            // through and keeps the minerals already spawned.
            MColor mColor = MColor.valueOf(args[2]);
            MType mType = MType.valueOf(args[3]);
            mineralsManager.spawnMineral(cellField.array[i][j], mColor, mType);
        }
    }


    @Override
    protected String getDefaultSectionName() {
        return "minerals";
    }
}
