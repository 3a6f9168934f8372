/*
 * Import worker that passes the "pipes" section to the pipes manager's decode; bubbles come in a
 * separate section read by IwBubbles.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwPipes extends AbstractImportWorker {

    public IwPipes(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().pipesManager.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "pipes";
    }
}
