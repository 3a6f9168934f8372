/*
 * Models one mineral on a cell grid that either rests in a cell or, when dynamic, is dragged
 * behind a unit as part of a chain. Each frame, move() first pulls the logical position toward the
 * unit or the mineral ahead, keeping about pullDistance behind it and sliding along grid lines. It
 * then eases viewPosition after that position and derives iconPosition from the view. Any change
 * to the logical position goes through onPositionChanged, which re-resolves the owning cell and
 * moves the cell's mineral reference. embarkFactor drives shrinking and rotation while carried,
 * and appearFactor drives the fly-in from spawnPoint; because instances are pooled, reset restores
 * every field.
 */
package yio.tro.kladom.game.general.minerals;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class Mineral implements ReusableYio, Encodeable{

    public Cell cell;
    public MineralsManager mineralsManager;
    public MType type;
    public MColor color;
    public CircleYio position; // logical position, pulled along the grid
    public CircleYio viewPosition; // smoothed position that follows position
    public CircleYio iconPosition; // shrunk copy of viewPosition
    /**
     * True while a unit carries this mineral; change it through setDynamic so the embark animation
     * starts and the links are cleared.
     */
    public boolean dynamic;
    PointYio tempPoint;
    public Unit unit;
    public FactorYio embarkFactor;
    float defRadius;
    /**
     * Mineral directly ahead in the chain; when set, it replaces the unit as the pull target.
     */
    public Mineral nextMineral;
    /**
     * Gap kept to the pull target, always twice defRadius (see setDefRadius).
     */
    float pullDistance;
    /**
     * viewPosition center from the previous frame, used to get the direction of travel for wind
     * strokes and rotation.
     */
    private PointYio previousPosition;
    public FactorYio appearFactor;
    PointYio spawnPoint;
    boolean readyToGlow;
    boolean readyForDust;
    /**
     * Counts frames so wind checks run only on every fourth call.
     */
    int windCounter;


    public Mineral(MineralsManager mineralsManager) {
        this.mineralsManager = mineralsManager;
        position = new CircleYio();
        iconPosition = new CircleYio();
        tempPoint = new PointYio();
        embarkFactor = new FactorYio();
        viewPosition = new CircleYio();
        previousPosition = new PointYio();
        appearFactor = new FactorYio();
        spawnPoint = new PointYio();
    }


    @Override
    public void reset() {
        type = null;
        color = null;
        cell = null;
        position.reset();
        iconPosition.reset();
        dynamic = false;
        tempPoint.reset();
        unit = null;
        embarkFactor.reset();
        defRadius = 0;
        viewPosition.reset();
        previousPosition.reset();
        nextMineral = null;
        pullDistance = 0;
        appearFactor.reset();
        // A reused mineral starts fully appeared until doAnimateAppearance restarts the factor.
        appearFactor.setValue(1);
        spawnPoint.reset();
        readyToGlow = false;
        readyForDust = false;
        windCounter = 0;
    }


    void move() {
        // Radius and drop-dust checks run only on frames when embarkFactor.move() returns true.
        if (embarkFactor.move()) {
            updateRadius();
            checkToGlow();
            checkForDustOnDrop();
        }
        // The logical position is pulled first and the view follows it. Wind compares against the
        // previous frame's view before updatePreviousPosition overwrites it, and the icon copies
        // the view only after moveAppear has offset it.
        pullTowardsUnit();
        updateViewPosition();
        checkForWindParticles();
        updatePreviousPosition();
        moveAppear();
        updateIconPosition();
    }


    private void checkForWindParticles() {
        if (cell == null) return;
        // The counter cycles 0..3, so the rest of the method runs once per four calls.
        if (windCounter < 3) {
            windCounter++;
            return;
        }

        windCounter = 0;

        // Movement is measured relative to the cell radius; with radius 40, a shift under 10 since
        // the last frame spawns no stroke.
        if (previousPosition.fastDistanceTo(viewPosition.center) / cell.position.radius < 0.25d) {
            return;
        }

        tempPoint.setBy(viewPosition.center);
        // The stroke starts at a random point within 45% of the view radius from its center.
        tempPoint.relocateRadial(YioGdxGame.random.nextDouble() * 0.45f * viewPosition.radius, Yio.getRandomAngle());
        double angle = previousPosition.angleTo(viewPosition.center);
        // The stroke follows the direction of travel with up to ±0.05 rad of jitter.
        angle += (YioGdxGame.random.nextDouble() * 2 - 1) * 0.05d;
        mineralsManager.objectsLayer.particlesManager.spawnWindStroke(tempPoint, angle);
    }


    private void checkForDustOnDrop() {
        // Dust appears only once the embark factor has fully reached zero, that is, after the
        // mineral is dropped.
        if (embarkFactor.getValue() > 0) return;
        mineralsManager.objectsLayer.particlesManager.spawnDust(cell);
    }


    private void moveAppear() {
        if (!appearFactor.move()) return;
        // The radius grows from 60% to 100% of defRadius; appearFactor 0.5 gives 0.8 * defRadius.
        viewPosition.radius = (0.6f + 0.4f * appearFactor.getValue()) * defRadius;
        // The center moves a (1 - value) share of the way to spawnPoint, so at value 0 it sits on
        // spawnPoint and at 1 there is no offset.
        viewPosition.center.relocateRadial((1 - appearFactor.getValue()) * viewPosition.center.distanceTo(spawnPoint), viewPosition.center.angleTo(spawnPoint));
    }


    public void doAnimateAppearance(PointYio spawnPoint) {
        this.spawnPoint.setBy(spawnPoint);
        appearFactor.reset();
        appearFactor.appear(MovementType.inertia, 5);
        // Dust fires once the mineral lands (see checkForDustOnSpawn); move() runs now so the
        // first drawn frame is already offset.
        readyForDust = true;
        move();
    }


    private void updateViewPosition() {
        // Exponential smoothing: each frame closes 20% of the gap, scaled by the refresh
        // multiplier; a gap of 50 gives a step of 10 at multiplier 1.
        viewPosition.center.x += RefreshRateDetector.getInstance().multiplier * 0.2f * (position.center.x - viewPosition.center.x);
        viewPosition.center.y += RefreshRateDetector.getInstance().multiplier * 0.2f * (position.center.y - viewPosition.center.y);
        checkForDustOnSpawn();
        updateViewAngle();
    }


    private void checkForDustOnSpawn() {
        if (!readyForDust) return;
        if (appearFactor.getValue() < 1) return;
        // Landing counts once the view is within 15% of the radius of the logical position;
        // readyForDust then clears so dust spawns once.
        if (viewPosition.center.fastDistanceTo(position.center) > position.radius * 0.15f) return;
        readyForDust = false;
        mineralsManager.objectsLayer.particlesManager.spawnDust(cell);
    }


    private void updateViewAngle() {
        if (embarkFactor.getValue() == 0) {
            viewPosition.angle = 0;
            return;
        }
        // A carried mineral at rest keeps its last heading; while dropping, the angle keeps easing
        // toward zero.
        if (previousPosition.fastDistanceTo(viewPosition.center) < 1 && !embarkFactor.isInDestroyState()) {
            return; // angle does not change if mineral is still
        }
        // The heading is the travel angle plus a quarter turn, scaled by embarkFactor so it fades
        // to 0 while the mineral is dropped.
        double targetAngle = embarkFactor.getValue() * (previousPosition.angleTo(viewPosition.center) + Math.PI / 2);
        if (!embarkFactor.isInDestroyState()) {
            // Unwraps the current angle to within π of the target so easing takes the shorter
            // turn; with angle 3.0 and target -3.0, 3.0 > 0.14 so it becomes about -3.28.
            while (viewPosition.angle > targetAngle + Math.PI) {
                viewPosition.angle -= Math.PI * 2;
            }
            while (viewPosition.angle < targetAngle - Math.PI) {
                viewPosition.angle += Math.PI * 2;
            }
        }
        viewPosition.angle += RefreshRateDetector.getInstance().multiplier * 0.2f * (targetAngle - viewPosition.angle);
    }


    private void checkToGlow() {
    }


    private void updateRadius() {
        // Fully embarked, the mineral shrinks to 67% of defRadius.
        viewPosition.radius = defRadius * (1 - embarkFactor.getValue() * 0.33f);
    }


    private void pullTowardsUnit() {
        if (!dynamic) return;
        if (unit == null) return;

        PointYio originPoint = unit.position.center;
        Cell originCell = unit.cell;

        // In a chain, the mineral ahead is followed instead of the unit.
        if (nextMineral != null) {
            originPoint = nextMineral.position.center;
            originCell = nextMineral.cell;
        }

        if (cell == originCell) {
            pullTowardsTargetPointInSameCell(originPoint);
            return;
        }

        if (cell.isAdjacentTo(originCell)) {
            pullTowardsTargetPointInAdjacentCell(originPoint, originCell);
            return;
        }

        // If neither cell matches, the mineral walks the unit's path; if its cell is not on the
        // path, it jumps to the nearest path cell and retries once.
        if (pullTowardsViaMovementHistory(originPoint)) return;

        Cell closestCell = findClosestCell(unit.movementHistory);
        position.center.setBy(closestCell.position.center);
        onPositionChanged();
        pullTowardsViaMovementHistory(originPoint);
    }


    private Cell findClosestCell(ArrayList<Cell> movementHistory) {
        float bestDistance = 0;
        Cell closestCell = null;

        // Keeps the first cell with the smallest distance; equal distances keep the earlier cell.
        for (Cell cell: movementHistory) {
            float distanceTo = position.center.distanceTo(cell.position.center);
            if (closestCell == null || distanceTo < bestDistance) {
                closestCell = cell;
                bestDistance = distanceTo;
            }
        }

        return closestCell;
    }


    private boolean pullTowardsViaMovementHistory(PointYio originPoint) {
        boolean result = false;
        ArrayList<Cell> movementHistory = unit.movementHistory;

        // onPositionChanged can change cell inside the loop, so later entries match the new cell
        // and one call can advance through several path steps; the last entry has no successor and
        // is skipped.
        for (int i = 0; i < movementHistory.size() - 1; i++) {
            Cell currentCell = movementHistory.get(i);
            if (currentCell != cell) continue;
            Cell targetCell = movementHistory.get(i + 1);

            Direction direction = cell.getDirectionTo(targetCell);
            if (direction == null) {
                // For a non-neighbour next cell, the grid direction nearest to the angle between
                // the centers is used.
                direction = DirectionWorker.getNearestDirection(cell.position.center.angleTo(targetCell.position.center));
            }
            placeOnGrid(direction, originPoint);

            float distanceA = position.center.distanceTo(originPoint);
            float distanceB = position.center.distanceTo(targetCell.position.center);
            // If the target is farther than the next cell center, the distance is counted along
            // the L-shaped route through that center.
            if (distanceA > distanceB) {
                distanceA = distanceB + targetCell.position.center.distanceTo(originPoint);
            }

            float distanceToRelocate = distanceA - pullDistance;
            // Already within pullDistance, so nothing moves and the walk stops.
            if (distanceToRelocate < 0) {
                result = true;
                break;
            }

            // More than a cell diameter to cover: jump to the next cell center and continue the
            // walk from there.
            if (distanceToRelocate > cell.position.radius * 2) {
                position.center.setBy(targetCell.position.center);
                onPositionChanged();
                result = true;
                continue;
            }

            distanceA = distanceToRelocate;
            // The move goes along the direction, at most up to the next center, and the rest
            // follows the snapped angle to the target; needing 30 with 20 to the center gives 20
            // plus 10.
            distanceA = Math.min(distanceA, distanceB);
            float angle = DirectionWorker.getAngle(direction);
            position.center.relocateRadial(distanceA, angle);
            distanceToRelocate -= distanceA;

            if (distanceToRelocate > 0) {
                angle = position.center.angleTo(originPoint);
                angle = DirectionWorker.snapAngle(angle);
                position.center.relocateRadial(distanceToRelocate, angle);
            }

            onPositionChanged();
            result = true;
        }

        return result;
    }


    private void pullTowardsTargetPointInSameCell(PointYio targetPoint) {
        // Same measuring as the path walk, with the direction toward the mineral's own cell center
        // and no jump.
        Direction direction = DirectionWorker.getNearestDirection(position.center.angleTo(cell.position.center));
        placeOnGrid(direction, targetPoint);

        float distanceA = position.center.distanceTo(targetPoint);
        float distanceB = position.center.distanceTo(cell.position.center);
        if (distanceA > distanceB) {
            distanceA = distanceB + cell.position.center.distanceTo(targetPoint);
        }

        float distanceToRelocate = distanceA - pullDistance;
        if (distanceToRelocate < 0) {
            return;
        }

        distanceA = distanceToRelocate;
        distanceA = Math.min(distanceA, distanceB);
        float angle = DirectionWorker.getAngle(direction);
        position.center.relocateRadial(distanceA, angle);
        distanceToRelocate -= distanceA;

        if (distanceToRelocate > 0) {
            angle = position.center.angleTo(targetPoint);
            angle = DirectionWorker.snapAngle(angle);
            position.center.relocateRadial(distanceToRelocate, angle);
        }

        onPositionChanged();
    }


    private void pullTowardsTargetPointInAdjacentCell(PointYio targetPoint, Cell originCell) {
        // Same measuring as the path walk, heading straight into the neighbouring cell.
        Direction direction = cell.getDirectionTo(originCell);
        placeOnGrid(direction, targetPoint);

        float distanceA = position.center.distanceTo(targetPoint);
        float distanceB = position.center.distanceTo(originCell.position.center);
        if (distanceA > distanceB) {
            distanceA = distanceB + originCell.position.center.distanceTo(targetPoint);
        }

        float distanceToRelocate = distanceA - pullDistance;
        if (distanceToRelocate < 0) {
            return;
        }

        distanceA = distanceToRelocate;
        distanceA = Math.min(distanceA, distanceB);
        float angle = DirectionWorker.getAngle(direction);
        position.center.relocateRadial(distanceA, angle);
        distanceToRelocate -= distanceA;

        if (distanceToRelocate > 0) {
            angle = position.center.angleTo(targetPoint);
            angle = DirectionWorker.snapAngle(angle);
            position.center.relocateRadial(distanceToRelocate, angle);
        }

        onPositionChanged();
    }


    /**
     * Projects the position onto the grid line through the cell center along the direction. If the
     * target would still be beyond pullDistance it snaps at once; otherwise it slides 10% of the
     * offset per frame so a nearly caught-up mineral does not jump.
     */
    private void placeOnGrid(Direction direction, PointYio targetPoint) {
        tempPoint.setBy(position.center);
        float offset;
        if (DirectionWorker.isHorizontal(direction)) {
            tempPoint.y = cell.position.center.y;
            offset = Math.abs(tempPoint.y - position.center.y);
        } else {
            tempPoint.x = cell.position.center.x;
            offset = Math.abs(tempPoint.x - position.center.x);
        }
        // The offset removed by projecting is added back, so the check uses the path length rather
        // than the straight line.
        float distance = tempPoint.distanceTo(targetPoint) + offset;

        if (distance > pullDistance) {
            position.center.setBy(tempPoint);
        } else {
            distance = 0.1f * RefreshRateDetector.getInstance().multiplier * offset;
            position.center.relocateRadial(distance, position.center.angleTo(tempPoint));
        }

        onPositionChanged();
    }


    void updateIconPosition() {
        iconPosition.setBy(viewPosition);
        iconPosition.radius *= 0.66f;
    }


    void onPositionChanged() {
        updateCell();
    }


    private void updateCell() {
        Cell previousCell = cell;
        cell = getCellField().getCellByPoint(position.center);
        if (cell == previousCell) return;

        if (previousCell != null) {
            // The previous cell is cleared only if it still points to this mineral, so another
            // mineral's claim stays intact.
            if (previousCell.mineral == this) {
                previousCell.setMineral(null);
            }
        }

        // An occupied new cell keeps its occupant; this mineral is then not registered there.
        if (!cell.hasMineral()) {
            cell.setMineral(this);
        }
    }


    public void setDefRadius(float defRadius) {
        this.defRadius = defRadius;
        // With defRadius 40, pullDistance is 80, so chain members stay two radii apart.
        pullDistance = defRadius * 2;
        updateRadius();
    }


    void onSpawned() {
        // Requires cell and position to be set already; spawnMineral sets both first.
        setDefRadius(cell.position.radius);
        viewPosition.setBy(position);
        updateIconPosition();
        updatePreviousPosition();
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(viewPosition.center);
    }


    public void teleportTo(Cell cell) {
        // Only the logical position jumps; viewPosition eases there over the following frames.
        position.center.setBy(cell.position.center);
        onPositionChanged();
    }


    void updatePositionByCell() {
        position.setBy(cell.position);
        position.angle = 0;
    }


    private CellField getCellField() {
        return mineralsManager.objectsLayer.cellField;
    }


    public void setDynamic(boolean dynamic) {
        // Repeated calls with the same value do not restart the animations.
        if (this.dynamic == dynamic) return;
        this.dynamic = dynamic;
        onDynamicStateChanged();
    }


    private void onDynamicStateChanged() {
        if (dynamic) {
            embarkFactor.appear(MovementType.approach, 3);
        } else {
            embarkFactor.destroy(MovementType.approach, 3);

            // Normalises the angle to [-π, π] so easing back to 0 in updateViewAngle turns at most
            // half a circle.
            while (viewPosition.angle > Math.PI) {
                viewPosition.angle -= 2 * Math.PI;
            }
            while (viewPosition.angle < -Math.PI) {
                viewPosition.angle += 2 * Math.PI;
            }

            unit = null;
            nextMineral = null;
        }
    }


    public boolean isSimilarTo(Mineral other) {
        return color == other.color && type == other.type;
    }


    public boolean isLastInTail() {
        if (!dynamic) return false;
        // A dynamic mineral is expected to have a unit; the last index of its tail means the chain
        // end.
        return unit.tail.indexOf(this) == unit.tail.size() - 1;
    }


    public boolean isCurrentlyVisible() {
        // Visible when the center lies within the camera frame using a margin of 1.5 radii.
        return mineralsManager.objectsLayer.gameController.cameraController.frame.isPointInside(position.center, 1.5f * position.radius);
    }


    public void setReadyToGlow(boolean readyToGlow) {
        this.readyToGlow = readyToGlow;
    }


    @Override
    public String encode() {
        // Format is "x y color type", using the enums' string forms.
        return cell.x + " " + cell.y + " " + color + " " + type;
    }


    @Override
    public String toString() {
        return "[" + color + " " + type + "]";
    }
}
