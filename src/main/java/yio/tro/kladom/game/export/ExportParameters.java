/*
 * Plain holder for what an export should include. Callers fill it through the setters, and each
 * reference stays null until set, the camera being optional.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.ObjectsLayer;

/**
 * What ExportManager writes: the objects layer and, if set, the camera.
 */
public class ExportParameters {

    public ObjectsLayer objectsLayer;
    public CameraController cameraController;


    public ExportParameters() {
        objectsLayer = null;
        cameraController = null;
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }
}
