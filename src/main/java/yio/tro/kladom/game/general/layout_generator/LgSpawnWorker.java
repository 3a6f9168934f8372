/*
 * Generates the plans of a layout and attaches rule templates to them, using LayoutGenerator's
 * random and parameters. apply runs four stages in a fixed order: spawnPlans places 2 to
 * maxQuantity plans with random lengths and weighted directions. spawnRules gives every current
 * plan side_raise plus one of eleven templates. checkToExtendRandomPlan may double one plan, and
 * spawnNotches adds one-cell plans with their own rules. spawnNotches reads the maxQuantity that
 * spawnPlans stores, so the order matters.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.Direction;

public class LgSpawnWorker {

    LayoutGenerator layoutGenerator;
    private Random random;
    private ObjectsLayer objectsLayer;
    private LayoutParameters parameters;
    LgRuleFactory factory;
    /**
     * Set in spawnPlans from the active cell count and read again by spawnNotches to size the
     * notch count.
     */
    private int maxQuantity;


    public LgSpawnWorker(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;
        objectsLayer = layoutGenerator.objectsLayer;
        factory = new LgRuleFactory(this);
    }


    void apply() {
        // Random and parameters are reread on every apply, while objectsLayer is fixed at
        // construction.
        random = layoutGenerator.random;
        parameters = layoutGenerator.parameters;
        spawnPlans();
        // Templates are applied before notches exist, so they only reach the main plans, and only
        // a main plan can be doubled next.
        spawnRules();
        checkToExtendRandomPlan();
        spawnNotches();
    }


    private void checkToExtendRandomPlan() {
        // Returns early a quarter of the time, so one random plan is doubled with probability
        // 0.75.
        if (random.nextDouble() < 0.25) return;
        ArrayList<LgPlan> plans = layoutGenerator.plans;
        int index = random.nextInt(plans.size());
        LgPlan plan = plans.get(index);
        plan.length *= 2;
        plan.onPositionChanged();
    }


    private void spawnNotches() {
        // Example: maxQuantity 5 and 3 plans in the list give 5 + 2 - 3 = 4 notches, each a
        // one-cell plan with land, side_loneliness and side_raise rules.
        int q = maxQuantity + 2 - layoutGenerator.plans.size();
        for (int i = 0; i < q; i++) {
            LgPlan plan = spawnPlan(1, pickDirectionForNewPlan());
            factory.addRule(LgRuleType.land, plan);
            factory.addRule(LgRuleType.side_loneliness, plan);
            factory.addRule(LgRuleType.side_raise, plan);
        }
    }


    private void spawnRules() {
        // The index is uniform in 0..10 and picks one template, and every plan gets side_raise
        // first whatever the index.
        int index = random.nextInt(11);
        applyToEveryone(LgRuleType.side_raise);
        switch (index) {
            case 1: // align
                applyToEveryone(LgRuleType.align);
                applyToEveryone(LgRuleType.land);
                break;
            case 0:
            case 3:
                applyToEveryone(LgRuleType.side_loneliness);
                applyToEveryone(LgRuleType.land);
                break;
            case 4:
                applyToEveryone(LgRuleType.unite);
                break;
            case 8:
                applyMixed(LgRuleType.unite, 2, LgRuleType.align);
                applyMixed(LgRuleType.land, 2, null);
                break;
            case 9:
                applyMixed(LgRuleType.unite, 2, LgRuleType.align);
                applyToEveryone(LgRuleType.land);
                break;
            case 10:
                applyMixed(LgRuleType.raise, 2, LgRuleType.loneliness);
                applyMixed(null, 2, LgRuleType.land);
                break;
            case 5:
                applyMixed(LgRuleType.land, 1, LgRuleType.unite);
                break;
            case 6:
                applyMixed(LgRuleType.land, 2, LgRuleType.unite);
                break;
            case 7:
                applyMixed(LgRuleType.land, 3, LgRuleType.raise);
                break;
            case 2:
                applyToEveryone(LgRuleType.loneliness);
                applyMixed(LgRuleType.land, 2, null);
                break;
            default:
                System.out.println("LgSpawnWorker.spawnRules: template not specified for index " + index);
                break;
        }
    }


    /**
     * Gives rt1 to the first quantity plans in list order and rt2 to the rest. For example,
     * quantity 2 with five plans gives rt1 to plans 0 and 1 and rt2 to plans 2 to 4. A null type
     * is passed straight to factory.addRule.
     */
    private void applyMixed(LgRuleType rt1, int quantity, LgRuleType rt2) {
        ArrayList<LgPlan> plans = layoutGenerator.plans;
        for (int i = 0; i < plans.size(); i++) {
            if (i < quantity) {
                factory.addRule(rt1, plans.get(i));
            } else {
                factory.addRule(rt2, plans.get(i));
            }
        }
    }


    private void applyToEveryone(LgRuleType rt) {
        for (LgPlan plan : layoutGenerator.plans) {
            factory.addRule(rt, plan);
        }
    }


    private void spawnPlans() {
        double cellsQuantity = objectsLayer.cellField.activeCells.size();
        // Example: 100 active cells and qValue 0.05 give maxQuantity 5, so quantity is 2 +
        // nextInt(4), that is 2 to 5 plans.
        maxQuantity = (int) (parameters.qValue * cellsQuantity);
        int quantity = 2 + random.nextInt(maxQuantity + 1 - 2);
        // maxLength scales with the active cell count but never drops below 3, and each length is
        // drawn uniformly from minLength to maxLength inclusive.
        int maxLength = Math.max((int) (cellsQuantity * parameters.maxLengthValue), 3);
        for (int i = 0; i < quantity; i++) {
            int length = parameters.minLength + random.nextInt(maxLength + 1 - parameters.minLength);
            Direction direction = pickDirectionForNewPlan();
            spawnPlan(length, direction);
        }
    }


    private LgPlan spawnPlan(int length, Direction direction) {
        Cell cell = pickCellForNewPlan(length, direction);
        return layoutGenerator.spawnPlan(cell, direction, length);
    }


    /**
     * Pulls in the bound named by the direction (up: y2, right: x2, down: y1, left: x1) by length
     * - 1 inside the 1..size-2 frame, then draws each coordinate with the centre-biased
     * pickRandomValue. For example, width 10, right and length 4 give an x range of 1 to 5.
     */
    private Cell pickCellForNewPlan(int length, Direction direction) {
        int x1 = 1;
        int x2 = objectsLayer.cellField.width - 2;
        int y1 = 1;
        int y2 = objectsLayer.cellField.height - 2;

        switch (direction) {
            case up:
                y2 -= length - 1;
                break;
            case right:
                x2 -= length - 1;
                break;
            case down:
                y1 += length - 1;
                break;
            case left:
                x1 += length - 1;
                break;
        }

        int ax = pickRandomValue(x1, x2);
        int ay = pickRandomValue(y1, y2);

        return objectsLayer.cellField.array[ax][ay];
    }


    /**
     * Squares a uniform value, gives it a random sign and maps it from -1..1 onto 0..1, so results
     * cluster near the middle. For example, 0.5 squared is 0.25, which gives 0.625 or 0.375, and
     * for min 1 and max 9 that yields 6 or 4. The truncating cast keeps results at or above min
     * and below max.
     */
    private int pickRandomValue(int min, int max) {
        float vx = random.nextFloat();
        vx *= vx;
        if (random.nextBoolean()) vx *= -1;
        vx += 1;
        vx /= 2;
        return (int) (min + vx * (max - min));
    }


    private void doShowRandomValueDistributionInConsole() {
        random = new Random();
        int[] arr = new int[9];
        for (int i = 0; i < 100000; i++) {
            int index = pickRandomValue(0, arr.length - 1);
            arr[index]++;
        }
        int maxValue = getMaxValue(arr);
        System.out.println();
        System.out.println("LgSpawnWorker.doShowRandomValueDistributionInConsole");
        System.out.println("-");
        for (int i : arr) {
            int value = (int) ((float) i / maxValue * 10f);
            System.out.println(formString(value));
        }
        System.out.println("-");
    }


    private String formString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("=");
        }
        return sb.toString();
    }


    private int getMaxValue(int[] arr) {
        int maxValue = 0;
        for (int i : arr) {
            if (i > maxValue) {
                maxValue = i;
            }
        }
        return maxValue;
    }


    /**
     * Directions are weighted 40% right, 40% left, 10% down and 10% up, favouring horizontal
     * plans.
     */
    private Direction pickDirectionForNewPlan() {
        double v = random.nextDouble();
        if (v < 0.4) return Direction.right;
        if (v < 0.8) return Direction.left;
        if (v < 0.9) return Direction.down;
        return Direction.up;
    }

}
