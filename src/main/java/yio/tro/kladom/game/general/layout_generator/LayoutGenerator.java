/*
 * Builds a wall layout on the cell field. start reactivates inner cells and hands over to the
 * spawn worker. Each step then applies every unsatisfied rule once, nudging plans a cell at a
 * time. When a step finds all rules satisfied, plans are burned in as inactive cells, the filler
 * prunes cut-off areas, and the active-cell list and cache are refreshed. move drives this across
 * frames through repeatStep, while applyInstantly runs it in one call.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.RepeatYio;

public class LayoutGenerator {

    public ArrayList<LgPlan> plans;
    public ArrayList<AbstractLgRule> rules;
    public ObjectsLayer objectsLayer;
    boolean active;
    LgSpawnWorker spawnWorker;
    RepeatYio<LayoutGenerator> repeatStep;
    LayoutParameters parameters;
    Random random;
    LgFiller filler;


    public LayoutGenerator(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        active = false;

        parameters = null;
        plans = new ArrayList<>();
        spawnWorker = new LgSpawnWorker(this);
        rules = new ArrayList<>();
        filler = new LgFiller(this);

        initRepeats();
    }


    private void initRepeats() {
        // performAction runs makeStep at the rate RepeatYio derives from 20; move only advances it
        // while active.
        repeatStep = new RepeatYio<LayoutGenerator>(this, 20) {
            @Override
            public void performAction() {
                parent.makeStep();
            }
        };
    }


    public void start(LayoutParameters layoutParameters) {
        this.parameters = layoutParameters;
        random = parameters.random;
        active = true;
        clear();
        spawnWorker.apply();
    }


    private void clear() {
        plans.clear();
        rules.clear();
        resetField();
    }


    private void resetField() {
        for (Cell cell : objectsLayer.cellField.cells) {
            // Cells near the edge keep their current state; only inner cells are reset to active.
            if (cell.isNearEdge()) continue;
            cell.active = true;
        }
    }


    LgPlan spawnPlan(Cell cell, Direction direction, int length) {
        LgPlan lgPlan = new LgPlan(this);
        lgPlan.spawn(cell, direction, length);
        plans.add(lgPlan);
        return lgPlan;
    }


    public void move() {
        if (!active) return;
        repeatStep.move();
    }


    /**
     * A step that applied any rule returns early, so finishing takes one more step in which every
     * rule already holds.
     */
    void makeStep() {
        boolean redo = false;
        for (AbstractLgRule abstractLgRule : rules) {
            if (abstractLgRule.isSatisfied()) continue;
            abstractLgRule.apply();
            redo = true;
        }
        if (redo) return;

        checkToFinish();
    }


    private void checkToFinish() {
        if (!areAllRulesSatisfied()) return;
        doFinish();
    }


    private void doFinish() {
        active = false;
        turnPlansIntoWalls();
    }


    private void turnPlansIntoWalls() {
        for (LgPlan lgPlan : plans) {
            Cell cell = lgPlan.one;
            // Stops at the first inactive cell. For example, length 4 with the third cell inactive
            // clears only two cells.
            for (int i = 0; i < lgPlan.length && cell.active; i++) {
                cell.active = false;
                cell = cell.getAdjacentCell(lgPlan.direction);
            }
        }
        plans.clear();
        rules.clear();
        // The filler works on the walls just made, and the active-cell list and cache are
        // refreshed only after it has removed cut-off areas.
        filler.apply();
        objectsLayer.cellField.updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
    }


    private boolean areAllRulesSatisfied() {
        for (AbstractLgRule abstractLgRule : rules) {
            if (!abstractLgRule.isSatisfied()) return false;
        }
        return true;
    }


    public void applyInstantly(LayoutParameters parameters) {
        start(parameters);
        // Caps the synchronous run at 250 steps; if rules still conflict after that, doFinish is
        // forced and plans become walls wherever they stand.
        int i = 250;
        while (active && i > 0) {
            makeStep();
            i--;
        }
        if (active)
            doFinish();
    }
}
