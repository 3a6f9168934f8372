/*
 * Keeps the active area of the field in one piece after walls are placed. It floods through active
 * cells from the first one, and if that reaches every active cell nothing changes. Otherwise each
 * connected region is flooded once and its seed cell is mapped to its size. Every region smaller
 * than the largest is then turned inactive.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.WaveWorker;

public class LgFiller {

    /**
     * Wave that spreads only through active cells, filling tempList with the cells it reaches.
     */
    WaveWorker waveActive;
    LayoutGenerator layoutGenerator;
    ArrayList<Cell> tempList;
    HashMap<Cell, Integer> mapArea;


    public LgFiller(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;
        tempList = new ArrayList<>();
        mapArea = new HashMap<>();
        initWaves();
    }


    private void initWaves() {
        waveActive = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell cell, Cell fromCell) {
                return cell.active;
            }
        };
    }


    void apply(){
        // Refreshes activeCells first so the walls just carved are excluded.
        getCellField().updateActiveCells();
        if (isFieldLinked()) return;

        updateMap();
        int maxArea = getMaxValueFromMap();
        for (Map.Entry<Cell, Integer> entry : mapArea.entrySet()) {
            // Regions that tie for the largest size are all kept. For example, sizes 40, 40 and 7
            // leave both 40-cell regions and fill only the 7.
            if (entry.getValue() == maxArea) continue;
            fill(entry.getKey());
        }
    }


    private void fill(Cell startCell) {
        waveActive.apply(startCell, tempList);
        for (Cell cell : tempList) {
            cell.active = false;
        }
    }


    private int getMaxValueFromMap() {
        int max = 0;
        for (Integer value : mapArea.values()) {
            if (value < max) continue;
            max = value;
        }
        return max;
    }


    private void updateMap(){
        mapArea.clear();
        resetFlags();
        for (Cell cell : getCellField().activeCells) {
            // algoFlag marks cells already counted, so each region gets exactly one seed in
            // mapArea.
            if (cell.algoFlag) continue;
            waveActive.apply(cell, tempList);
            mapArea.put(cell, tempList.size());
            tagTempList();
        }
    }


    private void showMapInConsole() {
        System.out.println();
        System.out.println("LgFiller.showMapInConsole");
        for (Map.Entry<Cell, Integer> entry : mapArea.entrySet()) {
            System.out.println(entry.getKey() + ": " + entry.getValue());
        }
    }


    private void tagTempList() {
        for (Cell cell : tempList) {
            cell.algoFlag = true;
        }
    }


    private void resetFlags() {
        for (Cell cell : getCellField().activeCells) {
            cell.algoFlag = false;
        }
    }


    private boolean isFieldLinked() {
        ArrayList<Cell> activeCells = getCellField().activeCells;
        // No active cells counts as linked, leaving nothing to fill.
        if (activeCells.size() == 0)
            return true;

        waveActive.apply(activeCells.get(0), tempList);
        return tempList.size() == activeCells.size();
    }


    private CellField getCellField(){
        return layoutGenerator.objectsLayer.cellField;
    }
}
