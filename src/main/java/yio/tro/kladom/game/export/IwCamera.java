/*
 * Import worker that passes the "camera" section to the camera controller; the exporter writes
 * this section only when a camera controller is given.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwCamera extends AbstractImportWorker {

    public IwCamera(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        gameController.cameraController.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "camera";
    }
}
