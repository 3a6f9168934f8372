/*
 * Builds the dotted path preview for the currently selected unit from a pool of DashLine objects.
 * Each call to update rebuilds the whole list: first the segments between queued commands, then
 * the walking component's remaining waypoints down to the unit; it then removes dashes lying on
 * drop target cells and starts the fade-in. Segments end at the unit, so the last list entry is
 * the dash nearest to it, and move removes that dash once the unit's distance to it starts
 * growing.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.WalkingComponent;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class DashManager {

    HumanControlsManager humanControlsManager;
    public ArrayList<DashLine> lines;
    public FactorYio dashFactor;
    PointYio tempPoint;
    private Unit unit;
    ObjectPoolYio<DashLine> poolLines;


    public DashManager(HumanControlsManager humanControlsManager) {
        this.humanControlsManager = humanControlsManager;

        lines = new ArrayList<>();
        tempPoint = new PointYio();
        dashFactor = new FactorYio();

        initPools();
    }


    private void initPools() {
        poolLines = new ObjectPoolYio<DashLine>(lines) {
            @Override
            public DashLine makeNewObject() {
                return new DashLine(DashManager.this);
            }
        };
    }


    public void update() {
        // Read before the list is cleared, so applyDashFactor knows whether the preview was nearly
        // empty beforehand.
        boolean oldFewLines = lines.size() < 2;
        poolLines.clearExternalList();
        unit = humanControlsManager.currentlySelectedUnit;
        if (unit == null) return;

        ArrayList<Command> commands = unit.brainComponent.commands;
        // Walks from the last command down to index 1, joining each command's target to the
        // previous command's intermediate cell; no segment is drawn for command 0 here.
        for (int i = commands.size() - 1; i >= 1; i--) {
            Command command = commands.get(i);
            Command nextCommand = commands.get(i - 1);
            switch (command.type) {
                default:
                    System.out.println("DashManager.update: problem, unknown type");
                    break;
                case walk:
                case take:
                case drop:
                    addDashLine(command.targetCell, nextCommand.intermediateCell);
                    break;
            }
        }

        addDashLinesByWalkingComponent();
        removeDashLinesOnDropSites();
        applyDashFactor(oldFewLines);
    }


    /**
     * Uses Cell.algoFlag as scratch: it is cleared on active cells and set on drop targets, and
     * then every dash whose middle lies in a flagged cell goes back to the pool. The loop runs
     * backwards so that removals don't skip entries.
     */
    private void removeDashLinesOnDropSites() {
        CellField cellField = humanControlsManager.objectsLayer.cellField;
        resetFlags(cellField);
        tagDropSites();

        for (int i = lines.size() - 1; i >= 0; i--) {
            DashLine line = lines.get(i);
            Cell cell = cellField.getCellByPoint(line.middle);
            if (cell.algoFlag) {
                poolLines.removeFromExternalList(line);
            }
        }
    }


    private void tagDropSites() {
        for (Command command : unit.brainComponent.commands) {
            if (command.type != CommandType.drop) continue;
            command.targetCell.algoFlag = true;
        }
    }


    private void resetFlags(CellField cellField) {
        for (Cell activeCell : cellField.activeCells) {
            activeCell.algoFlag = false;
        }
    }


    /**
     * Fades in only when the preview goes from fewer than two dashes to at least one, for example
     * from 1 to 5; with no dashes the factor is reset.
     */
    private void applyDashFactor(boolean oldFewLines) {
        if (oldFewLines && lines.size() > 0) {
            dashFactor.appear(MovementType.approach, 1.2);
        }
        if (lines.size() == 0) {
            dashFactor.reset();
        }
    }


    public void onUnitSelected() {
        dashFactor.reset();
    }


    /**
     * Waypoints are joined from last to first, index 0 joins currentWayPoint, and finally
     * currentWayPoint joins the unit's centre.
     */
    private void addDashLinesByWalkingComponent() {
        WalkingComponent walkingComponent = unit.walkingComponent;
        if (!walkingComponent.inMotion) return;

        ArrayList<PointYio> wayPoints = walkingComponent.wayPoints;
        PointYio currentWayPoint = walkingComponent.currentWayPoint;
        PointYio nextPoint;

        for (int j = wayPoints.size() - 1; j >= 0; j--) {
            if (j > 0) {
                nextPoint = wayPoints.get(j - 1);
            } else {
                nextPoint = currentWayPoint;
            }

            addDashLine(wayPoints.get(j), nextPoint);
        }

        addDashLine(currentWayPoint, unit.position.center);
    }


    private void addDashLine(Cell a, Cell b) {
        if (a == null) return;
        if (b == null) return;

        addDashLine(a.position.center, b.position.center);
    }


    /**
     * A dash is 3% and a gap 2% of the screen width, and only the dash's middle is stored. Trace
     * with width 1000 and distance 200: the start point moves to 15 and the dash middles land at
     * 30, 80, 130 and 180. The remaining 35 still allows the fourth dash, after which the
     * remaining distance drops below zero, giving four dashes 50 apart.
     */
    private void addDashLine(PointYio point1, PointYio point2) {
        float dashLength = 0.03f * GraphicsYio.width;
        float gapLength = 0.02f * GraphicsYio.width;

        tempPoint.setBy(point1);
        double angle = point1.angleTo(point2);
        float distance = point1.distanceTo(point2);

        tempPoint.relocateRadial(dashLength / 2, angle);
        float remainingDistance = distance - dashLength / 2;
        if (remainingDistance <= 0) return;

        while (true) {
            if (remainingDistance < 0) return;
            if (remainingDistance < dashLength) return;
            DashLine dashLine = poolLines.getFreshObject();

            tempPoint.relocateRadial(dashLength / 2, angle);
            dashLine.middle.setBy(tempPoint);
            tempPoint.relocateRadial(dashLength / 2, angle);

            tempPoint.relocateRadial(gapLength, angle);
            remainingDistance = remainingDistance - dashLength - gapLength;
        }
    }


    /**
     * Each frame, moves the dashes, checks the nearest one against the unit, then advances the
     * fade.
     */
    public void move() {
        moveLines();
        checkToEatLine();
        dashFactor.move();
    }


    private void checkToEatLine() {
        if (lines.size() == 0) return;
        Unit unit = humanControlsManager.currentlySelectedUnit;
        if (unit == null) return;
        DashLine firstLine = lines.get(lines.size() - 1);
        checkToEatLine(unit, firstLine);
    }


    /**
     * Compares the distance from the dash middle to the unit's view position with the value from
     * the last frame. Once it grows, the unit has passed the dash, which returns to the pool, and
     * the fade resets when fewer than two dashes remain.
     */
    private void checkToEatLine(Unit unit, DashLine line) {
        float currentDistance = line.middle.distanceTo(unit.viewPosition.center);
        if (currentDistance > line.previousDistance) {
            poolLines.removeFromExternalList(line);
            if (lines.size() < 2) {
                dashFactor.reset();
            }
        } else {
            line.previousDistance = currentDistance;
        }
    }


    private void moveLines() {
        for (DashLine line : lines) {
            line.move();
        }
    }
}
