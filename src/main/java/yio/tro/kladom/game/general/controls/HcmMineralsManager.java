/*
 * Marks with four corner selectors each mineral cell that the selected unit has a take command
 * for. update compares the current target cells with those saved last time: new cells get
 * selectors, dropped cells have theirs faded, and then the current list is saved. move animates
 * the selectors and periodically returns finished ones to the pool. isSelected reports whether a
 * cell has a selector that is not fading.
 */
package yio.tro.kladom.game.general.controls;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

import static java.lang.Math.PI;

public class HcmMineralsManager {

    ObjectPoolYio<HcmMineralSelector> poolMineralSelectors;
    HumanControlsManager humanControlsManager;
    RepeatYio<HcmMineralsManager> repeatRemove;
    /**
     * Cells from the previous update, compared against currentCells to find what changed.
     */
    ArrayList<Cell> previousCells;
    ArrayList<Cell> currentCells;
    public ArrayList<HcmMineralSelector> mineralSelectors;


    public HcmMineralsManager(HumanControlsManager humanControlsManager) {
        this.humanControlsManager = humanControlsManager;
        previousCells = new ArrayList<>();
        currentCells = new ArrayList<>();
        mineralSelectors = new ArrayList<>();
        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // Advanced on every move, it calls removeDeadSelectors through performAction on a period
        // of 120.
        repeatRemove = new RepeatYio<HcmMineralsManager>(this,120) {
            @Override
            public void performAction() {
                parent.removeDeadSelectors();
            }
        };
    }


    private void initPools() {
        poolMineralSelectors = new ObjectPoolYio<HcmMineralSelector>(mineralSelectors) {
            @Override
            public HcmMineralSelector makeNewObject() {
                return new HcmMineralSelector();
            }
        };
    }


    void move() {
        moveSelectors();
        repeatRemove.move();
    }


    private void removeDeadSelectors() {
        // The backwards loop keeps indices valid while entries are removed.
        for (int i = mineralSelectors.size() - 1; i >= 0; i--) {
            HcmMineralSelector mineralSelector = mineralSelectors.get(i);
            if (!mineralSelector.isReadyToBeRemoved()) continue;

            poolMineralSelectors.removeFromExternalList(mineralSelector);
        }
    }


    private void moveSelectors() {
        for (HcmMineralSelector mineralSelector : mineralSelectors) {
            mineralSelector.move();
        }
    }


    public void update() {
        updateCurrentCells();
        findAdditions();
        findRemovals();
        // Runs last, so additions and removals compare against the previous update's cells.
        updatePreviousCells();
    }


    private void updatePreviousCells() {
        previousCells.clear();
        previousCells.addAll(currentCells);
    }


    private void findRemovals() {
        for (Cell cell : previousCells) {
            if (currentCells.contains(cell)) continue;

            destroySelectorsByCell(cell);
        }
    }


    private void destroySelectorsByCell(Cell cell) {
        for (HcmMineralSelector mineralSelector : mineralSelectors) {
            if (mineralSelector.cell != cell) continue;
            if (mineralSelector.appearFactor.isInDestroyState()) continue;

            mineralSelector.destroy();
        }
    }


    public boolean isSelected(Cell cell) {
        for (HcmMineralSelector mineralSelector : mineralSelectors) {
            if (mineralSelector.cell != cell) continue;
            // A fading selector no longer counts, so a cell being deselected reports false at
            // once.
            if (mineralSelector.appearFactor.isInDestroyState()) continue;

            return true;
        }

        return false;
    }


    private void findAdditions() {
        for (Cell cell : currentCells) {
            if (previousCells.contains(cell)) continue;

            select(cell);
        }
    }


    private void select(Cell cell) {
        // Starting at PI/4 and stepping by PI/2 puts the four selectors on the diagonals PI/4,
        // 3PI/4, 5PI/4 and 7PI/4.
        double outerAngle = PI/4;
        for (int i = 0; i < 4; i++) {
            // Selectors enter mineralSelectors only through the pool, which was built over that
            // list.
            HcmMineralSelector selector = poolMineralSelectors.getFreshObject();
            selector.appear(cell, outerAngle);

            outerAngle += PI/2;
        }
    }


    private void updateCurrentCells() {

        currentCells.clear();

        Unit currentlySelectedUnit = humanControlsManager.currentlySelectedUnit;
        // With no selected unit, currentCells stays empty, so every selector from the last update
        // is faded.
        if (currentlySelectedUnit == null) return;

        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            if (command.type != CommandType.take) continue;

            Cell targetCell = command.targetCell;
            if (!targetCell.hasMineral()) continue;

            currentCells.add(targetCell);
        }

    }
}
