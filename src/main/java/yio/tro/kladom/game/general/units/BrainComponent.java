/*
 * Queues a unit's walk, take and drop orders and carries them out one at a time from the head of
 * commands. move() only advances repeatApply, whose action calls apply(). apply waits while the
 * unit is travelling, runs the head command's ensure step, and removes the command once that step
 * reports it finished. Each ensure method is therefore re-entered many times and keeps its
 * progress in the command's intermediateCell. Routing uses three wave searches over the shared
 * cell field that write per-cell algoValue and algoFlag, so flags are reset before being read. New
 * orders come from a pool bound to commands and are applied at once.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class BrainComponent {

    public Unit unit;
    /**
     * Pending orders in execution order; index 0 is the one apply works on, and the pool below is
     * built on this list.
     */
    public ArrayList<Command> commands;
    private ObjectPoolYio<Command> poolCommands;
    /**
     * Scratch list filled by the wave searches and shared by several methods, so its contents are
     * only valid until the next search.
     */
    ArrayList<Cell> tempList;
    WaveWorker waveDrop;
    WaveWorker waveFlags;
    WaveWorker waveWalkableArea;
    /**
     * Its action calls apply(); move() is the only place that advances it.
     */
    RepeatYio<BrainComponent> repeatApply;


    public BrainComponent(Unit unit) {
        this.unit = unit;

        commands = new ArrayList<>();
        tempList = new ArrayList<>();

        initPools();
        initWaves();
        initRepeats();
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<BrainComponent>(this, 3) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
    }


    private void initWaves() {
        // Spreads over active cells that are free or held by this unit. The start cell gets
        // algoValue 3 and each further cell one less, and a cell at 0 does not spread, so the
        // search covers at most three steps from its start.
        waveDrop = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell targetCell, Cell currentCell) {
                if (!targetCell.active) return false;
                if (currentCell.algoValue <= 0) return false;
                return !targetCell.isOwned() || targetCell.getOwner() == BrainComponent.this.unit;
            }


            @Override
            protected void onCellReached(Cell targetCell, Cell currentCell) {
                super.onCellReached(targetCell, currentCell);
                // A null currentCell marks the wave's start cell.
                if (currentCell == null) {
                    targetCell.algoValue = 3;
                } else {
                    targetCell.algoValue = currentCell.algoValue - 1;
                }
            }
        };

        // Follows only cells whose algoFlag is set, which is the chain of drop targets tagged by
        // tagDropTargets.
        waveFlags = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell targetCell, Cell currentCell) {
                return targetCell.algoFlag;
            }
        };

        // Sets algoFlag on every active, not statically owned cell the wave reaches from its
        // start; flags must be cleared first, as findCellToTakeMineral does.
        waveWalkableArea = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell targetCell, Cell currentCell) {
                return targetCell.active && !targetCell.isOwnedStatically();
            }


            @Override
            protected void onCellReached(Cell targetCell, Cell currentCell) {
                targetCell.algoFlag = true;
            }
        };
    }


    private void initPools() {
        poolCommands = new ObjectPoolYio<Command>(commands) {
            @Override
            public Command makeNewObject() {
                return new Command();
            }
        };
    }


    void move() {
        repeatApply.move();
    }


    /**
     * Does nothing while the unit is still walking, so the head order is re-checked only between
     * trips; a command stays queued until its ensure method returns true.
     */
    void apply() {
        if (unit.walkingComponent.isInTravel()) return;
        if (commands.size() == 0) return;

        Command command = commands.get(0);
        if (ensure(command)) {
            removeCommand(command);
        }
    }


    public void clear() {
        // Always removes the head and relies on removeCommand shrinking commands for the loop to
        // end.
        while (commands.size() > 0) {
            removeCommand(commands.get(0));
        }
    }


    public void removeCommand(Command command) {
        // Goes through the pool, which is bound to commands, and then lets the controls manager
        // react to the change.
        poolCommands.removeFromExternalList(command);
        getObjectsLayer().humanControlsManager.onCommandRemoved();
    }


    private boolean ensure(Command command) {
        switch (command.type) {
            // Returning false for an unknown type leaves the command stuck at the head of the
            // queue.
            default:
                System.out.println("BrainComponent.ensure: unknown type");
                return false;
            case walk:
                return ensureWalk(command);
            case take:
                return ensureTake(command);
            case drop:
                return ensureDrop(command);
        }
    }


    private boolean ensureDrop(Command command) {
        // With an empty tail the drop is treated as done, so the command is removed.
        if (unit.tail.size() == 0) return true; // unit has nothing to drop
        Cell targetCell = command.targetCell;

        // If the drop can be made from where the unit stands, that cell becomes the standing point
        // and no search is needed.
        if (canMineralJustBeDroppedImmediately(command.targetCell)) {
            command.intermediateCell = unit.cell;
        }

        // intermediateCell equal to targetCell means no standing point has been chosen yet;
        // setBaseValues starts every command this way.
        if (targetCell == command.intermediateCell) {
            command.intermediateCell = findCellToDropMineralFrom(targetCell);
        }

        // No standing cell was found, so the marker is restored and the next apply searches again.
        if (command.intermediateCell == null) {
            command.intermediateCell = command.targetCell;
            return false;
        }

        // Another owner now holds the chosen standing cell, so the choice is dropped and redone on
        // the next apply.
        if (command.intermediateCell.isOwned() && command.intermediateCell.getOwner() != unit) {
            command.intermediateCell = command.targetCell;
            return false;
        }

        if (unit.cell != command.intermediateCell) {
            unit.goTo(command.intermediateCell);
            return false;
        }

        // The target holds a different mineral. Only when it is one of the unit's own tail pieces
        // does the unit step aside; otherwise it just waits.
        if (targetCell.hasMineral() && targetCell.mineral != unit.getLastMineral()) {
            if (unit.tail.contains(targetCell.mineral)) { // have to move to other cell
                sendUnitSlightlyAway();
            }
            return false;
        }

        // The drop completes the order, so walking is halted and the command is removed.
        unit.dropTo(command.targetCell);
        unit.walkingComponent.stop();
        return true;
    }


    private void sendUnitSlightlyAway() {
        // this method is called when unit has the mineral right under him,
        // he has to move a bit to drop the mineral into the empty cell

        waveDrop.apply(unit.cell, tempList);
        // Keeps only cells whose value fell to 0. For example, start 3, then 2, 1 and 0 three
        // steps out, which is the farthest ring the wave reached. Iterating backwards keeps
        // removals from skipping elements.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            if (tempList.get(i).algoValue != 0) {
                tempList.remove(i);
            }
        }

        // With no such cell the unit stays put and ensureDrop retries on the next apply.
        if (tempList.size() == 0) return;

        Cell bestCell = getCellWithMaxEmptyNeighbours(tempList);
        unit.goTo(bestCell);
    }


    private Cell getCellWithMaxEmptyNeighbours(ArrayList<Cell> cells) {
        Cell bestCell = null;
        int bestCount = 0, count;
        for (Cell cell : cells) {
            count = countEmptyNeighbours(cell);
            // Strict > keeps the first cell on ties, and the null check lets the first cell win
            // even with zero empty neighbours.
            if (bestCell == null || count > bestCount) {
                bestCell = cell;
                bestCount = count;
            }
        }
        return bestCell;
    }


    private int countEmptyNeighbours(Cell cell) {
        int counter = 0;
        for (Cell adjacentCell : cell.adjacentCells) {
            if (adjacentCell.active && !adjacentCell.isOwned()) {
                counter++;
            }
        }
        return counter;
    }


    /**
     * Returns true when the mineral is taken and also when the tail is already full (size equal to
     * strength); in that second case the order ends without taking anything.
     */
    private boolean ensureTake(Command command) {
        Cell targetCell = command.targetCell;

        // stop if unit is full
        if (unit.tail.size() == unit.uData.strength) {
            return true;
        }

        // pick up mineral right away if possible
        if (unit.canPickUp(targetCell.mineral)) {
            unit.pickUp(targetCell.mineral);
            return true;
        }

        // if intermediate is not chosen yet, find it
        if (targetCell == command.intermediateCell) {
            // Picks a free neighbour of the target that the unit can reach; see
            // findCellToTakeMineral.
            command.intermediateCell = findCellToTakeMineral(targetCell);
        }
        // Without a reachable neighbour the target cell itself becomes the destination.
        if (command.intermediateCell == null) {
            command.intermediateCell = command.targetCell;
        }

        // walk to intermediate if not in it yet
        if (unit.cell != command.intermediateCell) {
            // Only a standing cell next to the unit is checked for an occupant. Resetting it to
            // the target makes the next apply search again.
            if (unit.cell.isAdjacentTo(command.intermediateCell) && command.intermediateCell.isOwned()) {
                // intermediate is occupied, fall back to target
                command.intermediateCell = command.targetCell;
            } else {
                unit.goTo(command.intermediateCell);
            }
            return false;
        }

        // pick up mineral only if still there
        if (targetCell.mineral != null) {
            // The mineral may be gone by now; the order ends whether or not anything was picked
            // up.
            unit.pickUp(targetCell.mineral);
        }

        return true;
    }


    private boolean ensureWalk(Command command) {
        Cell targetCell = command.targetCell;

        // Done once the unit stands on the target; otherwise goTo is reissued on every apply while
        // the unit is not travelling.
        if (unit.cell == targetCell) {
            return true;
        }

        unit.goTo(targetCell);

        return false;
    }


    private boolean canMineralJustBeDroppedImmediately(Cell cell) {
        // The drop counts as immediate when the target is the last tail mineral's own cell, or a
        // free cell next to it.
        if (unit.getLastMineral().cell == cell) return true;
        if (cell.isOwned()) return false;
        if (unit.getLastMineral().cell.isAdjacentTo(cell)) return true;

        // Otherwise the target still counts if a chain of queued drop targets links it to a cell
        // next to the unit: tag those targets, then follow flagged cells outward from the target.
        resetFlags();
        tagDropTargets();
        if (isUnitAdjacentToFlaggedCell()) {
            waveFlags.apply(cell, tempList);
            for (Cell next : tempList) {
                if (isCellAdjacentToUnit(next)) {
                    return true;
                }
            }
        }

        return false;
    }


    private boolean isCellAdjacentToUnit(Cell c) {
        for (Cell checkCell : unit.cell.adjacentCells) {
            if (checkCell == c) return true;
        }
        return false;
    }


    private boolean isUnitAdjacentToFlaggedCell() {
        for (Cell cell : unit.cell.adjacentCells) {
            if (cell.algoFlag) return true;
        }
        return false;
    }


    private void tagDropTargets() {
        for (Command command : commands) {
            // Only the leading run of drop orders is tagged; the first non-drop command stops the
            // scan, so later drops are ignored.
            if (command.type != CommandType.drop) break;
            command.targetCell.algoFlag = true;
        }
    }


    private void resetFlags() {
        // Clears flags on every active cell, since tagDropTargets and waveWalkableArea both assume
        // they start from false.
        for (Cell activeCell : getObjectsLayer().cellField.activeCells) {
            activeCell.algoFlag = false;
        }
    }


    private Cell findCellToDropMineralFrom(Cell targetCell) {
        // finds cell from which mineral can be dropped to destination cell
        waveDrop.apply(targetCell, tempList);
        // Cells that are themselves queued drop targets will be filled, so they cannot serve as
        // standing points.
        removeDropTargetsFromTempList();

        // if drop can be applied from current cell, do this
        // because we don't have to walk to another cell in this case
        if (tempList.contains(unit.cell)) return unit.cell;

        // apply best cell algorithm
        Cell bestCell = null;
        float currentDistance;
        float bestDistance = 0;

        for (Cell cell : tempList) {
            // A standing cell needs at least two free neighbours besides the target. The nearest
            // by straight-line distance wins, and null means no cell qualifies.
            if (countAdjacentEmptyCells(cell, targetCell) < 2) continue;
            currentDistance = unit.position.center.distanceTo(cell.position.center);
            if (bestCell == null || currentDistance < bestDistance) {
                bestCell = cell;
                bestDistance = currentDistance;
            }
        }

        return bestCell;
    }


    private void removeDropTargetsFromTempList() {
        resetFlags();
        tagDropTargets();

        // Walks backwards so removing an index does not skip the next element.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            if (!tempList.get(i).algoFlag) continue;
            tempList.remove(i);
        }
    }


    private int countAdjacentEmptyCells(Cell checkCell, Cell targetCell) {
        int counter = 0;
        for (Cell cell : checkCell.adjacentCells) {
            if (!cell.active) continue;
            if (cell.isOwned()) continue;
            if (cell == targetCell) continue;
            counter++;
        }
        return counter;
    }


    private Cell findCellToTakeMineral(Cell targetCell) {
        resetFlags();
        // Flags every cell the unit can walk to, so only reachable neighbours of the target
        // qualify.
        waveWalkableArea.apply(unit.cell);
        Cell bestCell = null;
        float tempDistance;
        float bestDistance = 0;

        for (Cell cell : targetCell.adjacentCells) {
            if (!cell.active) continue;
            if (cell.isOwned()) continue;
            if (!cell.algoFlag) continue;

            tempDistance = unit.position.center.distanceTo(cell.position.center);
            if (cell.blackMark) {
                tempDistance *= 10; // penalize black-marked cells
            }
            // Example: two candidates at 5 and 40 away, the nearer one black-marked, score 50 and
            // 40, so the farther unmarked cell wins.
            if (bestCell != null && tempDistance >= bestDistance) continue;
            bestCell = cell;
            bestDistance = tempDistance;
        }

        return bestCell;
    }


    public void swapDropWalk(Command commandSwapFrom, CommandType newType) {
        // The index is read before removal so the replacement lands in the same slot. The command
        // must be in the list: indexOf returns -1 otherwise, and add then throws.
        int index = commands.indexOf(commandSwapFrom); // get index of command that has to be removed

        // delete old command and spawn new one
        Cell newTarget = commandSwapFrom.targetCell;
        poolCommands.removeFromExternalList(commandSwapFrom);
        Command newCommand = poolCommands.getNext();
        newCommand.setBaseValues(unit, newType, newTarget);
        commands.add(index, newCommand); // insert new command into old place

        // onCommandGiven runs apply, so a replacement at the head starts at once.
        onCommandGiven();
    }


    public void giveDecodedCommand(CommandType type, Cell targetCell) {
        // No explicit add follows; the new command joins the queue through the pool built on
        // commands.
        poolCommands.getFreshObject().setBaseValues(unit, type, targetCell);
        onCommandGiven();
    }


    public void commandDrop(Cell targetCell) {
        poolCommands.getFreshObject().setBaseValues(unit, CommandType.drop, targetCell);
        onCommandGiven();
    }


    public void commandTake(Cell targetCell) {
        poolCommands.getFreshObject().setBaseValues(unit, CommandType.take, targetCell);
        onCommandGiven();
    }


    /**
     * Looks at the newest order, the last command. If it is a take whose mineral has a free
     * neighbour, it trades places with the first other take order whose mineral touches it, has no
     * free neighbour and touches no take target besides the newest. The reachable mineral is then
     * fetched first, and at most one swap happens per call.
     */
    public void checkToSwapTakeCommands() { // make nearby take commands go one by one to the right
        if (commands.size() == 0) return;

        Command lastCommand = commands.get(commands.size() - 1);
        if (lastCommand.type != CommandType.take) return;
        if (!isAdjacentToFreeCell(lastCommand.targetCell)) return;

        Command command;
        for (int i = 0; i < commands.size(); i++) {
            command = commands.get(i);
            if (command == lastCommand) continue;
            if (command.type != CommandType.take) continue;
            if (!lastCommand.targetCell.isAdjacentTo(command.targetCell)) continue;
            if (isAdjacentToFreeCell(command.targetCell)) continue;
            if (isAdjacentToTakeCommand(command.targetCell, lastCommand)) continue;

            Collections.swap(commands, commands.indexOf(lastCommand), commands.indexOf(command));
            System.out.println("BrainComponent.checkToSwapTakeCommands: swap applied");
            break;
        }
    }


    private boolean isAdjacentToTakeCommand(Cell cell, Command mainCommand) {
        for (Command command : commands) {
            if (command == mainCommand) continue;
            if (command.type != CommandType.take) continue;
            if (!command.targetCell.isAdjacentTo(cell)) continue;
            return true;
        }
        return false;
    }


    private boolean isAdjacentToFreeCell(Cell targetCell) {
        for (Cell adjacentCell : targetCell.adjacentCells) {
            if (adjacentCell.active && !adjacentCell.isOwned()) {
                return true;
            }
        }
        return false;
    }


    public void cancelTakeCommand(Cell targetCell) {
        Command takeCommand;
        for (int i = 0; i < commands.size(); i++) {
            takeCommand = commands.get(i);
            if (takeCommand.type != CommandType.take) continue;
            if (takeCommand.targetCell != targetCell) continue;
            // Index 0 is the order being carried out, so the unit's current walk is halted too;
            // later orders are removed without touching movement.
            if (i == 0) unit.walkingComponent.stop();
            removeCommand(takeCommand);
            break;
        }
    }


    public void commandWalk(Cell targetCell) {
        poolCommands.getFreshObject().setBaseValues(unit, CommandType.walk, targetCell);
        onCommandGiven();
    }


    private void onCommandGiven() {
        // Applying immediately lets an idle unit start the new order without waiting for
        // repeatApply.
        apply();
        unit.walkingComponent.processWayPoints();
        unit.unitsManager.objectsLayer.statisticsData.commandsGiven++;
    }


    private ObjectsLayer getObjectsLayer() {
        return unit.unitsManager.objectsLayer;
    }
}
