/*
 * An import step that hands the text of its section to the objects layer's statistics data, which
 * decodes it; source is inherited.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

/**
 * Reads the "statistics" section into the statistics data.
 */
public class IwStatistics extends AbstractImportWorker {

    public IwStatistics(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().statisticsData.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "statistics";
    }
}
