package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

/**
 * Reads the "fog" section ("true" or "false") into the fog manager.
 */
public class IwFog extends AbstractImportWorker {

    public IwFog(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().fogManager.fogEnabled = Boolean.valueOf(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "fog";
    }
}
