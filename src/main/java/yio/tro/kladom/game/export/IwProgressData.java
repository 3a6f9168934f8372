/*
 * An import step that hands the text of its section to the objects layer's progress storage for
 * decoding; source is inherited from the base class.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

/**
 * Reads the "progress_data_storage" section into the progress data storage.
 */
public class IwProgressData extends AbstractImportWorker {

    public IwProgressData(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().progressDataStorage.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "progress_data_storage";
    }
}
