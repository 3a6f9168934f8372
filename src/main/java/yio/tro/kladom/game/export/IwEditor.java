package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.general.GameController;

/**
 * Reads the "editor" section ("slotKey 0") and makes that slot the current editor slot, so later
 * editor saves go back into it.
 */
public class IwEditor extends AbstractImportWorker {

    public IwEditor(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        String[] args = source.split(" ");
        EditorManager.currentSlotKey = args[0];
    }


    @Override
    protected String getDefaultSectionName() {
        return "editor";
    }
}
