/*
 * Tracks whether a unit's drawn body is walking or standing, and once it has stood still for a
 * short delay it moves every leg to a new spot around the body. Each tick, `move` compares the
 * current view centre with the one saved last tick to get the moving state. It starts
 * `readyFactor` on the moving-to-still change and cancels it if motion resumes while it is still
 * growing. It calls `apply` when the factor reaches 1 with the unit still. The previous values are
 * written last, so all checks in a tick compare this tick against the one before.
 */
package yio.tro.kladom.game.general.units;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class TramplingComponent {

    Unit unit;
    /**
     * Both hold view-centre samples: `currentPosition` is this tick's, and `previousPosition` is
     * the last tick's.
     */
    PointYio previousPosition, currentPosition;
    boolean previousMovementState, currentMovementState;
    FactorYio readyFactor;
    /**
     * Scratch point reused for every leg inside `apply`.
     */
    PointYio tempPoint;


    public TramplingComponent(Unit unit) {
        this.unit = unit;
        previousPosition = new PointYio();
        currentPosition = new PointYio();
        previousMovementState = false;
        currentMovementState = false;
        readyFactor = new FactorYio();
        tempPoint = new PointYio();
    }


    /**
     * The order is required: current values are refreshed first and previous values are
     * overwritten only after the checks; otherwise `checkToLaunchReadyFactor` could never see a
     * tick where the previous state was moving and the current one is not.
     */
    void move() {
        readyFactor.move();

        updateCurrentPosition();
        updateCurrentMovementState();

        checkToLaunchReadyFactor();
        checkToResetReadyFactor();
        checkToApply();

        updatePreviousPosition();
        updatePreviousMovementState();
    }


    private void updatePreviousMovementState() {
        previousMovementState = currentMovementState;
    }


    private void checkToResetReadyFactor() {
        if (!currentMovementState) return;
        if (!readyFactor.isInAppearState()) return;

        // moving while the factor is appearing, so cancel readiness

        readyFactor.reset();
    }


    /**
     * The factor is reset before `apply`, so legs are placed once per stop rather than on every
     * later still tick.
     */
    private void checkToApply() {
        if (currentMovementState) return;
        if (readyFactor.getValue() < 1) return;

        // we are in ready state and moving is off

        readyFactor.reset();

        apply();
    }


    /**
     * Legs are placed on a ring whose angle starts at π/4 and grows by π/2 per leg, so four legs
     * land on the four diagonals, each with up to ±0.1 rad of jitter. The distance from the centre
     * is 1.45 to 1.6 view radii; for radius 10 that is 14.5 to 16.
     */
    private void apply() {
        CircleYio viewPosition = unit.viewPosition;
        double angle = Math.PI / 4;
        for (Leg leg : unit.legsComponent.legs) {
            tempPoint.setBy(viewPosition.center);
            tempPoint.relocateRadial((1.45d + 0.15d * YioGdxGame.random.nextDouble()) * viewPosition.radius, angle + 0.1d * (2 * YioGdxGame.random.nextDouble() - 1));
            pullTempPointCloserToLeg(leg);
            leg.jumpTo(tempPoint);
            angle += Math.PI / 2;
        }
    }


    /**
     * In editor mode the spot is left as it is. Otherwise a spot farther than `allowedDistance`
     * from the leg's target is moved toward that target by the excess. For example, with
     * `emptySpeed` 1 and position radius 4, the limit is 10. A spot 16 away is moved 6 toward the
     * target, leaving it 10 away.
     */
    void pullTempPointCloserToLeg(Leg leg) {
        if (unit.unitsManager.objectsLayer.gameController.gameMode == GameMode.editor) return;

        float distance = tempPoint.distanceTo(leg.targetPosition);
        float allowedDistance = (float) (2.5f * unit.uData.emptySpeed * unit.position.radius);

        if (distance < allowedDistance) return;

        double angle = tempPoint.angleTo(leg.targetPosition);
        tempPoint.relocateRadial(distance - allowedDistance, angle);
    }


    /**
     * Fires only on the falling edge (moving last tick, still now) and not while already
     * appearing, so each stop starts one countdown at speed 0.4.
     */
    private void checkToLaunchReadyFactor() {
        if (currentMovementState) return;
        if (!previousMovementState) return;
        if (readyFactor.isInAppearState()) return;

        readyFactor.appear(MovementType.simple, 0.4);
    }


    /**
     * The unit counts as moving when its view centre travelled more than half of `maxSpeed` since
     * the last tick.
     */
    private void updateCurrentMovementState() {
        currentMovementState = currentPosition.fastDistanceTo(previousPosition) > unit.walkingComponent.maxSpeed / 2;
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(currentPosition);
    }


    private void updateCurrentPosition() {
        currentPosition.setBy(unit.viewPosition.center);
    }
}
