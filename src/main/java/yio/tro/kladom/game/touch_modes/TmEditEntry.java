/*
 * Level-editor touch mode that places the level entry on a tapped cell. A tapped cell and the cell
 * next to it must both pass the door rules; then the entry is set on the tapped cell, facing its
 * first active neighbour.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class TmEditEntry extends TouchMode{

    public TmEditEntry(GameController gameController) {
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

        if (!isValidAsDoor(cellByPoint)) return false;

        // The first active neighbour in Direction.values() order gives the side the entry faces.
        Direction directionToActiveNeighbour = getDirectionToActiveNeighbour(cellByPoint);
        if (directionToActiveNeighbour == null) return false;

        // The second door cell is the tapped cell's neighbour one rotation step past the facing
        // direction, so the entry spans two cells side by side along the wall.
        Cell adjacentCell = cellByPoint.getAdjacentCell(DirectionWorker.rotate(directionToActiveNeighbour, 1));
        if (adjacentCell == null) return false;
        if (!isValidAsDoor(adjacentCell)) return false;

        // Only the tapped cell and direction are passed on; the second cell is only checked here.
        objectsLayer.entryManager.setEntry(cellByPoint, directionToActiveNeighbour);

        SoundManager.playSound(SoundType.button);

        return true;
    }


    private boolean isValidAsDoor(Cell cell) {
        // A door cell must be an inactive cell that is near the edge and touches at least one
        // active cell; all three checks must pass.
        if (cell.active) return false;
        if (!cell.isNearEdge()) return false;
        if (!cell.isAdjacentToActiveCell()) return false;

        return true;
    }


    private Direction getDirectionToActiveNeighbour(Cell cell) {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = cell.getAdjacentCell(direction);
            if (adjacentCell == null) continue;
            if (adjacentCell.active) return direction;
        }

        // Null means no neighbour is active, and onClick then rejects the tap.
        return null;
    }


    @Override
    public String getNameKey() {
        return "edit_entry";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }
}
