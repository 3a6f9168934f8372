/*
 * Animates a mineral flying into a pipe. It starts at the mineral's view position, moves to the
 * pipe's lantern cell, then goes on to a point just past the home cell centre in the pipe
 * direction. startFactor drives the first leg and the change of radius. Once startFactor nears 1,
 * finishFactor drives the second leg; one walk sound plays early in that leg, and the particle can
 * be removed when the leg completes.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class PiParticle implements ReusableYio {

    public PipesManager pipesManager;
    public CircleYio position;
    public FactorYio startFactor;
    public FactorYio finishFactor;
    PointYio startPoint;
    PointYio middlePoint;
    PointYio finishPoint;
    /**
     * The radius goes from the mineral's own size to 0.45 of its cell's radius.
     */
    float startRadius;
    float finishRadius;
    public CircleYio iconPosition;
    public MColor color;
    public MType type;
    boolean readyForSound;
    Pipe pipe;


    public PiParticle(PipesManager pipesManager) {
        this.pipesManager = pipesManager;
        position = new CircleYio();
        startPoint = new PointYio();
        middlePoint = new PointYio();
        finishPoint = new PointYio();
        startFactor = new FactorYio();
        finishFactor = new FactorYio();
        iconPosition = new CircleYio();
    }


    @Override
    public void reset() {
        color = null;
        type = null;
        position.reset();
        startPoint.reset();
        middlePoint.reset();
        finishPoint.reset();
        startRadius = 0;
        finishRadius = 0;
        startFactor.reset();
        finishFactor.reset();
        iconPosition.reset();
        pipe = null;
        readyForSound = false;
    }


    void spawn(Mineral mineral, Pipe pipe) {
        this.pipe = pipe;
        color = mineral.color;
        type = mineral.type;
        position.setBy(mineral.viewPosition);
        startPoint.setBy(position.center);
        middlePoint.setBy(pipe.lanternCell.position.center);
        finishPoint.setBy(pipe.homeCell.position.center);
        double angle = DirectionWorker.getAngle(pipe.direction);
        // The end point lies 0.2 home-cell radii from the centre along the pipe direction.
        finishPoint.relocateRadial(0.2f * pipe.homeCell.position.radius, angle);
        startRadius = position.radius;
        finishRadius = mineral.cell.position.radius * 0.45f;
        // Both factors are reset before the first leg, so a reused particle carries no old
        // progress.
        finishFactor.reset();
        startFactor.reset();
        startFactor.appear(MovementType.inertia, 2);
        pipe.doJump();
        // Arms the sound, so checkForSound plays it once per flight.
        readyForSound = true;
        move();
    }


    void move() {
        startFactor.move();
        finishFactor.move();
        updatePosition();
        checkToLaunchFinishFactor();
        updateIconPosition();
        checkForSound();
    }


    private void checkForSound() {
        if (!readyForSound) return;

        // The sound waits until the second leg is a tenth done, then disarms itself.
        if (finishFactor.getValue() < 0.1) return;

        readyForSound = false;
        SoundManager.playSound(SoundType.walk);
    }


    private void checkToLaunchFinishFactor() {
        if (finishFactor.isInAppearState()) return;
        // The second leg starts when the first is at least 0.98 done, and is launched only once.
        if (startFactor.getValue() < 0.98) return;
        finishFactor.appear(MovementType.approach, 2);
    }


    private void updatePosition() {
        position.center.setBy(startPoint);

        // With startFactor 0.5 and finishFactor 0, the centre is halfway from startPoint to
        // middlePoint; with 1 and 0.5, it is halfway from middlePoint to finishPoint.
        position.center.x += startFactor.getValue() * (middlePoint.x - position.center.x);
        position.center.y += startFactor.getValue() * (middlePoint.y - position.center.y);

        position.center.x += finishFactor.getValue() * (finishPoint.x - position.center.x);
        position.center.y += finishFactor.getValue() * (finishPoint.y - position.center.y);

        position.radius = startRadius;
        position.radius += startFactor.getValue() * (finishRadius - startRadius);
    }


    void updateIconPosition() {
        iconPosition.setBy(position);
        iconPosition.radius *= 0.66f;
    }


    public boolean isCurrentlyVisible() {
        return pipesManager.objectsLayer.gameController.cameraController
                .isCircleInViewFrame(position);
    }


    boolean isReadyToBeRemoved() {
        // Relies on the factor settling at exactly 1.
        return finishFactor.getValue() == 1;
    }
}
