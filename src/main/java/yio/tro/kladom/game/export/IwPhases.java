/*
 * Import worker that passes the "phases" section to the phases manager's decode, reading back the
 * exporter's phasesManager.encode output.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwPhases extends AbstractImportWorker {

    public IwPhases(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        getObjectsLayer().phasesManager.decode(source);
    }

    @Override
    protected String getDefaultSectionName() {
        return "phases";
    }
}
