/*
 * Runs the entry door on the cell field, through which a robot walks in and spawns the queued
 * mineral plans. setEntry stores the entry cell and direction and derives from them the icon, the
 * lantern point, the mask and the black-marked cells. encode and decodeEntryCell save and restore
 * the entry as "x y direction". move drives the animations, and repeatStep periodically calls
 * applyStep. applyStep advances a cycle that opens the door, brings in the robot, spawns through
 * EmSpawner, sends the robot back and closes the door. Plans come from addPlan through an object
 * pool bound to the plans list.
 */
package yio.tro.kladom.game.general.entry;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class EntryManager implements Encodeable {

    private final CellField cellField;
    ObjectsLayer objectsLayer;

    /**
     * Null until setEntry or decodeEntryCell assigns it; most derived geometry dereferences it
     * without a check.
     */
    public Cell entryCell;
    public Direction entryDirection;
    public ArrayList<MData> plans;

    public CircleYio iconPosition;
    public FactorYio iconFactor;

    public EntryStepType step;
    public FactorYio doorFactor;
    public RectangleYio doorPosition;
    public PointYio lanternPoint;
    public Robot robot;
    public RectangleYio maskPosition;
    private CircleYio tempCircle;
    PointYio tempPoint;
    /**
     * Where the robot was created; walk_away sends it back here.
     */
    PointYio rSpawnPoint;
    FactorYio waitFactor;
    ArrayList<Cell> tempList;
    /**
     * Built over plans, so addPlan fills that list and EmSpawner.apply empties it through
     * clearExternalList.
     */
    ObjectPoolYio<MData> poolPlans;
    EmSpawner spawner;
    RepeatYio<EntryManager> repeatStep;


    public EntryManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        this.cellField = objectsLayer.cellField;
        entryCell = null;
        entryDirection = null;
        iconPosition = new CircleYio();
        iconFactor = new FactorYio();
        plans = new ArrayList<>();
        step = EntryStepType.def;
        doorFactor = new FactorYio();
        doorPosition = new RectangleYio();
        lanternPoint = new PointYio();
        robot = null;
        maskPosition = new RectangleYio();
        tempCircle = new CircleYio();
        tempPoint = new PointYio();
        rSpawnPoint = new PointYio();
        waitFactor = new FactorYio();
        tempList = new ArrayList<>();
        // The spawner reads objectsLayer in its constructor, so objectsLayer must be assigned
        // above before this line.
        spawner = new EmSpawner(this);
        initRepeats();
        initPools();
    }


    private void initPools() {
        poolPlans = new ObjectPoolYio<MData>(plans) {
            @Override
            public MData makeNewObject() {
                return new MData();
            }
        };
    }


    private void initRepeats() {
        repeatStep = new RepeatYio<EntryManager>(this, 6) {
            @Override
            public void performAction() {
                parent.applyStep();
            }
        };
    }


    public void move() {
        iconFactor.move();
        repeatStep.move();
        waitFactor.move();
        moveDoor();
        moveRobot();
    }


    private void moveRobot() {
        if (robot == null) return;
        robot.move();
    }


    private void moveDoor() {
        // Geometry is recomputed only while the factor reports movement, so a still door keeps its
        // last rectangle.
        if (!doorFactor.move()) return;

        CircleYio position = this.entryCell.position;
        doorPosition.setBy(position);
        // Example: radius 10, border 1 and factor 0.5 give 0.5 * (40 - 4) = 18, centred on a cell
        // edge by subtracting half the length.
        float length = doorFactor.getValue() * (4 * position.radius - 4 * GraphicsYio.borderThickness);
        double shiftValue = position.radius * 0.15;

        // set dimension and position
        switch (entryDirection) {
            case left:
                doorPosition.height = length;
                doorPosition.y = position.center.y + position.radius - length / 2;
                break;
            case right:
                doorPosition.height = length;
                doorPosition.y = position.center.y - position.radius - length / 2;
                break;
            case up:
                doorPosition.width = length;
                doorPosition.x = position.center.x + position.radius - length / 2;
                break;
            case down:
                doorPosition.width = length;
                doorPosition.x = position.center.x - position.radius - length / 2;
                // The down direction overrides the default shift of 0.15 radius with 0.4 radius.
                shiftValue = position.radius * 0.4;
                break;
            default:
                break;
        }

        // apply shift
        doorPosition.increase(shiftValue, entryDirection);
    }


    public void doOpenDoor() {
        doorFactor.appear(MovementType.approach, 1.5);
    }


    public void doCloseDoor() {
        doorFactor.destroy(MovementType.lighty, 3);
    }


    public boolean isDoorFullyOpened() {
        // Exact comparison with 1 plus the appear state; the factor must finish, not merely come
        // close.
        return doorFactor.getValue() == 1 && doorFactor.isInAppearState();
    }


    public boolean isDoorClosed() {
        return doorFactor.getValue() == 0 && !doorFactor.isInAppearState();
    }


    private void applyStep() {
        // A state machine with one transition per call: def, open_door, walk_to_spot, wait,
        // walk_away, close_door, then back to def. Each case waits for its condition and returns,
        // so a transition happens only on a later repeat after that condition holds.
        switch (step) {
            default:
                break;
            case def:
                // The cycle starts only once at least one plan is queued.
                if (plans.size() == 0) break;
                step = EntryStepType.open_door;
                iconFactor.reset();
                doOpenDoor();
                break;
            case open_door:
                if (doorFactor.getValue() < 1) break;
                step = EntryStepType.walk_to_spot;
                spawnRobot();

                // skip several steps for robot to move from his spawn point
                double refreshRate = RefreshRateDetector.getInstance().refreshRate;
                // Example: at a detected rate of 60 the robot is moved 48 times at once, about 0.8
                // second of motion.
                int count = (int) (refreshRate * 0.8);
                for (int i = 0; i < count; i++) {
                    robot.move();
                }
                break;
            case walk_to_spot:
                // Both checks are needed: the robot must be close to its target and have stopped
                // moving before minerals appear.
                if (!robot.isNearTarget()) break;
                if (robot.isMoving()) break;
                step = EntryStepType.wait;
                waitFactor.reset();
                waitFactor.appear(MovementType.simple, 0.5);
                // Spawning happens before the robot is notified, so onMineralsSpawned runs after
                // the minerals and the emptied plan list exist.
                spawner.apply();
                playSpawnSound();
                robot.onMineralsSpawned();
                break;
            case wait:
                if (waitFactor.getValue() < 1) break;
                step = EntryStepType.walk_away;
                robot.goTo(rSpawnPoint);
                break;
            case walk_away:
                if (!robot.isNearTarget()) break;
                step = EntryStepType.close_door;
                doCloseDoor();
                break;
            case close_door:
                if (doorFactor.getValue() > 0) break;
                step = EntryStepType.def;
                // Relaunching the icon animation marks the end of a cycle.
                launchIconFactor();
                break;
        }
    }


    private void playSpawnSound() {
        if (objectsLayer.gameController.yioGdxGame.gamePaused) return;
        SoundManager.playSound(SoundType.spawn_minerals);
    }


    private void spawnRobot() {
        // The start point lies one radius to the side of the entry centre and four radii back
        // against the entry direction. After the robot is created, the same point moves seven
        // radii forward, so the walk target ends three radii past the entry centre.
        double angle = DirectionWorker.getAngle(entryDirection);
        float radius = entryCell.position.radius;
        tempPoint.setBy(entryCell.position.center);
        tempPoint.relocateRadial(radius, angle - Math.PI / 2);
        tempPoint.relocateRadial(-4 * radius, angle);
        spawnRobot(tempPoint, angle);
        tempPoint.relocateRadial(7 * radius, angle);
        robot.goTo(tempPoint);
    }


    public void prepareForSave() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;
    }


    public void setEntry(Cell entryCell, Direction entryDirection) {
        this.entryCell = entryCell;
        this.entryDirection = entryDirection;
        updateIconPosition();
        launchIconFactor();
        // Order matters: updateBlackMarks and updateLanternPoint dereference the lantern cell, so
        // the entry needs a neighbour in its direction and two more cells beyond it.
        updateBlackMarks();
        updateLanternPoint();
        updateMaskPosition();
    }


    private void updateMaskPosition() {
        tempCircle.center.setBy(entryCell.position.center);
        double angle = DirectionWorker.getAngle(entryDirection);
        float radius = entryCell.position.radius;
        // The mask circle sits three radii ahead and one radius to the side with radius 4r, and
        // the rectangle is set from that circle.
        tempCircle.center.relocateRadial(radius * 3, angle);
        tempCircle.center.relocateRadial(radius, angle - Math.PI / 2);
        tempCircle.radius = 4 * radius;
        maskPosition.setBy(tempCircle);
    }


    public void addPlan(MData mData) {
        addPlan(mData.color, mData.type, mData.quantity);
    }


    public void addPlan(MColor color, MType type, int quantity) {
        // The pooled object is reused or created by the pool; only its three fields are set here.
        MData plan = poolPlans.getFreshObject();
        plan.color = color;
        plan.type = type;
        plan.quantity = quantity;
    }


    public void decodeEntryCell(String source) {
        entryCell = null;
        entryDirection = null;
        // Anything shorter than three characters, such as the "-" written for no entry, leaves the
        // entry unset.
        if (source.length() < 3) return;
        String[] splits = source.split(" ");
        if (splits.length < 3) return;
        // Integer.valueOf throws NumberFormatException and Direction.valueOf throws
        // IllegalArgumentException on malformed parts, and those exceptions are not caught here.
        int x = Integer.valueOf(splits[0]);
        int y = Integer.valueOf(splits[1]);
        Direction direction = Direction.valueOf(splits[2]);
        Cell cell = cellField.getCellSafely(x, y);
        setEntry(cell, direction);
    }


    @Override
    public String encode() {
        return encodeEntryCell();
    }


    private String encodeEntryCell() {
        if (entryCell == null) {
            return "-";
        }

        // Example: cell (3, 5) facing up encodes as "3 5 up", which decodeEntryCell splits on
        // single spaces.
        return entryCell.x + " " + entryCell.y + " " + entryDirection;
    }


    public Cell getLanternCell() {
        if (entryCell == null) return null;
        if (entryDirection == null) return null;
        // The lantern cell is the entry's neighbour in the entry direction; null if either field
        // is unset or no such neighbour exists.
        return entryCell.getAdjacentCell(entryDirection);
    }


    private void updateLanternPoint() {
        Cell lanternCell = getLanternCell();
        lanternPoint.setBy(lanternCell.position.center);
        lanternPoint.relocateRadial(lanternCell.position.radius, DirectionWorker.getAngle(entryDirection) - Math.PI / 2);
    }


    public void spawnRobot(PointYio position, double angle) {
        robot = new Robot(this);
        robot.setInitialAngle(angle);
        robot.setPosition(position);
        // Copies the position so that later edits to the caller's point do not move the return
        // target.
        rSpawnPoint.setBy(position);
    }


    private void updateBlackMarks() {
        // All marks are cleared first, so only the cells of the latest entry stay marked.
        for (Cell cell : cellField.cells) {
            cell.blackMark = false;
        }
        Cell lanternCell = getLanternCell();
        lanternCell.setBlackMark(true);
        lanternCell.getAdjacentCell(entryDirection).setBlackMark(true);
        // Besides the lantern cell and the cell past it, two cells are marked in a parallel line
        // that starts from the entry's neighbour rotated by one and steps twice along the entry
        // direction.
        Cell cell = entryCell.getAdjacentCell(DirectionWorker.rotate(entryDirection, 1));
        cell = cell.getAdjacentCell(entryDirection);
        cell.setBlackMark(true);
        cell = cell.getAdjacentCell(entryDirection);
        cell.setBlackMark(true);
    }


    private void launchIconFactor() {
        iconFactor.reset();
        iconFactor.appear(MovementType.approach, 1.2d);
    }


    private void updateIconPosition() {
        iconPosition.setBy(entryCell.position);
        // The icon is three quarters of the cell, unrotated, with its centre shifted one radius to
        // the side of the entry direction.
        iconPosition.radius *= 0.75f;
        iconPosition.angle = 0;
        double angle = DirectionWorker.getAngle(entryDirection) - Math.PI / 2;
        iconPosition.center.relocateRadial(entryCell.position.radius, angle);
    }

}
