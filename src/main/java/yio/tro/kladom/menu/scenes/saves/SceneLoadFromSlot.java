package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * The normal saves, opened by the main menu's resume. A slot launches its level code, which
 * loads through ProcessLoad.
 */
public class SceneLoadFromSlot extends AbstractSavesManagementScene {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.normal;
    }


    @Override
    protected String getCreationTitleKey() {
        // Read mode has no creation entry.
        return null;
    }


    @Override
    protected boolean isInReadMode() {
        return true;
    }


    @Override
    protected String getTitleKey() {
        return "load";
    }


    @Override
    protected void onItemClicked(String itemKey) {
        String code = getSavesManager().getLevelCode(itemKey);
        new IwLaunch(getGameController()).perform(code);
    }


    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.mainMenu);
    }
}
