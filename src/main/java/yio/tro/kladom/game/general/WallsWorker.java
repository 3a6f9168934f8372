/*
 * Gives each cell a wall shape and a facing angle from the walls around it. updateWallTypes walks
 * every cell in the shared CellField, counts its wall sides, then uses the finder helpers to pick
 * the side the angle should face. The helpers scan Direction.values() in declaration order, so the
 * first match in that order decides the angle whenever several sides qualify.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class WallsWorker {

    CellField cellField;


    public WallsWorker(CellField cellField) {
        this.cellField = cellField;
    }


    /**
     * Counts 0 and 4 keep the default angle, and so does any other count, which only prints a
     * message and leaves the cell's previous wallType in place; the angle is written for every
     * cell either way.
     */
    void updateWallTypes() {
        for (Cell cell : cellField.cells) {
            int numberOfWalls = countAdjacentWalls(cell);
            Direction angle = Direction.right; // default

            switch (numberOfWalls) {
                default:
                    System.out.println("CellField.updateWallTypes: problem");
                    break;
                case 0:
                    cell.wallType = WallType.wall0;
                    break;
                case 1:
                    cell.wallType = WallType.wall1;
                    angle = findDirectionToAdjacentWall(cell);
                    break;
                case 2:
                    // Two walls side by side form a corner (wall2a); two that are not neighbours
                    // in rotation order give wall2b, which faces the first wall found.
                    if (areAdjacentWallsConsecutive(cell)) {
                        cell.wallType = WallType.wall2a;
                        angle = getDirectionForConsecutiveWalls(cell);
                    } else {
                        cell.wallType = WallType.wall2b;
                        angle = findDirectionToAdjacentWall(cell);
                    }
                    break;
                case 3:
                    cell.wallType = WallType.wall3;
                    // With three walls there is exactly one open side, and the angle is turned to
                    // point away from it.
                    angle = findDirectionToAdjacentActiveCell(cell);
                    angle = DirectionWorker.getOpposite(angle);
                    break;
                case 4:
                    cell.wallType = WallType.wall4;
                    break;
            }

            cell.position.setAngle(DirectionWorker.getAngle(angle));
        }
    }


    /**
     * For walls at d and rotate(d, 1), d fails because its +1 side is also a wall, so rotate(d,
     * 1), the later wall in rotation order, is returned.
     */
    private Direction getDirectionForConsecutiveWalls(Cell cell) {
        for (Direction direction : Direction.values()) {
            if (cell.isAdjacentToWall(direction) && !cell.isAdjacentToWall(DirectionWorker.rotate(direction, 1))) return direction;
        }

        return null;
    }


    /**
     * Only called when the count is two, so the first wall found is never null; the walls are side
     * by side if either rotational neighbour of that wall is also a wall.
     */
    private boolean areAdjacentWallsConsecutive(Cell cell) {
        Direction direction = findDirectionToAdjacentWall(cell);

        if (cell.isAdjacentToWall(DirectionWorker.rotate(direction, 1))) {
            return true;
        }

        if (cell.isAdjacentToWall(DirectionWorker.rotate(direction, -1))) {
            return true;
        }

        return false;
    }


    private Direction findDirectionToAdjacentActiveCell(Cell cell) {
        for (Direction direction : Direction.values()) {
            if (!cell.isAdjacentToWall(direction)) return direction;
        }

        return null;
    }


    /**
     * Returns null when the cell has no wall side, so callers must have counted at least one
     * first.
     */
    private Direction findDirectionToAdjacentWall(Cell cell) {
        for (Direction direction : Direction.values()) {
            if (cell.isAdjacentToWall(direction)) return direction;
        }

        return null;
    }


    private int countAdjacentWalls(Cell c) {
        int res = 0;

        for (Direction direction : Direction.values()) {
            if (c.isAdjacentToWall(direction)) res++;
        }

        return res;
    }


    /**
     * A missing neighbour counts as no wall; only an existing but inactive neighbour counts as a
     * wall.
     */
    private boolean isWallDetected(Cell cell, Direction direction) {
        Cell n = cell.getAdjacentCell(direction);

        if (n == null) return false;
        if (!n.active) return true;

        return false;
    }
}
