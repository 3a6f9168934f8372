/*
 * Turns player touches into unit selection and command queues (walk, drop, take), and keeps pooled
 * visual feedback alive: selection corners, mineral touch effects and cell highlight effects. The
 * touch entry points and button handlers read the cell field and the selected unit, change that
 * unit's brainComponent commands, then refresh dashManager, hcmMineralsManager and
 * dropIconsManager so the indicators match the new queue. move() advances every effect each tick,
 * and a repeat object returns finished effects to their pools. Cell.hcFlag is shared scratch
 * state: searches first clear it on active cells, tag cells that are already targeted, then look
 * only at untagged cells.
 */
package yio.tro.kladom.game.general.controls;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.DashManager;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.general.units.BrainComponent;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class HumanControlsManager {

    public ObjectsLayer objectsLayer;
    public ArrayList<HcmCorner> corners;
    /**
     * Null means nothing is selected; most handlers below branch on this first.
     */
    public Unit currentlySelectedUnit;
    public DashManager dashManager;
    ObjectPoolYio<HcmCorner> poolCorners;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Unit highlighted at touch-down, set only while nothing is selected and drawn through the
     * shared selectionEngineYio.
     */
    public Unit effectUnit;
    public ArrayList<HcmMineralEffect> mineralEffects;
    ObjectPoolYio<HcmMineralEffect> poolMineralEffects;
    public HcmMineralsManager hcmMineralsManager;
    public HcmDropIconsManager dropIconsManager;
    public ArrayList<HcmCellEffect> cellEffects;
    ObjectPoolYio<HcmCellEffect> poolCellEffects;
    RepeatYio<HumanControlsManager> repeatRemoveDeadStuff;
    /**
     * Flood fill over cells holding a static mineral of the same type and color as the start cell;
     * used by double-tap take.
     */
    private WaveWorker waveSameMinerals;
    /**
     * Reused output buffer for waveSameMinerals, so its contents are only valid right after an
     * apply.
     */
    private ArrayList<Cell> tempList;
    /**
     * Time in milliseconds of the last mineral click; starting at 0 means the first tap never
     * falls inside the 300 ms double-tap window.
     */
    long previousClickTime;


    public HumanControlsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        corners = new ArrayList<>();
        currentlySelectedUnit = null;
        dashManager = new DashManager(this);
        selectionEngineYio = new SelectionEngineYio();
        effectUnit = null;
        mineralEffects = new ArrayList<>();
        hcmMineralsManager = new HcmMineralsManager(this);
        dropIconsManager = new HcmDropIconsManager(this);
        cellEffects = new ArrayList<>();
        tempList = new ArrayList<>();
        previousClickTime = 0;

        // The pools wrap the lists created above, so they must be built after them.
        initPools();
        initRepeats();
        initWaves();
    }


    private void initWaves() {
        waveSameMinerals = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell cell, Cell sourceCell) {
                // A cell joins the wave only if it is untagged, holds a static mineral matching
                // the source's color and type, and is not already shown as selected; sourceCell
                // must therefore hold a mineral.
                if (!cell.hasMineral()) return false;
                if (cell.hcFlag) return false;
                Mineral mineral = cell.mineral;
                if (mineral.dynamic) return false;
                if (mineral.color != sourceCell.mineral.color) return false;
                if (mineral.type != sourceCell.mineral.type) return false;
                if (hcmMineralsManager.isSelected(cell)) return false;
                return true;
            }
        };
    }


    private void initRepeats() {
        // Cleanup of finished corners and effects goes through this repeat object, whose move()
        // decides when performAction runs, instead of scanning the lists on every tick.
        repeatRemoveDeadStuff = new RepeatYio<HumanControlsManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeCorners();
                parent.removeMineralEffects();
                parent.removeDeadCellEffects();
            }
        };
    }


    private void initPools() {
        // Objects handed out by a pool live in the public list it wraps, and
        // removeFromExternalList takes them back out of that list.
        poolCorners = new ObjectPoolYio<HcmCorner>(corners) {
            @Override
            public HcmCorner makeNewObject() {
                return new HcmCorner();
            }
        };
        poolMineralEffects = new ObjectPoolYio<HcmMineralEffect>(mineralEffects) {
            @Override
            public HcmMineralEffect makeNewObject() {
                return new HcmMineralEffect();
            }
        };
        poolCellEffects = new ObjectPoolYio<HcmCellEffect>(cellEffects) {
            @Override
            public HcmCellEffect makeNewObject() {
                return new HcmCellEffect();
            }
        };
    }


    /**
     * Corners are moved before the periodic cleanup, and cell effects are moved last.
     */
    public void move() {
        moveCorners();
        repeatRemoveDeadStuff.move();
        dashManager.move();
        moveSelection();
        hcmMineralsManager.move();
        dropIconsManager.move();
        moveCellEffects();
    }


    void removeDeadCellEffects() {
        // Iterates backwards so removing an element does not shift the ones still to be visited.
        for (int i = cellEffects.size() - 1; i >= 0; i--) {
            HcmCellEffect cellEffect = cellEffects.get(i);
            // An effect stays in the list until its alpha has faded to zero.
            if (cellEffect.selectionEngineYio.getAlpha() > 0) continue;
            poolCellEffects.removeFromExternalList(cellEffect);
        }
    }


    private void moveCellEffects() {
        for (HcmCellEffect cellEffect : cellEffects) {
            cellEffect.move();
        }
    }


    private void removeMineralEffects() {
        for (int i = mineralEffects.size() - 1; i >= 0; i--) {
            HcmMineralEffect mineralEffect = mineralEffects.get(i);
            // Mineral effects are released as soon as their selection engine is no longer
            // selected, without waiting for a fade.
            if (mineralEffect.selectionEngineYio.isSelected()) continue;
            poolMineralEffects.removeFromExternalList(mineralEffect);
        }
    }


    private void moveSelection() {
        // While the default touch mode reports a finger down, the touch-down highlight and mineral
        // effects do not advance, so they hold until release.
        if (TouchMode.tmDefault.touchedCurrently) return;

        selectionEngineYio.move();

        for (HcmMineralEffect mineralEffect : mineralEffects) {
            mineralEffect.move();
        }
    }


    /**
     * Spawns a mineral effect on any touched mineral cell whether or not a unit is selected; the
     * unit highlight happens only when nothing is selected.
     */
    public void onTouchDown(PointYio touchPoint) {
        Cell touchedCell = objectsLayer.cellField.getCellByPoint(touchPoint);
        if (touchedCell != null && touchedCell.hasMineral()) {
            HcmMineralEffect mineralEffect = poolMineralEffects.getFreshObject();
            mineralEffect.spawn(touchedCell);
        }

        if (currentlySelectedUnit != null) return;
        Unit touchedUnit = getTouchedUnitWithOffset(touchPoint);
        if (touchedUnit == null) return;
        effectUnit = touchedUnit;
        selectionEngineYio.applySelection();
    }


    /**
     * Calls deselect first so the previous unit's corners, overlay and panel state are cleared
     * before the new unit is shown.
     */
    public void select(Unit unit) {
        SoundManager.playSound(SoundType.select_unit);
        deselect();
        currentlySelectedUnit = unit;
        Scenes.selectionOverlay.create();

        // four corners placed diagonally around the unit
        double outerAngle = Math.PI / 4;
        // The angles used are π/4, 3π/4, 5π/4 and 7π/4.
        for (int i = 0; i < 4; i++) {
            HcmCorner corner = poolCorners.getFreshObject();
            corner.appear(unit, outerAngle);
            outerAngle += Math.PI / 2;
        }

        // The dash is told about the selection before the three managers refresh, since they all
        // read currentlySelectedUnit.
        dashManager.onUnitSelected();
        dashManager.update();
        hcmMineralsManager.update();
        dropIconsManager.update();
        notifyUnitsPanelAboutSelect();
    }


    /**
     * Same four diagonal angles as selection, but anchored on the target cell and typed
     * walk_command, so destroyUnitSelectionCorners leaves them alone.
     */
    private void indicateWalkCommand(Cell walkCell) {
        double outerAngle = Math.PI / 4;
        for (int i = 0; i < 4; i++) {
            HcmCorner corner = poolCorners.getFreshObject();
            corner.appear(walkCell, outerAngle);
            corner.setType(HcmCType.walk_command);
            outerAngle += Math.PI / 2;
        }
    }


    private void notifyUnitsPanelAboutSelect() {
        if (!Scenes.mechanicsOverlay.isCurrentlyVisible()) return;
        Scenes.mechanicsOverlay.unitsPanelElement.onSelect(currentlySelectedUnit);
    }


    /**
     * Cycles selection through the unit list; it deselects only when the list is empty.
     */
    public void onNextUnitButtonPressed() {
        Unit unitToSelect = findNextUnitToSelect();
        if (unitToSelect != null) {
            select(unitToSelect);
        } else {
            deselect();
            SoundManager.playSound(SoundType.deselect);
        }
    }


    /**
     * Example: units [A, B, C] with C selected gives 2 + 1 = 3, which is out of range and wraps to
     * 0, so A. A selected unit missing from the list gives -1 + 1 = 0, the first unit.
     */
    private Unit findNextUnitToSelect() {
        ArrayList<Unit> units = objectsLayer.unitsManager.units;
        if (units.size() == 0) return null;
        int cur = 0;
        if (currentlySelectedUnit != null) {
            cur = units.indexOf(currentlySelectedUnit) + 1;
        }
        if (cur >= units.size()) {
            cur = 0;
        }
        return units.get(cur);
    }


    /**
     * Returns true at the first drop or take command in the unit's queue.
     */
    private boolean hasDropOrTakeCommand(Unit unit) {
        for (Command command : unit.brainComponent.commands) {
            if (command.type == CommandType.drop) return true;
            if (command.type == CommandType.take) return true;
        }
        return false;
    }


    public void deselect() {
        Scenes.selectionOverlay.destroy();
        currentlySelectedUnit = null;
        // Only unit_selection corners are destroyed; walk indicators keep animating until
        // removeCorners finds them ready.
        destroyUnitSelectionCorners();
        dashManager.update();
        hcmMineralsManager.update();
        dropIconsManager.update();
        notifyUnitsPanelAboutDeselect();
    }


    private void notifyUnitsPanelAboutDeselect() {
        if (!Scenes.mechanicsOverlay.isCurrentlyVisible()) return;
        Scenes.mechanicsOverlay.unitsPanelElement.onDeselect();
    }


    /**
     * Restores the selection overlay when a unit is still selected.
     */
    public void onResume() {
        if (currentlySelectedUnit == null) return;
        Scenes.selectionOverlay.create();
    }


    /**
     * The dash follows only the selected unit, but drop icons cover every unit, so they refresh
     * for any unit.
     */
    public void onUnitProcessedWayPoints(Unit unit) {
        if (unit == currentlySelectedUnit) {
            dashManager.update();
        }

        dropIconsManager.update();
    }


    public void onCommandRemoved() {
        hcmMineralsManager.update();
        dropIconsManager.update();
    }


    /**
     * Walking stops in both cases; a non-empty queue is cleared, and an empty one triggers an
     * emergency drop instead.
     */
    public void onEraseButtonPressed() {
        if (currentlySelectedUnit == null) return;

        BrainComponent brainComponent = currentlySelectedUnit.brainComponent;
        currentlySelectedUnit.walkingComponent.stop();
        if (brainComponent.commands.size() > 0) {
            brainComponent.clear();
        } else {
            currentlySelectedUnit.performEmergencyDrop();
        }
        dashManager.update();
        dropIconsManager.update();
        hcmMineralsManager.update();
    }


    private void destroyUnitSelectionCorners() {
        for (HcmCorner corner : corners) {
            if (corner.type != HcmCType.unit_selection) continue;
            corner.destroy();
        }
    }


    /**
     * Corners are returned to the pool only once they report themselves ready, so their disappear
     * animation can finish.
     */
    private void removeCorners() {
        for (int i = corners.size() - 1; i >= 0; i--) {
            HcmCorner corner = corners.get(i);
            if (corner.isReadyToBeRemoved()) {
                poolCorners.removeFromExternalList(corner);
            }
        }
    }


    /**
     * A long tap always queues a walk, even where a normal click would queue a drop. It is ignored
     * on walls, owned cells and cells the selected unit already targets.
     */
    public void onLongTapDetected(PointYio longTouchPos) {
        if (currentlySelectedUnit == null) return;
        Cell cell = objectsLayer.cellField.getCellByPoint(longTouchPos);
        if (cell == null) return;
        if (!cell.active) return;
        if (cell.isOwned()) return;
        if (findCommandByTargetCell(cell) != null) return;

        applyCellEffect(cell);
        giveWalkCommand(cell, currentlySelectedUnit.brainComponent);
    }


    /**
     * Priority order: with no selection, clicking near a unit selects it; otherwise direct switch,
     * then walls (pipes), then unowned cells, then minerals. A statically owned cell without a
     * mineral does nothing.
     */
    public void onClick(PointYio clickPoint) {
        Cell cell = objectsLayer.cellField.getCellByPoint(clickPoint);
        if (cell == null) return;

        if (currentlySelectedUnit == null) {
            Unit unit = getTouchedUnitWithOffset(clickPoint);
            if (unit == null) return;
            select(unit);
            return;
        }

        if (checkForDirectSwitch(clickPoint, cell)) return;

        if (!cell.active) {
            onClickedOnWall(cell);
            return;
        }

        if (!cell.isOwnedStatically()) {
            onClickedOnEmptyCell(cell);
            return;
        }

        if (cell.hasMineral()) {
            onClickedOnMineral(cell);
        }
    }


    /**
     * Switching needs the setting on, a precise hit on a different unit, and a clicked cell that
     * is not a static mineral matching one of the unit's take targets. In that last case the click
     * falls through to mineral handling.
     */
    private boolean checkForDirectSwitch(PointYio touchPoint, Cell cell) {
        if (!SettingsManager.getInstance().directSwitch) return false;
        if (currentlySelectedUnit == null) return false;
        if (isDirectSwitchCancelledByMineral(cell)) return false;
        Unit targetUnit = getPreciselyTouchedUnit(touchPoint);
        if (targetUnit == null) return false;
        if (targetUnit == currentlySelectedUnit) return false;

        select(targetUnit);

        return true;
    }


    private boolean isDirectSwitchCancelledByMineral(Cell cell) {
        if (!cell.hasMineral()) return false;
        if (cell.mineral.dynamic) return false;

        return isTaggedForTake(cell.mineral.type, cell.mineral.color);
    }


    /**
     * Matches by the current type and color of each take target's mineral; take commands whose
     * target cell has no mineral are skipped.
     */
    private boolean isTaggedForTake(MType type, MColor color) {
        if (currentlySelectedUnit == null) return false;

        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            if (command.type != CommandType.take) continue;
            Cell cell = command.targetCell;
            if (!cell.hasMineral()) continue;
            Mineral mineral = cell.mineral;
            if (mineral.type != type) continue;
            if (mineral.color != color) continue;
            return true;
        }

        return false;
    }


    /**
     * Clicking an inactive cell has an effect only when a pipe is found there.
     */
    private void onClickedOnWall(Cell cell) {
        Pipe pipe = objectsLayer.pipesManager.getPipe(cell);
        if (pipe == null) return;
        onClickedOnPipe(pipe);
    }


    /**
     * Tags every unit's drop targets and all black-marked cells so the pipe's search skips them.
     * It then queues one drop per predicted cargo, flagging each chosen cell so the next pass
     * picks another. Requires a selected unit.
     */
    void onClickedOnPipe(Pipe pipe) {
        resetFlags();
        tagCommands(CommandType.drop);
        tagBlackMarkArea();

        // Example: tail of 2, one pending take and one pending drop gives 2 + 1 - 1 = 2, so up to
        // two drop commands.
        int cargoPrediction = getCargoPrediction();

        for (int i = 0; i < cargoPrediction; i++) {
            Cell targetCell = pipe.getClosestEmptyNonHcTaggedCellFromScope();
            // Stops early when the pipe has no free untagged cell left.
            if (targetCell == null) break;
            currentlySelectedUnit.brainComponent.commandDrop(targetCell);
            targetCell.hcFlag = true;
        }

        SoundManager.playSound(SoundType.tick);
        dashManager.update();
        dropIconsManager.update();
    }


    private void tagBlackMarkArea() {
        for (Cell cell : objectsLayer.cellField.cells) {
            if (!cell.hasBlackMark()) continue;
            cell.hcFlag = true;
        }
    }


    private void tagCommands(CommandType commandType) {
        for (Unit unit : objectsLayer.unitsManager.units) {
            for (Command command : unit.brainComponent.commands) {
                if (command.type != commandType) continue;
                command.targetCell.hcFlag = true;
            }
        }
    }


    /**
     * Clears flags on active cells only; tagging methods may also flag other cells.
     */
    private void resetFlags() {
        for (Cell cell : objectsLayer.cellField.activeCells) {
            cell.hcFlag = false;
        }
    }


    /**
     * The cell effect is shown before any checks, so it appears even when another unit's pending
     * drop on this cell blocks the click.
     */
    private void onClickedOnEmptyCell(Cell cell) {
        applyCellEffect(cell);

        if (containsDropCommandByOtherUnits(cell)) return;

        // A second click on one of the selected unit's own drop or walk targets toggles or cancels
        // it instead of adding a duplicate.
        if (isCellTargetedByCommand(cell, CommandType.drop)) {
            switchDropToWalk(cell);
            return;
        }

        if (isCellTargetedByCommand(cell, CommandType.walk)) {
            doCancelWalkCommand(cell);
            return;
        }

        BrainComponent brainComponent = currentlySelectedUnit.brainComponent;
        // Drops only when cargo is predicted and the cell is not black-marked; otherwise the unit
        // walks there.
        if (predictPresenceOfCargo() && !cell.blackMark) {
            brainComponent.commandDrop(cell);
            SoundManager.playSound(SoundType.tick);
        } else {
            giveWalkCommand(cell, brainComponent);
        }

        dashManager.update();
        dropIconsManager.update();
    }


    /**
     * Stops the unit's current walking before removing the matched command, whatever position that
     * command holds in the queue.
     */
    private void doCancelWalkCommand(Cell cell) {
        Command command = findCommandByTargetCell(cell);
        currentlySelectedUnit.walkingComponent.stop();
        currentlySelectedUnit.brainComponent.removeCommand(command);
        dashManager.update();
    }


    private void giveWalkCommand(Cell cell, BrainComponent brainComponent) {
        brainComponent.commandWalk(cell);
        indicateWalkCommand(cell);
        SoundManager.playSound(SoundType.attack);
    }


    /**
     * Toggles the type of the command on this cell. Walk becomes drop only when cargo is
     * predicted, while drop always becomes walk. Black-marked cells are left untouched.
     */
    private void switchDropToWalk(Cell cell) {
        if (cell.blackMark) return;

        BrainComponent brainComponent = currentlySelectedUnit.brainComponent;
        Command command = findCommandByTargetCell(cell);

        if (command == null) {
            System.out.println("HumanControlsManager.switchWalkDrop: problem");
            return;
        }

        // Walking stops only when the toggled command is first in the queue.
        if (brainComponent.commands.indexOf(command) == 0) {
            currentlySelectedUnit.walkingComponent.stop();
        }

        if (command.type == CommandType.walk) {

            if (predictPresenceOfCargo()) {
                brainComponent.swapDropWalk(command, CommandType.drop);
                SoundManager.playSound(SoundType.turn_end);
            }

        } else {

            brainComponent.swapDropWalk(command, CommandType.walk);
            SoundManager.playSound(SoundType.attack);

        }

        dropIconsManager.update();
    }


    /**
     * Re-triggers an existing effect for the cell instead of taking a second one from the pool.
     */
    public void applyCellEffect(Cell cell) {
        HcmCellEffect cellEffect = getCellEffect(cell);
        if (cellEffect != null) {
            cellEffect.selectionEngineYio.applySelection();
            return;
        }

        cellEffect = poolCellEffects.getFreshObject();
        cellEffect.selectionEngineYio.applySelection();
        cellEffect.cell = cell;
    }


    private HcmCellEffect getCellEffect(Cell cell) {
        for (HcmCellEffect cellEffect : cellEffects) {
            if (cellEffect.cell == cell) return cellEffect;
        }

        return null;
    }


    /**
     * Returns the selected unit's first command targeting the cell, of any type, or null when
     * nothing is selected.
     */
    private Command findCommandByTargetCell(Cell cell) {
        if (currentlySelectedUnit == null) return null;
        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            if (command.targetCell == cell) return command;
        }
        return null;
    }


    /**
     * True when any unit other than the selected one has a drop command on this cell.
     */
    private boolean containsDropCommandByOtherUnits(Cell cell) {
        for (Unit unit : objectsLayer.unitsManager.units) {
            if (unit == currentlySelectedUnit) continue;
            for (Command command : unit.brainComponent.commands) {
                if (command.type != CommandType.drop) continue;
                if (command.targetCell != cell) continue;
                return true;
            }
        }

        return false;
    }


    private boolean isCellTargetedByCommand(Cell cell, CommandType commandType) {
        Command command = findCommandByTargetCell(cell);
        if (command == null) return false;
        return command.type == commandType;
    }


    /**
     * True only when the selected unit's first command on the cell is a walk or a drop.
     */
    private boolean isCellTargetedForWalkOrDrop(Cell cell) {
        Command command = findCommandByTargetCell(cell);
        if (command == null) return false;
        if (command.type == CommandType.walk) return true;
        if (command.type == CommandType.drop) return true;
        return false;
    }


    private boolean predictPresenceOfCargo() {
        return getCargoPrediction() > 0;
    }


    /**
     * Predicts cargo after the queue runs: items in the tail, plus one per take and minus one per
     * drop. Other command types are ignored. Example: tail 1, two takes and one drop gives 2.
     */
    private int getCargoPrediction() {
        int cargo = currentlySelectedUnit.tail.size();
        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            switch (command.type) {
                case take:
                    cargo++;
                    break;
                case drop:
                    cargo--;
                    break;
            }
        }
        return cargo;
    }


    /**
     * Clicking an already selected mineral cell either expands by double tap or cancels the take;
     * any other mineral cell gets a new take. The click time is recorded in both cases for the
     * double-tap check.
     */
    private void onClickedOnMineral(Cell cell) {
        if (hcmMineralsManager.isSelected(cell)) {
            if (!applyDoubleTapTake(cell)) {
                currentlySelectedUnit.brainComponent.cancelTakeCommand(cell);
                SoundManager.playSound(SoundType.turn_end);
            }
        } else {
            currentlySelectedUnit.brainComponent.commandTake(cell);
            currentlySelectedUnit.brainComponent.checkToSwapTakeCommands();
            SoundManager.playSound(SoundType.build);
        }

        dashManager.update();
        hcmMineralsManager.update();
        previousClickTime = System.currentTimeMillis();
    }


    /**
     * Example: the first tap adds a take and selects the cell. A second tap within 300 ms on the
     * same cell lands here, and with strength 3 it chains up to two more takes, each adjacent to
     * the previous pick.
     */
    private boolean applyDoubleTapTake(Cell sourceCell) {
        if (!SettingsManager.getInstance().doubleTapTake) return false;
        if (System.currentTimeMillis() - previousClickTime > 300) return false;

        // Flags current take targets so the wave condition skips cells already being collected.
        resetFlags();
        tagCommands(CommandType.take);
        waveSameMinerals.apply(sourceCell, tempList);
        // The source cell already has its take command from the first tap.
        tempList.remove(sourceCell);

        int amount = currentlySelectedUnit.uData.strength - 1;
        Cell currentCell = sourceCell;
        for (int i = 0; i < amount; i++) {
            // Greedy chain: each step takes the first remaining cell in list order that is
            // adjacent to the last pick, and stops when none is found.
            currentCell = findAdjacentCellWithMineral(currentCell, tempList);
            if (currentCell == null) break;
            tempList.remove(currentCell);
            currentlySelectedUnit.brainComponent.commandTake(currentCell);
        }

        SoundManager.playSound(SoundType.build);

        return true;
    }


    /**
     * Checks again for a static mineral, then checks adjacency to the given cell.
     */
    private Cell findAdjacentCellWithMineral(Cell sourceCell, ArrayList<Cell> list) {
        for (Cell cell : list) {
            if (!cell.hasMineral()) continue;
            if (cell.mineral.dynamic) continue;
            if (!cell.isAdjacentTo(sourceCell)) continue;
            return cell;
        }

        return null;
    }


    /**
     * The touch must land on a cell, and the closest unit must be within 1.1 cell sizes of it.
     * Example: a cell size of 40 allows a distance of up to 44.
     */
    private Unit getTouchedUnitWithOffset(PointYio touchPos) {
        CellField cf = objectsLayer.cellField;
        Cell cell = cf.getCellByPoint(touchPos);
        if (cell == null) return null;

        Unit touchedUnit = findClosestUnit(touchPos);
        if (touchedUnit == null) return null;
        if (touchedUnit.viewPosition.center.distanceTo(touchPos) > cf.cellSize * 1.1f) return null;

        return touchedUnit;
    }


    /**
     * Unlike the offset check, this uses a square of half-width equal to the radius of the unit's
     * cell, centered on the unit's view position.
     */
    private Unit getPreciselyTouchedUnit(PointYio touchPos) {
        Unit touchedUnit = findClosestUnit(touchPos);
        if (touchedUnit == null) return null;

        float radius = touchedUnit.cell.position.radius;

        if (Math.abs(touchedUnit.viewPosition.center.x - touchPos.x) > radius) return null;
        if (Math.abs(touchedUnit.viewPosition.center.y - touchPos.y) > radius) return null;

        return touchedUnit;
    }


    /**
     * Linear scan over all units: ties keep the earlier unit, and the result is null only when
     * there are no units. The initial minDistance of 0 never matters because the first unit is
     * taken through the null check.
     */
    Unit findClosestUnit(PointYio touchPos) {
        Unit touchedUnit = null;
        float minDistance = 0;

        for (Unit unit : objectsLayer.unitsManager.units) {
            float distance = unit.viewPosition.center.distanceTo(touchPos);
            if (touchedUnit == null || distance < minDistance) {
                touchedUnit = unit;
                minDistance = distance;
            }
        }
        return touchedUnit;
    }


    /**
     * Each corner moves every tick, including corners that are disappearing but not yet removed.
     */
    private void moveCorners() {
        for (HcmCorner corner : corners) {
            corner.move();
        }
    }

}
