/*
 * Level-editor touch mode that paints or erases minerals by touching and dragging over active
 * cells. The first touched cell fixes the stroke's direction: add if it was empty, remove if it
 * held a mineral. Every later cell under the finger then gets that same action. Camera movement is
 * off, so drags paint instead of panning. setColor and setType choose what spawned minerals look
 * like.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;

public class TmEditMinerals extends TouchMode{

    public MColor color;
    public MType type;
    /**
     * True means the current stroke adds minerals and false means it removes them; it is set only
     * on touch down.
     */
    boolean targetState;


    public TmEditMinerals(GameController gameController) {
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
        Cell cellByPoint = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cellByPoint == null) return;
        // A touch starting outside the field or on an inactive cell starts no stroke and leaves
        // targetState as before.
        if (!cellByPoint.active) return;
        targetState = !cellByPoint.hasMineral();

        applyTouch();
    }


    @Override
    public void onTouchDrag() {
        // Drags reuse the last targetState, so a stroke begun on an empty cell only ever adds.
        applyTouch();
    }


    @Override
    public void onTouchUp() {

    }


    private boolean applyTouch() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cellByPoint = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cellByPoint == null) return false;
        if (!cellByPoint.active) return false;

        if (targetState) {
            // Cells that already hold a mineral are skipped while adding, so dragging over them
            // keeps the existing mineral.
            if (cellByPoint.hasMineral()) return false;
            // The current color and type are passed on as they are; they need to be set before
            // painting.
            objectsLayer.mineralsManager.spawnMineral(cellByPoint, color, type);
            objectsLayer.particlesManager.spawnDust(cellByPoint);
            SoundManager.playSound(SoundType.drop_mineral);
            return true;
        }

        // In remove mode empty cells are passed over quietly, with no sound and no dust.
        if (cellByPoint.hasMineral()) {
            objectsLayer.mineralsManager.removeMineral(cellByPoint.mineral);
            SoundManager.playSound(SoundType.attack);
            objectsLayer.particlesManager.spawnDust(cellByPoint);
        }

        return true;
    }


    @Override
    public boolean onClick() {
        return false;
    }


    @Override
    public String getNameKey() {
        return "edit_minerals";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return false;
    }


    public void setColor(MColor color) {
        this.color = color;
    }


    public void setType(MType type) {
        this.type = type;
    }
}
