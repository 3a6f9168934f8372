/*
 * Clears fog flags along rays cast from a point. apply casts a ray every 0.025 radians, which
 * gives 252 rays, each sampling cells every 0.66 cell sizes out to the radius. Every active cell
 * it passes has its fog flag cleared, and a ray stops at the first inactive cell, so inactive
 * cells block sight. When the debug flag is on, sample positions are stored in debugPoints.
 */
package yio.tro.kladom.game.general.fog;

import java.util.ArrayList;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.PointYio;

public class FogCaster {

    double radius;
    private double step;
    CellField cellField;
    PointYio tempPoint;
    private PointYio launchPoint;
    ArrayList<Cell> tempList;
    public ArrayList<PointYio> debugPoints;
    PointYio delta;


    public FogCaster(CellField cellField) {
        this.cellField = cellField;
        tempPoint = new PointYio();
        tempList = new ArrayList<>();
        debugPoints = new ArrayList<>();
        // The step is shorter than a cell, so a ray moving along an axis cannot jump over a cell.
        step = 0.66f * cellField.cellSize;
        delta = new PointYio();
    }


    public void apply(PointYio launchPoint, double radius) {
        this.launchPoint = launchPoint;
        this.radius = radius;
        debugPoints.clear();

        for (double angle = 0; angle < 2 * Math.PI; angle += 0.025) {
            castRay(angle);
        }
    }


    private void castRay(double angle) {
        tempPoint.setBy(launchPoint);
        // For example, a radius of 3 cells gives 3 / 0.66 → 4, plus 1, so 5 samples, the last one
        // at 2.64 cell sizes.
        int layers = (int) (radius / step) + 1;
        delta.reset();
        delta.relocateRadial(step, angle);
        Cell cell = null;
        for (int i = 0; i < layers; i++) {
            cell = cellField.getCellByPoint(tempPoint);
            // The point advances before the active test, so a recorded debug point lies one step
            // past the cell just checked.
            tempPoint.add(delta);
            if (!cell.active) break;
            if (DebugFlags.showFogRays) addDebugPoint();
            if (cell.fog) {
                cell.fog = false;
            }
        }
    }


    private void addDebugPoint() {
        PointYio debugPoint = new PointYio();
        debugPoint.setBy(tempPoint);
        debugPoints.add(debugPoint);
    }

}
