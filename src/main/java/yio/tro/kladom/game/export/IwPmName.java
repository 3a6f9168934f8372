/*
 * Restores the controller's pmName from the "pm_name" section text as it stands; an empty section
 * leaves the old name untouched.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwPmName extends AbstractImportWorker {

    public IwPmName(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        gameController.pmName = source;
    }


    @Override
    protected String getDefaultSectionName() {
        return "pm_name";
    }
}
