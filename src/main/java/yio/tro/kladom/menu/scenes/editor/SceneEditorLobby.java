/*
 * Lists the saved editor slots through the inherited saves-management scene, and lets the user
 * open a slot, start a new level, or import a level code from the clipboard. The superclass builds
 * the list and calls back through the overridden hooks for the save type, the title keys, read
 * mode and item clicks. This scene adds its own import button at the top right and recolors the
 * "create" item on each appearance. Opening a slot and importing both end with a level code string
 * handed to IwLaunch. Importing also prepares a fresh save slot and refreshes the editor's name
 * afterwards.
 */
package yio.tro.kladom.menu.scenes.editor;

import com.badlogic.gdx.Gdx;

import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.menu.scenes.saves.AbstractSavesManagementScene;

public class SceneEditorLobby extends AbstractSavesManagementScene{

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        super.initialize();

        createImportButton();
    }


    private void createImportButton() {
        uiFactory.getButton()
                .setSize(0.4, 0.06)
                .alignRight(0.05)
                .alignTop(0.035)
                .setBackground(BackgroundYio.cyan)
                .applyText("import")
                .setReaction(getImportReaction())
                .setAnimation(AnimationYio.up);
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        // Runs on every appearance, after super.onAppear, so the yellow background is applied to
        // the list in whatever state the superclass leaves it.
        changeCreationItemBackground();
    }


    private void changeCreationItemBackground() {
        // The cast assumes the item stored under "create" is a ScrollListItem.
        ScrollListItem item = (ScrollListItem) customizableListYio.getItem("create");
        item.setBackground(BackgroundYio.yellow);
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.editor;
    }


    @Override
    protected String getCreationTitleKey() {
        return "create_new_level";
    }


    @Override
    protected boolean isInReadMode() {
        return false;
    }


    @Override
    protected String getTitleKey() {
        return "editor_slots";
    }


    @Override
    protected void onItemClicked(String itemKey) {
        // "create" is the key of the creation item, so it opens the new-level setup scene instead
        // of loading anything. Any other key is treated as a save slot, and the level code stored
        // there is launched.
        if (itemKey.equals("create")) {
            Scenes.setupNewEditorLevel.create();
            return;
        }

        String code = getSavesManager().getLevelCode(itemKey);

        new IwLaunch(getGameController()).perform(code);
    }


    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.chooseGameMode);
    }


    private Reaction getImportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                performImportFromClipboard();
            }
        };
    }


    /**
     * Reads the clipboard and returns quietly when the text fails the format check. Otherwise the
     * level is launched first, and only then is a new save slot prepared and the editor name
     * updated.
     */
    public void performImportFromClipboard() {
        String contents = Gdx.app.getClipboard().getContents();

        if (!isLevelCodeValid(contents)) return;

        new IwLaunch(getGameController()).perform(contents);

        EditorManager.prepareNewSaveSlot(getGameController().savesManager);
        getGameController().editorManager.updatePmName();
    }


    /**
     * A cheap format check only: the text must be non-null, at least 3 characters long and contain
     * the marker "kladom_code". For example, "abc" passes the length test but fails on the marker,
     * while any text containing the marker passes.
     */
    private boolean isLevelCodeValid(String code) {
        if (code == null) return false;
        if (code.length() < 3) return false;
        if (!code.contains("kladom_code")) return false;

        return true;
    }
}
