/*
 * Pause menu shown in the editor, with a magenta background. getData supplies three buttons to
 * AbstractPauseMenu: resume, launch and main menu. The launch button hands control to the editor
 * manager's launch method.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.AbstractPauseMenu;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.menu.scenes.TempButtonData;

public class SceneEditorPauseMenu extends AbstractPauseMenu {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected TempButtonData[] getData() {
        // The order of this array is the order in which the buttons are handed to the superclass.
        return new TempButtonData[] {
                new TempButtonData("resume", BackgroundYio.green, getResumeReaction()),
                new TempButtonData("launch", BackgroundYio.yellow, getLaunchReaction()),
                new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu))
        };
    }


    private Reaction getLaunchReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getGameController().editorManager.launch();
            }
        };
    }

}
