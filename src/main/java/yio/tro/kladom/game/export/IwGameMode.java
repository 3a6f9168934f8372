/*
 * Sets the game controller's mode from the "game_mode" section.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;

public class IwGameMode extends AbstractImportWorker {

    public IwGameMode(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        try {
            GameMode gameMode = GameMode.valueOf(source);
            gameController.setGameMode(gameMode);
        } catch (Exception e) {
            gameController.setGameMode(GameMode.custom);
        }
    }


    @Override
    protected String getDefaultSectionName() {
        return "game_mode";
    }
}
