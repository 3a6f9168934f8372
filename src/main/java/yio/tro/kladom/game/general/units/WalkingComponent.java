/*
 * Moves a unit along a queue of way points and handles blocked cells. Each tick, move() may take
 * the next way point, steps the unit toward it, probes ahead for a cell owned by something else,
 * and runs the waiting logic. A blocked unit waits for a while, then waits again or asks
 * pathFindComponent for a new route. The inMotion, waiting and wayPoints state is shared across
 * these steps, and isInTravel() reports on all three.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class WalkingComponent {

    Unit unit;
    public boolean inMotion;
    public PointYio currentWayPoint;
    /**
     * Heading toward currentWayPoint, fixed in startMotion and reused for every step and probe
     * until the next way point.
     */
    double currentMotionAngle;
    /**
     * Grows from zero in speedUp and is reset to zero by stopMotion, so each new way point starts
     * slowly.
     */
    float currentSpeedLimit;
    public ArrayList<PointYio> wayPoints;
    float maxSpeed;
    /**
     * Scratch point reused by applyProbe each tick to test the cell just ahead of the unit.
     */
    PointYio probePoint;
    boolean waiting;
    /**
     * Owner of obstacleCell when the wait began; moveWaiting compares it against the current owner
     * to see if the blocker changed.
     */
    Object obstacle;
    FactorYio waitFactor;
    Cell obstacleCell;
    /**
     * Pool that manages wayPoints itself, so adding, removing and clearing way points should go
     * through it.
     */
    ObjectPoolYio<PointYio> poolWayPoints;
    RepeatYio<WalkingComponent> repeatProcessWayPoints;
    RepeatYio<WalkingComponent> repeatCancelWaiting;


    public WalkingComponent(Unit unit) {
        this.unit = unit;
        inMotion = false;
        currentWayPoint = new PointYio();
        currentMotionAngle = 0;
        currentSpeedLimit = 0;
        wayPoints = new ArrayList<>();
        probePoint = new PointYio();
        waiting = false;
        obstacle = null;
        waitFactor = new FactorYio();
        obstacleCell = null;

        initRepeats();
        initPools();
    }


    private void initRepeats() {
        // Taking the next way point runs through this repeat with interval 4 rather than directly
        // each tick; onReachedCurrentWayPoint also calls processWayPoints directly.
        repeatProcessWayPoints = new RepeatYio<WalkingComponent>(this, 4) {
            @Override
            public void performAction() {
                parent.processWayPoints();
            }
        };

        repeatCancelWaiting = new RepeatYio<WalkingComponent>(this, 4) {
            @Override
            public void performAction() {
                parent.checkToCancelWaitingEarly();
            }
        };
    }


    private void initPools() {
        poolWayPoints = new ObjectPoolYio<PointYio>(wayPoints) {
            @Override
            public PointYio makeNewObject() {
                return new PointYio();
            }
        };
    }


    /**
     * The order matters: a new way point is taken before motion, and the probe runs after the
     * step, so waiting begins before the next step.
     */
    void move() {
        repeatProcessWayPoints.move();
        applyMotion();
        applyProbe();
        repeatCancelWaiting.move();
        moveWaiting();
    }


    private void moveWaiting() {
        if (!waiting) return;

        // If the blocking cell is now free or owned by this unit, the wait ends at once without
        // waiting for waitFactor.
        if (!isCellOwnedBySomethingElse(obstacleCell)) {
            waiting = false;
            return;
        }

        waitFactor.move();
        if (waitFactor.getValue() < 1) return;

        // The cell changed hands during the wait, so the wait restarts against the new owner.
        if (obstacleCell.getOwner() != obstacle) {
            startWaiting(obstacleCell);
            return;
        }

        Unit obstacleUnit = obstacleCell.unit;
        // A blocker that is itself moving and not waiting will likely leave, so this unit waits
        // again rather than rerouting.
        if (obstacleUnit != null && obstacleUnit.walkingComponent.inMotion && !obstacleUnit.walkingComponent.waiting) {
            startWaiting(obstacleCell);
            return;
        }

        findAnotherWayToTargetCell();
    }


    private void findAnotherWayToTargetCell() {
        // The target must be read before stop(), because stop() clears wayPoints and the target is
        // the last entry there.
        Cell cell = extractTargetCell();

        stop();

        // When the blocked cell is the destination itself, there is no other way to it, so the
        // unit just stays stopped.
        if (obstacleCell == cell) return;

        unit.pathFindComponent.apply(cell, obstacleCell);
    }


    private void checkToCancelWaitingEarly() {
        if (!waiting) return;

        if (!isCellOwnedBySomethingElse(obstacleCell)) {
            waiting = false;
            return;
        }

        // If the blocking cell holds one of this unit's own tail minerals, waiting cannot help, so
        // it reroutes at once.
        for (Mineral mineral : unit.tail) {
            if (mineral.cell != obstacleCell) continue;

            findAnotherWayToTargetCell();
            return;
        }

        // A mineral that is not dynamic will not move away, so rerouting starts without waiting
        // for the timer.
        if (obstacleCell.hasMineral() && !obstacleCell.mineral.dynamic) {
            findAnotherWayToTargetCell();
            return;
        }

        if (obstacleCell.unit == null) return;
        // A blocking unit with no motion, no queued way points and no wait will not clear the
        // cell, so this unit reroutes.
        if (!obstacleCell.unit.walkingComponent.isInTravel()) {
            findAnotherWayToTargetCell();
        }
    }


    /**
     * Returns the cell of the last queued way point, or the current way point's cell when the
     * queue is empty.
     */
    public Cell extractTargetCell() {
        if (wayPoints.size() > 0) {
            PointYio p = wayPoints.get(wayPoints.size() - 1);
            return getCellField().getCellByPoint(p);
        }

        if (currentWayPoint != null) {
            return getCellField().getCellByPoint(currentWayPoint);
        }

        return null;
    }


    private void applyProbe() {
        if (!inMotion) return;
        if (waiting) return;

        probePoint.setBy(getUnitPosition());
        CellField cellField = getCellField();
        float r = getUnitPosition().distanceTo(currentWayPoint);
        // The probe sits ahead along the motion angle at 0.66 of a cell, or at the remaining
        // distance if that is shorter, so it never looks past the way point.
        probePoint.relocateRadial(Math.min(cellField.cellSize * 0.66f, r), currentMotionAngle);

        Cell cell = cellField.getCellByPoint(probePoint);

        if (cell == null) return;
        if (!cell.active) return;
        if (!isCellOwnedBySomethingElse(cell)) return;

        startWaiting(cell);
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }


    private boolean isCellOwnedBySomethingElse(Cell cell) {
        return cell.isOwned() && cell.getOwner() != unit;
    }


    private void startWaiting(Cell cell) {
        obstacleCell = cell;
        waiting = true;
        waitFactor.reset();
        // The wait speed depends on the parity of the unit's cell. For cell (3, 4), 7 % 2 = 1,
        // giving 0.2 + 0.2 = 0.4. For cell (2, 4), it gives 0.2.
        waitFactor.appear(MovementType.simple, 0.2 + (unit.cell.x + unit.cell.y) % 2 * 0.2);
        obstacle = cell.getOwner();
    }


    private void applyMotion() {
        if (!inMotion) return;
        if (waiting) return;

        float r = getUnitPosition().distanceTo(currentWayPoint);
        speedUp();
        // The step is capped by the remaining distance so the unit does not overshoot the way
        // point.
        r = Math.min(currentSpeedLimit, r);
        getUnitPosition().relocateRadial(r, currentMotionAngle);
        // If the step would enter a cell owned by something else, it is undone and the unit stays
        // where it was for this tick.
        if (isCellOwnedBySomethingElse(getCellField().getCellByPoint(getUnitPosition()))) {
            getUnitPosition().relocateRadial(-r, currentMotionAngle);
        }

        if (isNearCurrentWayPoint()) {
            onReachedCurrentWayPoint();
        }
    }


    private void onReachedCurrentWayPoint() {
        stopMotion();
        processWayPoints();
    }


    void processWayPoints() {
        if (inMotion) return;
        if (wayPoints.size() == 0) return;

        PointYio wayPoint = wayPoints.get(0);
        // The first way point is taken off the queue, so the queue always holds only points not
        // yet started.
        poolWayPoints.removeFromExternalList(wayPoint);
        startMotion(wayPoint);
        unit.unitsManager.onUnitProcessedWayPoints(unit);
    }


    public void stop() {
        stopMotion();
        poolWayPoints.clearExternalList();
    }


    private void stopMotion() {
        currentSpeedLimit = 0;
        inMotion = false;
        waiting = false;
    }


    public boolean isInTravel() {
        return inMotion || wayPoints.size() > 0 || waiting;
    }


    private boolean isNearCurrentWayPoint() {
        // The unit counts as arrived within a tenth of its radius of the way point.
        return getUnitPosition().fastDistanceTo(currentWayPoint) < unit.position.radius * 0.1f;
    }


    private void speedUp() {
        float speedLimit = getSpeedLimit();
        if (currentSpeedLimit >= speedLimit) return;
        // Each call adds 5% of the limit, so from zero the full speed is reached after about 20
        // calls.
        currentSpeedLimit += speedLimit * 0.05f;
    }


    private float getSpeedLimit() {
        return maxSpeed * RefreshRateDetector.getInstance().multiplier;
    }


    void startMotion(PointYio wayPoint) {
        inMotion = true;
        waiting = false;
        currentWayPoint.setBy(wayPoint);
        currentMotionAngle = getUnitPosition().angleTo(wayPoint);
    }


    private PointYio getUnitPosition() {
        return unit.position.center;
    }


    public void updateMaxSpeed() {
        if (unit.tail.size() == 0) {
            // Speed scales with unit radius. For example, emptySpeed 2 and radius 10 give 2 * 0.15
            // * 10 = 3. Once the tail holds any mineral, cargoSpeed is used instead.
            maxSpeed = (float) (unit.uData.emptySpeed * 0.15 * unit.position.radius);
        } else {
            maxSpeed = (float) (unit.uData.cargoSpeed * 0.15 * unit.position.radius);
        }
    }
}
