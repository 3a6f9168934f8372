/*
 * Level-editor touch mode that toggles a unit on a tapped cell. Empty active cells without a
 * mineral get a new unit with dust and a sound. A cell that already has a unit loses it with an
 * explosion.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;

public class TmEditUnits extends TouchMode{

    public TmEditUnits(GameController gameController) {
        super(gameController);
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void move() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchUp() {

    }


    @Override
    public boolean onClick() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cellByPoint = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cellByPoint == null) return false;
        if (!cellByPoint.active) return false;
        // Units are placed only on active cells and never onto a mineral.
        if (cellByPoint.hasMineral()) return false;

        if (cellByPoint.unit == null) {
            objectsLayer.unitsManager.spawnUnit(cellByPoint);
            SoundManager.playSound(SoundType.coin);
            // Reads the unit that spawnUnit just put on the cell, and fires its leg dust 15 times
            // for a larger puff.
            for (int i = 0; i < 15; i++) {
                cellByPoint.unit.legsComponent.spawnDust();
            }
        } else {
            // The explosion goes first, while the unit still holds its position.
            objectsLayer.particlesManager.spawnExplosion(cellByPoint.unit.position.center);
            objectsLayer.unitsManager.removeUnit(cellByPoint.unit);
            SoundManager.playSound(SoundType.attack);
        }

        return true;
    }


    @Override
    public String getNameKey() {
        return "edit_units";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }
}
