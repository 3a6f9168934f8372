/*
 * Debug touch mode: a tap on a cell prints that cell's state to standard output and plays a sound.
 * The output covers fog, the unit, the unit's brain and walking state, minerals and the black
 * mark. Cells with a mineral also get a glow effect, so the inspected mineral shows on screen.
 * Taps outside the field are ignored and return false.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.units.BrainComponent;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.SampleBrainComponent;
import yio.tro.kladom.game.general.units.WalkingComponent;

public class TmDebugInspect extends TouchMode{

    public TmDebugInspect(GameController gameController) {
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

        // The sound only confirms that a cell was hit; it plays before any output is printed.
        SoundManager.playSound(SoundType.coin);
        System.out.println();
        System.out.println("TmDebugInspect.onClick");
        System.out.println("cell = " + cellByPoint);
        System.out.println("cell.fog = " + cellByPoint.fog);
        if (cellByPoint.unit != null) {
            System.out.println("cell.unit = " + cellByPoint.unit);
            BrainComponent brainComponent = cellByPoint.unit.brainComponent;
            // For a SampleBrainComponent the mineral-seeking state is printed: the state index,
            // the target cell and that cell's mineral, if it has a target.
            if (brainComponent instanceof SampleBrainComponent) {
                SampleBrainComponent sampleBrainComponent = (SampleBrainComponent) brainComponent;
                System.out.println("sampleBrainComponent.stateIndex = " + sampleBrainComponent.stateIndex);
                System.out.println("sampleBrainComponent.targetMineralCell = " + sampleBrainComponent.targetMineralCell);
                if (sampleBrainComponent.targetMineralCell != null) {
                    System.out.println("sampleBrainComponent.targetMineralCell.mineral = " + sampleBrainComponent.targetMineralCell.mineral);
                }
            } else {
                // Any other brain component is shown through its queued commands instead.
                for (Command command : brainComponent.commands) {
                    System.out.println("Command: " + command);
                }
            }

            WalkingComponent walkingComponent = cellByPoint.unit.walkingComponent;
            // Printed for every unit, whatever its brain type.
            System.out.println("walkingComponent.isInTravel() = " + walkingComponent.isInTravel());
        }

        if (cellByPoint.hasMineral()) {
            System.out.println("cell.mineral = " + cellByPoint.mineral);
        }

        if (cellByPoint.hasBlackMark()) {
            System.out.println("Cell is tagged with black mark");
        }

        if (cellByPoint.hasMineral()) {
            // The same hasMineral check as above, kept apart so the visual effect comes after all
            // printed output.
            objectsLayer.glowManager.applyEffect(cellByPoint);
        }

        // Any hit on a cell counts as handled, whether or not it held anything.
        return true;
    }


    @Override
    public String getNameKey() {
        return "TmDebugInspect";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }
}
