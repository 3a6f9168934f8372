package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;

/**
 * Opens the grouped campaign, skirmish setup, calendar and editor lobby; each of them comes back
 * here.
 */
public class SceneChooseGameMode extends SceneYio {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        // Four buttons of 0.07 with gaps of 0.015, a stack of 0.325 centred on 0.45 as in the pause menus.
        createButton("campaign", BackgroundYio.cyan, Scenes.campaignPro, 0.5425);
        createButton("skirmish", BackgroundYio.yellow, Scenes.setupSkirmish, 0.4575);
        createButton("calendar", BackgroundYio.green, Scenes.calendar, 0.3725);
        createButton("editor", BackgroundYio.magenta, Scenes.editorLobby, 0.2875);
    }


    private void createButton(String key, BackgroundYio backgroundYio, SceneYio scene, double y) {
        uiFactory.getButton()
                .setSize(0.7, 0.07)
                .centerHorizontal()
                .alignBottom(y)
                .setBackground(backgroundYio)
                .setAnimation(AnimationYio.down)
                .applyText(key)
                .setReaction(getOpenSceneReaction(scene));
    }
}
