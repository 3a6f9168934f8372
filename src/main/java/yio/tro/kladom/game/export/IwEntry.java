/*
 * Import worker that hands the "entry" section text to the entry manager's decodeEntryCell.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwEntry extends AbstractImportWorker {

    public IwEntry(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().entryManager.decodeEntryCell(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "entry";
    }
}
