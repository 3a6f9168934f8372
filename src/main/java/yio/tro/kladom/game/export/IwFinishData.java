/*
 * Import worker that passes the "finish_data" section to the finish manager's decode, reading back
 * what its encode wrote on export.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwFinishData extends AbstractImportWorker {

    public IwFinishData(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().finishManager.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "finish_data";
    }
}
