/*
 * Small modal for starting a blank editor level. A slider picks a LevelSize, and the create button
 * loads a new editor level of that size instantly. After loading starts, it prepares a new save
 * slot and refreshes the editor name, the same two steps the lobby's import performs after
 * launching.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupNewEditorLevel extends ModalSceneYio {

    private SliderElement slider;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.2);

        createSlider();
        createApplyButton();
    }


    /**
     * alignUnder(previousElement) puts this button below the slider, so createSlider must run
     * before it.
     */
    private void createApplyButton() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.4, 0.05)
                .alignUnder(previousElement, 0)
                .alignRight(0.03)
                .applyText("create")
                .setReaction(getApplyReaction());
    }


    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onApplyButtonPressed();
            }
        };
    }


    private void onApplyButtonPressed() {
        LoadingParameters loadingParameters = new LoadingParameters();
        // The slider index is used directly as a LevelSize ordinal, and the slider defaults to 0,
        // the first size.
        loadingParameters.levelSize = LevelSize.values()[slider.getValueIndex()];
        yioGdxGame.loadingManager.startInstantly(LoadingType.editor_create, loadingParameters);
        // The save slot is prepared only after loading has been started.
        EditorManager.prepareNewSaveSlot(getGameController().savesManager);
        getGameController().editorManager.updatePmName();
    }


    private void createSlider() {
        slider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignTop(0.025)
                .setTitle("level_size")
                .setPossibleValues(LevelSize.class);

        slider.setValueIndex(0);
    }


    @Override
    protected double getPanelWidth() {
        return 0.75;
    }
}
