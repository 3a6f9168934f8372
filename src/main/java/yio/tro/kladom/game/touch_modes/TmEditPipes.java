/*
 * Level-editor touch mode that toggles pipes on cells by tapping. Only inactive cells near the
 * edge and touching an active cell can hold a pipe. A new pipe may not sit next to an existing
 * one. A tap on a cell that has a pipe removes it with a burst of dust along the pipe's facing.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;

public class TmEditPipes extends TouchMode{

    /**
     * Reused for every particle position, so a burst allocates no points.
     */
    PointYio tempPoint;

    public TmEditPipes(GameController gameController) {
        super(gameController);
        tempPoint = new PointYio();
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

        // These three checks match the entry door rules used by the entry editor.
        if (cellByPoint.active) return false;
        if (!cellByPoint.isNearEdge()) return false;
        if (!cellByPoint.isAdjacentToActiveCell()) return false;

        PipesManager pipesManager = objectsLayer.pipesManager;
        if (pipesManager.getPipe(cellByPoint) == null) {
            // The tap still counts as handled but adds nothing: two pipes may not be neighbours.
            if (isAdjacentToPipe(cellByPoint)) return true;

            pipesManager.addPipe(cellByPoint);
            Pipe pipeByCell = pipesManager.getPipe(cellByPoint);
            // The pipe is looked up again after adding to get the new object and play its jump
            // animation.
            pipeByCell.doJump();
            SoundManager.playSound(SoundType.walk);
        } else {
            // Particles must come before removal, because spawnRemovalParticles reads the pipe's
            // direction.
            spawnRemovalParticles(cellByPoint);
            pipesManager.removePipe(cellByPoint);
            SoundManager.playSound(SoundType.attack);
        }

        return true;
    }


    private void spawnRemovalParticles(Cell cell) {
        Pipe pipeByCell = gameController.objectsLayer.pipesManager.getPipe(cell);
        // Spawns 25 dust particles in a strip beyond the pipe: each one moves 1.0 to 1.2 radii
        // outward along the pipe direction, then up to 0.8 radii to either side. For radius 10
        // that is 10 to 12 outward and -8 to 8 sideways.
        for (int i = 0; i < 25; i++) {
            tempPoint.setBy(cell.position.center);
            double angle = DirectionWorker.getAngle(pipeByCell.direction);
            tempPoint.relocateRadial(
                    1.0 * cell.position.radius *
                            (1 + 0.2 * YioGdxGame.random.nextDouble()),
                    angle
            );
            tempPoint.relocateRadial(
                    0.8 * (2 * YioGdxGame.random.nextDouble() - 1) * cell.position.radius,
                    angle + Math.PI / 2
            );
            gameController.objectsLayer.particlesManager.spawnDust(tempPoint);
        }
    }


    private boolean isAdjacentToPipe(Cell cell) {
        PipesManager pipesManager = gameController.objectsLayer.pipesManager;
        // Null entries in adjacentCells are neighbours off the field and are skipped.
        for (Cell adjacentCell : cell.adjacentCells) {
            if (adjacentCell == null) continue;
            if (pipesManager.getPipe(adjacentCell) != null) return true;
        }
        return false;
    }



    @Override
    public String getNameKey() {
        return "edit_pipes";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }
}
