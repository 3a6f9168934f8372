/*
 * Scatters bulbs over the level. The first bulb goes on a random active cell, and each following
 * bulb on a random unflagged active cell that touches the area flagged by earlier bulbs. Placing a
 * bulb also casts a separate, randomly sized ray pass that flags the cells it reaches. Coverage
 * therefore grows outward until no unflagged active cell borders flagged ones, and then lighting
 * and the cache are refreshed once more.
 */
package yio.tro.kladom.game.general.lighting;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;

public class LightingRandomizer {

    LightingManager lightingManager;
    Random random;
    ArrayList<Cell> tempList;
    RayCaster rayFlags;


    public LightingRandomizer(LightingManager lightingManager) {
        this.lightingManager = lightingManager;
        tempList = new ArrayList<>();
        initRays();
    }


    private void initRays() {
        rayFlags = new RayCaster(getCellField()) {
            @Override
            public boolean condition(Cell cell) {
                return cell.active;
            }


            @Override
            public void onCellReached(Cell cell) {
                // Flags only record coverage for choosing the next bulb; they don't affect
                // brightness.
                cell.algoFlag = true;
            }
        };
    }


    public void apply(Random random) {
        this.random = random;
        prepare();
        placeFirstBulb();
        while (true) {
            Cell nextCell = findCellForNextBulb();
            // Ends when no unflagged active cell borders the flagged region; inactive cells, and
            // cells never bordering it, are never chosen.
            if (nextCell == null) break;
            placeBulb(nextCell);
        }
        finish();
    }


    private Cell findCellForNextBulb() {
        updateTempListByAdjacency();
        if (tempList.size() == 0) return null;

        return tempList.get(random.nextInt(tempList.size()));
    }


    private void updateTempListByAdjacency() {
        tempList.clear();
        for (Cell cell : getCellField().cells) {
            if (cell.algoFlag) continue;
            if (!cell.active) continue;
            if (!isAdjacentToFlaggedCells(cell)) continue;

            tempList.add(cell);
        }
    }


    private boolean isAdjacentToFlaggedCells(Cell cell) {
        for (Cell adjCell : cell.adjacentCells) {
            if (adjCell == null) continue;
            if (adjCell.algoFlag) return true;
        }
        return false;
    }


    private void finish() {
        lightingManager.updateLightingValues();
        lightingManager.objectsLayer.cacheManager.applyUpdate();
    }


    private void placeFirstBulb() {
        ArrayList<Cell> cells = getCellField().activeCells;
        // With no active cells nothing gets flagged, so the loop in apply finds no candidate and
        // no bulbs are placed.
        if (cells.size() == 0) return;
        Cell firstCell = cells.get(random.nextInt(cells.size()));
        placeBulb(firstCell);
    }


    private void placeBulb(Cell cell) {
        float radius;
        // Light radius is 5 to 9 cell diameters. The flagging radius below (4 to 14 diameters) is
        // drawn independently, so the next bulb may start inside or beyond this bulb's light.
        radius = (random.nextInt(5) + 5) * 2 * cell.position.radius;
        lightingManager.addBulb(cell, radius);

        radius = (random.nextInt(11) + 4) * 2 * cell.position.radius;
        rayFlags.apply(cell.position.center, radius);
    }


    private CellField getCellField() {
        return lightingManager.objectsLayer.cellField;
    }


    private void prepare() {
        // Bulbs are dropped without recomputing lighting; the later addBulb calls and finish redo
        // it.
        lightingManager.bulbs.clear();
        for (Cell cell : getCellField().cells) {
            cell.algoFlag = false;
        }
    }

}
