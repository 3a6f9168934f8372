/*
 * Models one walker on the cell grid that can drag a chain of minerals (`tail`), and encodes
 * itself for saving. Each tick, `move` runs brain, walking, cell tracking, view smoothing and
 * facing, then legs, trampling, messages and stuck checks, so the later components see this tick's
 * view position. `position` is the logical location; `viewPosition` eases toward it. Cell
 * occupancy is kept two-way: the unit's `cell` and that cell's unit are updated together. In the
 * tail, index 0 was picked up first, and each mineral's `nextMineral` points at the one before it.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.name_generator.NameGenerator;

public class Unit implements Encodeable {

    UnitsManager unitsManager;
    public CircleYio position, viewPosition;
    public WalkingComponent walkingComponent;
    PathFindComponent pathFindComponent;
    public LegsComponent legsComponent;
    public Cell cell; // where unit is
    public BrainComponent brainComponent;
    /**
     * The most recently entered cells, oldest first, capped at 10. `pickUp` rebuilds it from the
     * tail.
     */
    public ArrayList<Cell> movementHistory;
    public ArrayList<Mineral> tail;
    /**
     * Scratch list refilled by `updateTempListByAdjacentEmptyCells`.
     */
    public ArrayList<Cell> tempList;
    public String name;
    TramplingComponent tramplingComponent;
    public UData uData;
    /**
     * View centre from before the last smoothing step; `updateViewAngle` faces from here toward
     * the current view centre.
     */
    public PointYio previousPosition;
    public MessageComponent messageComponent;
    public StuckComponent stuckComponent;


    public Unit(UnitsManager unitsManager) {
        this.unitsManager = unitsManager;
        position = new CircleYio();
        viewPosition = new CircleYio();
        walkingComponent = new WalkingComponent(this);
        pathFindComponent = new PathFindComponent(this);
        legsComponent = new LegsComponent(this);
        cell = null;
        brainComponent = new BrainComponent(this);
        movementHistory = new ArrayList<>();
        tail = new ArrayList<>();
        tempList = new ArrayList<>();
        name = "-";
        tramplingComponent = new TramplingComponent(this);
        uData = new UData();
        previousPosition = new PointYio();
        messageComponent = new MessageComponent(this);
        stuckComponent = new StuckComponent(this);
    }


    void move() {
        brainComponent.move();

        walkingComponent.move();

        updateCell(false);

        updateViewPosition();
        updateViewAngle();

        legsComponent.move();

        tramplingComponent.move();

        messageComponent.move();

        stuckComponent.move();
    }


    /**
     * Unless forced, this runs only while walking. It reacts only when the grid cell under
     * `position.center` actually differs from the stored one.
     */
    public void updateCell(boolean forcedUpdate) {
        if (!walkingComponent.inMotion && !forcedUpdate) return;
        Cell currentCell = getCellField().getCellByPoint(position.center);

        if (currentCell == cell) return;

        Cell previousCell = cell;
        cell = currentCell;

        onCellChanged(previousCell);
    }


    /**
     * Frees the old cell, claims the new one, and appends to the history. At 11 entries the oldest
     * is dropped, so at most 10 remain.
     */
    private void onCellChanged(Cell previousCell) {
        if (previousCell != null) previousCell.setUnit(null);
        cell.setUnit(this);

        movementHistory.add(cell);
        if (movementHistory.size() > 10) movementHistory.remove(0);

        unitsManager.objectsLayer.statisticsData.cellsWalked++;
    }


    /**
     * Walks the tail from its end. Each `dropTo` removes the current last mineral, which is
     * mineral i, and sets it down on the cell it already occupies.
     */
    public void performEmergencyDrop() {
        for (int i = tail.size() - 1; i >= 0; i--) {
            dropTo(tail.get(i).cell);
        }
    }


    /**
     * Always drops the last mineral of the tail. A refused drop only prints and changes nothing.
     * `maxSpeed` is recomputed because the load changed.
     */
    public void dropTo(Cell targetCell) {
        if (!canDropTo(targetCell)) {
            System.out.println("Unit.dropTo: can't do that");
            return;
        }

        Mineral mineral = tail.get(tail.size() - 1);
        removeMineral(mineral);

        mineral.teleportTo(targetCell);
        mineral.setReadyToGlow(true);

        SoundManager.playSound(SoundType.drop_mineral);
        walkingComponent.updateMaxSpeed();
        unitsManager.objectsLayer.statisticsData.mineralsDropped++;
    }


    /**
     * If the mineral is not last, the one after it is relinked past it. In tail [A, B, C],
     * removing B makes C point at A; removing A makes B point at nothing.
     */
    public void removeMineral(Mineral mineral) {
        if (!mineral.isLastInTail()) {
            int index = tail.indexOf(mineral);
            Mineral nextMineral = tail.get(index + 1);
            if (index == 0) {
                nextMineral.nextMineral = null; // means that there's no previous mineral for it
            } else {
                nextMineral.nextMineral = tail.get(index - 1); // link over the removed mineral
            }
        }

        mineral.setDynamic(false);

        mineral.nextMineral = null;
        tail.remove(mineral);
    }


    /**
     * Allowed on an active cell without a black mark that is either unowned or owned by the tail's
     * last mineral itself.
     */
    public boolean canDropTo(Cell targetCell) {
        if (tail.size() == 0) return false;
        if (targetCell == null) return false;
        if (!targetCell.active) return false;
        if (targetCell.blackMark) return false;

        if (!targetCell.isOwned()) return true;
        if (targetCell.getOwner() != tail.get(tail.size() - 1)) return false;

        return true;
    }


    /**
     * After the mineral joins the tail, it is moved next to the previous last mineral if it is not
     * adjacent to it. The history is then rebuilt to follow the tail.
     */
    public void pickUp(Mineral mineral) {
        if (!canPickUp(mineral)) {
            System.out.println("Unit.pickUp: can't do that");
            return;
        }

        addMineral(mineral);

        checkToTeleportLastMineralToTail();
        updateMovementHistoryToMatchTail();

        SoundManager.playSound(SoundType.take_mineral);
        walkingComponent.updateMaxSpeed();
    }


    /**
     * Picks the free active neighbour of the second-last mineral that is closest to the new
     * mineral's current position.
     */
    private void checkToTeleportLastMineralToTail() {
        if (tail.size() < 2) return;

        Mineral lastMineral = tail.get(tail.size() - 1);
        Mineral secondLastMineral = tail.get(tail.size() - 2);

        if (lastMineral.cell.isAdjacentTo(secondLastMineral.cell)) return;

        updateTempListByAdjacentEmptyCells(secondLastMineral.cell);
        lastMineral.teleportTo(getCellField().findClosestCell(tempList, lastMineral.position.center));
    }


    private void updateTempListByAdjacentEmptyCells(Cell cell) {
        tempList.clear();
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!adjacentCell.active) continue;
            if (adjacentCell.isOwned()) continue;
            tempList.add(adjacentCell);
        }
    }


    /**
     * Rebuilt from the tail end back to the first mineral, then the unit's own cell. Tail [A, B]
     * gives [B's cell, A's cell, unit cell].
     */
    private void updateMovementHistoryToMatchTail() {
        movementHistory.clear();

        for (int i = tail.size() - 1; i >= 0; i--) {
            movementHistory.add(tail.get(i).cell);
        }

        movementHistory.add(cell);
    }


    /**
     * Refuses a null mineral, one already carried (`dynamic`), an unplaced unit, or a full tail
     * (size reaches `strength`). The mineral must touch the body or any tail cell. Then there must
     * be a free active cell by the tail end, or the mineral must itself be next to the tail end.
     * With an empty tail, both helpers return true.
     */
    public boolean canPickUp(Mineral mineral) {
        if (mineral == null) return false;
        if (mineral.dynamic) return false;
        if (cell == null) return false;
        if (tail.size() >= uData.strength) return false;
        if (!isBodyOrTailAdjacentTo(mineral.cell)) return false;
        if (isThereEmptyCellNearTailEnd() || isCellAdjacentToTailEnd(mineral.cell)) return true;

        return false;
    }


    private boolean isCellAdjacentToTailEnd(Cell targetCell) {
        if (tail.size() == 0) return true;

        Mineral lastMineral = tail.get(tail.size() - 1);
        for (Cell adjacentCell : lastMineral.cell.adjacentCells) {
            if (adjacentCell == targetCell) return true;
        }

        return false;
    }


    private boolean isThereEmptyCellNearTailEnd() {
        if (tail.size() == 0) return true;

        Mineral lastMineral = tail.get(tail.size() - 1);
        for (Cell adjacentCell : lastMineral.cell.adjacentCells) {
            if (!adjacentCell.active) continue;
            if (!adjacentCell.isOwned()) return true;
        }

        return false;
    }


    /**
     * Requires `cell` to be non-null, since it is dereferenced before the tail is checked.
     */
    public boolean isBodyOrTailAdjacentTo(Cell targetCell) {
        if (cell.isAdjacentTo(targetCell)) return true;

        for (Mineral mineral : tail) {
            if (mineral.cell.isAdjacentTo(targetCell)) return true;
        }

        return false;
    }


    /**
     * The new mineral links back to the current last one, or to nothing when the tail is empty.
     */
    private void addMineral(Mineral mineral) {
        mineral.setDynamic(true);
        mineral.unit = this;

        if (tail.size() > 0) {
            mineral.nextMineral = tail.get(tail.size() - 1);
        }

        tail.add(mineral);
    }


    /**
     * The unit occupies the cell directly and takes half the cell's radius. `previousPosition`
     * starts at the view centre so facing begins from the spawn point.
     */
    void spawn(Cell targetCell) {
        cell = targetCell;
        targetCell.unit = this;
        position.setBy(targetCell.position);
        position.radius *= 0.5f;
        viewPosition.setBy(position);

        walkingComponent.updateMaxSpeed();
        legsComponent.onSpawned();
        previousPosition.setBy(viewPosition.center);
        generateRandomName();
    }


    void generateRandomName() {
        NameGenerator nameGenerator = new NameGenerator();
        nameGenerator.setGroups(getNameGroups());
        nameGenerator.setMasks(getNameMasks());
        nameGenerator.setCapitalize(true);
        name = nameGenerator.generate();
    }


    /**
     * Every letter used in the masks below (`k`, `a`, `m`, `o`) is one of these keys.
     */
    private HashMap<String, String> getNameGroups() {
        HashMap<String, String> result = new HashMap<>();
        result.put("k", "r t p s d k b n m");
        result.put("m", "rb kr tr br bn cl rt t p s d k b nm mn sh ch gh j");
        result.put("a", "o a ay e oy o e a ye ee i");
        result.put("o", "na oy no in sa ya yo io io ko eo eo ao ao ek");
        return result;
    }


    private ArrayList<String> getNameMasks() {
        ArrayList<String> result = new ArrayList<>();
        result.add("kama");
        result.add("kakako");

        result.add("kamao");
        result.add("kakkamo");
        result.add("kakko");
        result.add("amako");
        result.add("akamo");
        result.add("kamak");
        result.add("kakako");
        result.add("akako");
        result.add("amako");

        return result;
    }


    public Mineral getLastMineral() {
        if (tail.size() == 0) return null;

        return tail.get(tail.size() - 1);
    }


    public void goTo(Cell targetCell) {
        walkingComponent.stop();
        pathFindComponent.apply(targetCell);
    }


    /**
     * Closes 10% of the gap per tick and stops once within distance 1; a gap of 20 closes by 2.
     * `previousPosition` is saved only when a step happens, so facing stays put while settled.
     */
    private void updateViewPosition() {
        if (viewPosition.center.fastDistanceTo(position.center) < 1) return;

        previousPosition.setBy(viewPosition.center);

        viewPosition.center.x += (position.center.x - viewPosition.center.x) * 0.1f;
        viewPosition.center.y += (position.center.y - viewPosition.center.y) * 0.1f;
    }


    /**
     * First shifts the current angle by whole turns until it lies within π of the ideal, then
     * closes a third of the gap. For ideal 3.0 and current −3.0, the current becomes about 3.283,
     * then moves by about −0.093.
     */
    private void updateViewAngle() {
        double idealAngle = previousPosition.angleTo(viewPosition.center);

        while (viewPosition.angle < idealAngle - Math.PI) viewPosition.angle += 2 * Math.PI;
        while (viewPosition.angle > idealAngle + Math.PI) viewPosition.angle -= 2 * Math.PI;

        viewPosition.angle += (idealAngle - viewPosition.angle) * 0.33d;
    }


    public void onUDataEdited() {
        walkingComponent.updateMaxSpeed();
    }


    public void onEndCreation() {
        walkingComponent.updateMaxSpeed();
    }


    /**
     * Layout is `x y name@tail@brain@udata`, with an empty tail or brain written as `-`. Requires
     * the unit to have a cell.
     */
    @Override
    public String encode() {
        String result = cell.x + " " + cell.y + " " + name;
        result += "@" + encodeTail() + "@" + encodeBrain() + "@" + uData.encode();
        return result;
    }


    /**
     * Each command is followed by `>`, the last one included.
     */
    private String encodeBrain() {
        ArrayList<Command> commands = brainComponent.commands;

        if (commands.size() == 0) return "-";

        StringBuilder stringBuilder = new StringBuilder();
        for (Command command : commands) {
            stringBuilder.append(command.encode());
            stringBuilder.append(">");
        }

        return stringBuilder.toString();
    }


    /**
     * Each mineral is followed by `>`, the last one included, in tail order from the first picked.
     */
    private String encodeTail() {
        if (tail.size() == 0) return "-";

        StringBuilder stringBuilder = new StringBuilder();
        for (Mineral mineral : tail) {
            stringBuilder.append(mineral.encode());
            stringBuilder.append(">");
        }

        return stringBuilder.toString();
    }


    private CellField getCellField() {
        return unitsManager.objectsLayer.cellField;
    }


    @Override
    public String toString() {
        return "[Unit: " + cell + "]";
    }
}
