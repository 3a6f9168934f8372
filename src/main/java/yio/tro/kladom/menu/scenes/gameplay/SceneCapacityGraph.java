/*
 * Shows a modal scene with a close button, a darkened backdrop and a capacity graph element at
 * 0.98 size, centred on both axes. onLevelGeneratedManually refreshes the graph, but only on the
 * PC platform and only while this scene is visible.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.PlatformType;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneCapacityGraph extends ModalSceneYio{

    private CapacityGraphElement capacityGraphElement;


    @Override
    protected void initialize() {
        createCloseButton();
        createDarken();
        createCapacityGraph();
    }


    private void createCapacityGraph() {
        capacityGraphElement = uiFactory.getCapacityGraphElement()
                .setSize(0.98).centerHorizontal().centerVertical()
                .setAnimation(AnimationYio.down);
    }


    public void onLevelGeneratedManually() {
        // Both guards return early, so on other platforms, or while the scene is hidden, the graph
        // is not updated by this call.
        if (YioGdxGame.platformType != PlatformType.pc) return;
        if (!isCurrentlyVisible()) return;
        capacityGraphElement.update();
    }
}
