/*
 * Animates a glow that spreads over a connected group of cells and can draw border lines around
 * that group. launch collects the group through waveLaunch, records which cell each member was
 * reached from, and queues every collected cell. move then lights queued cells one at a time, and
 * each cell waits until the cell it came from glows past 0.7, so the light ripples outward. Once
 * the queue is empty, waitFactor runs up to 1; then lifeFactor starts and all glows and the line
 * alpha fade. The wave can be removed when lifeFactor reaches 1, and addCell extends a live wave
 * by restarting that timeline.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.LineYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class GlowWave implements ReusableYio{

    /**
     * Flood-fill helper built in initWaves; its overrides decide which neighbours join and record
     * each link in mapExpansion.
     */
    WaveWorker waveLaunch;
    GlowManager glowManager;
    public ArrayList<Cell> cells;
    public ArrayList<Cell> queue;
    /**
     * Maps each reached cell to the cell it was reached from, so checkToLightUp can hold a cell
     * back until that cell glows.
     */
    HashMap<Cell, Cell> mapExpansion;
    FactorYio lifeFactor;
    FactorYio waitFactor;
    /**
     * Hands out LineYio objects kept in lines, so clearing and rebuilding the border reuses
     * instances.
     */
    ObjectPoolYio<LineYio> poolLines;
    public ArrayList<LineYio> lines;
    public FactorYio lineAlphaFactor;
    PointYio tempPoint;
    private float thickness;
    public boolean borderEnabled;


    public GlowWave(GlowManager glowManager) {
        this.glowManager = glowManager;
        cells = new ArrayList<>();
        queue = new ArrayList<>();
        mapExpansion = new HashMap<>();
        lifeFactor = new FactorYio();
        waitFactor = new FactorYio();
        lines = new ArrayList<>();
        lineAlphaFactor = new FactorYio();
        tempPoint = new PointYio();
        thickness = 1.5f * GraphicsYio.borderThickness;
        borderEnabled = false;
        // initWaves reads the cell field through glowManager.objectsLayer, so that field must
        // already exist when a wave is built.
        initWaves();
        initPools();
    }


    private void initPools() {
        poolLines = new ObjectPoolYio<LineYio>(lines) {
            @Override
            public LineYio makeNewObject() {
                return new LineYio();
            }
        };
    }


    private void initWaves() {
        waveLaunch = new WaveWorker(getCellField()) {

            @Override
            protected boolean condition(Cell cell, Cell fromCell) {
                if (!cell.hasMineral()) {
                    return false;
                }
                if (!cell.mineral.isSimilarTo(fromCell.mineral)) {
                    return false;
                }
                return true;
            }


            @Override
            protected void onCellReached(Cell cell, Cell fromCell) {
                super.onCellReached(cell, fromCell);
                mapExpansion.put(cell, fromCell);
            }
        };
    }


    @Override
    public void reset() {
        cells.clear();
        queue.clear();
        mapExpansion.clear();
        lifeFactor.reset();
        waitFactor.reset();
        poolLines.clearExternalList();
    }


    void move() {
        // After lifeFactor reaches 1 nothing is advanced any more, including the cell glows.
        if (isReadyToBeRemoved()) return;

        moveGlowFactors();
        checkToLightUp();
        checkToStartWaiting();
        checkToStartDying();

        lifeFactor.move();
        waitFactor.move();
        lineAlphaFactor.move();
    }


    private void checkToStartDying() {
        // Dying starts only after the wait completes, and only once, because lifeFactor stays in
        // its appear state afterwards.
        if (waitFactor.getValue() < 1) return;
        if (lifeFactor.isInAppearState()) return;

        lifeFactor.appear(MovementType.simple, 0.2);
        lineAlphaFactor.destroy(MovementType.lighty, 2.5);
        putOutAllCells();
    }


    private void checkToStartWaiting() {
        // Waiting begins as soon as every queued cell has been lit.
        if (queue.size() > 0) return;
        if (waitFactor.isInAppearState()) return;

        waitFactor.appear(MovementType.simple, 1);
    }


    private void putOutAllCells() {
        for (Cell cell : cells) {
            cell.glowFactor.destroy(MovementType.lighty, 2.5);
        }
    }


    private void checkToLightUp() {
        if (queue.size() == 0) return;

        Cell currentCell = queue.get(0);
        Cell previousCell = mapExpansion.get(currentCell);
        // wait until the linked cell glows bright enough
        if (previousCell != null && previousCell.glowFactor.getValue() < 0.7) return;

        // A cell with no recorded predecessor passes at once, and at most one queued cell is lit
        // per move call.
        lightUp(currentCell);
        queue.remove(currentCell);
    }


    void addCell(Cell cell) {
        // Duplicates are ignored; otherwise fading cells are relit and both timers reset, so a
        // dying wave comes back, while the queue is left untouched.
        if (cells.contains(cell)) return;

        cells.add(cell);
        launchLineAlphaFactor();
        lightUp(cell);
        lightUpAllDyingCells();
        updateLines();
        lifeFactor.reset();
        waitFactor.reset();
    }


    private void updateLines() {
        if (!borderEnabled) return;
        // algoFlag is cleared on the whole field and then set on wave cells whose mineral is not
        // dynamic; a line is then added for each neighbour of a wave cell that stays unflagged.
        resetFlags();
        tagCells();
        poolLines.clearExternalList();

        for (Cell cell1 : cells) {
            for (Cell cell2 : cell1.adjacentCells) {
                if (cell2.algoFlag) continue;
                addLine(cell1, cell2);
            }
        }
    }


    private void addLine(Cell cell1, Cell cell2) {
        // Builds a segment across the side of cell1 that faces cell2: from the centre go r toward
        // cell2, step r + thickness/2 sideways for the start, then 2r + thickness back for the
        // finish. With r = 10 and thickness = 2, the segment is 22 long.
        LineYio line = poolLines.getFreshObject();
        line.setThickness(thickness);
        tempPoint.setBy(cell1.position.center);
        double d1 = DirectionWorker.getAngle(cell1.getDirectionTo(cell2));
        float r = cell1.position.radius;
        tempPoint.relocateRadial(r, d1);
        tempPoint.relocateRadial(thickness / 2 + r, d1 + Math.PI / 2);
        line.setStart(tempPoint);
        tempPoint.relocateRadial(2 * r + thickness, d1 - Math.PI / 2);
        line.setFinish(tempPoint);
    }


    private void tagCells() {
        for (Cell cell : cells) {
            if (!cell.hasMineral()) continue;
            if (cell.mineral.dynamic) continue;
            cell.algoFlag = true;
        }
    }


    private void resetFlags() {
        Iterator<Cell> iterator = getCellField().cells.iterator();
        while (iterator.hasNext()) {
            iterator.next().algoFlag = false;
        }
    }


    private CellField getCellField() {
        return glowManager.objectsLayer.cellField;
    }


    private void lightUpAllDyingCells() {
        for (Cell cell : cells) {
            if (!cell.glowFactor.isInDestroyState()) continue;
            lightUp(cell);
        }
    }


    void launch(Cell firstCell) {
        // Old links are cleared before the fill, so checkToLightUp sees only this launch's links;
        // the queue is rebuilt from cells and only firstCell lights right away.
        mapExpansion.clear();
        waveLaunch.apply(firstCell, cells);
        queue.clear();
        queue.addAll(cells);
        launchLineAlphaFactor();
        lightUp(firstCell);
        updateLines();
    }


    private void launchLineAlphaFactor() {
        lineAlphaFactor.appear(MovementType.approach, 2);
    }


    private void lightUp(Cell cell) {
        cell.glowFactor.appear(MovementType.approach, 2);
    }


    boolean isAdjacentAndSimilarTo(Cell cell1) {
        if (!cell1.hasMineral()) return false;

        for (Cell cell : cells) {
            if (!cell.hasMineral()) continue;
            if (!cell.isAdjacentTo(cell1)) continue;
            if (!cell.mineral.isSimilarTo(cell1.mineral)) continue;
            return true;
        }

        return false;
    }


    private void moveGlowFactors() {
        for (Cell cell : cells) {
            cell.glowFactor.move();
        }
    }


    public boolean isReadyToBeRemoved() {
        // The exact comparison relies on the factor settling at exactly 1.
        return lifeFactor.getValue() == 1;
    }

}
