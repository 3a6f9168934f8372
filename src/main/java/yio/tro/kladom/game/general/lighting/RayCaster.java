/*
 * Casts rays in a full circle from a point and reports each cell they pass. Subclasses decide
 * which cells let a ray continue and what happens to a reached cell.
 */
package yio.tro.kladom.game.general.lighting;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.PointYio;

public abstract class RayCaster {

    CellField cellField;


    public RayCaster(CellField cellField) {
        this.cellField = cellField;
        tempPoint = new PointYio();
        tempList = new ArrayList<>();
        debugPoints = new ArrayList<>();
        // Samples are two thirds of a cell apart, so a ray rarely skips a cell on its path.
        step = cellField.cellSize * 0.66f;
        delta = new PointYio();
    }


    public abstract boolean condition(Cell cell);
    public abstract void onCellReached(Cell cell);


    protected PointYio launchPoint;
    protected double radius;
    PointYio tempPoint;
    ArrayList<Cell> tempList;
    public ArrayList<PointYio> debugPoints;
    private double step;
    PointYio delta;


    public void apply(PointYio launchPoint, double radius) {
        this.launchPoint = launchPoint;
        this.radius = radius;
        debugPoints.clear();
        double angle;
        // Rays are 0.025 rad apart, about 252 in all. Neighbouring rays cross many of the same
        // cells, so onCellReached must tolerate repeated calls.
        for (angle = 0; angle < 2 * Math.PI; angle += 0.025) {
            castRay(angle);
        }
    }


    private void castRay(double angle) {
        tempPoint.setBy(launchPoint);
        // For example, a radius of 10 cell sizes gives 15 + 1 = 16 samples, the last one 9.9 cells
        // out.
        int iterations = (int) (radius / step) + 1;
        Cell previousCell = null;
        delta.reset();
        delta.relocateRadial(step, angle);
        for (int i = 0; i < iterations; i++) {
            Cell cell = cellField.getCellByPoint(tempPoint);

            // Leaving the field, or meeting a cell that fails condition, ends the ray, so such
            // cells block everything behind them.
            if (cell == null) return;

            tempPoint.add(delta);

            // Several samples falling in one cell report it only once per ray.
            if (cell == previousCell) continue;
            if (!condition(cell)) return;

            onCellReached(cell);
            previousCell = cell;
        }
    }

}
