/*
 * Thins out and reshuffles the mineral types and colors a generated level may use, working in
 * place on the lists held by the PsParameters it is given. apply turns a diversity percentage into
 * a removal count, splits it at random between types and colors in proportion to their enum sizes,
 * and deletes random entries. It then calls improveVisibility, which replaces one color of each
 * listed pair when both survived; all randomness comes from the caller's Random.
 */
package yio.tro.kladom.game.loading.loading_processes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;

public class MineralsDiversityWorker {

    PsParameters psParameters;
    Random random;
    private ArrayList<MColor> swapList;
    /**
     * Checked in array order; aqua and purple each occur in two pairs, so once one pair drops its
     * first color the other pair with that color no longer matches.
     */
    private MdwPair[] pairs;


    public MineralsDiversityWorker() {
        swapList = new ArrayList<>();
        pairs = new MdwPair[5];
        initPairs();
    }


    private void initPairs() {
        pairs[0] = new MdwPair(MColor.aqua, MColor.mint);
        pairs[1] = new MdwPair(MColor.aqua, MColor.ice);
        pairs[2] = new MdwPair(MColor.purple, MColor.orchid);
        pairs[3] = new MdwPair(MColor.purple, MColor.red);
        pairs[4] = new MdwPair(MColor.yellow, MColor.brass);
    }


    public void apply(PsParameters psParameters, int percentage, Random random) {
        this.random = random;
        this.psParameters = psParameters;

        removeTypesAndColors(getRemovalRatio(percentage));
        improveVisibility(psParameters, random);
    }


    private double getRemovalRatio(int percentage) {
        // A percentage of 70 gives a ratio of 0.3, and 100 gives 0, so nothing is removed.
        return 1 - percentage / 100d;
    }


    public void improveVisibility(PsParameters psParameters, Random random) {
        this.random = random;
        this.psParameters = psParameters;
        updateSwapList();

        for (MdwPair pair : pairs) {
            // Nothing is left to swap in once every enum color is already in use.
            if (swapList.size() == 0) break;
            if (!contains(pair)) continue;
            psParameters.colors.remove(pair.color1);
            MColor swapColor = getRandomSwapColor();
            psParameters.colors.add(swapColor);
            // The drawn color leaves the pool so no two pairs add the same one; the dropped color1
            // is never put back.
            swapList.remove(swapColor);
        }
    }


    private MColor getRandomSwapColor() {
        return swapList.get(random.nextInt(swapList.size()));
    }


    private void updateSwapList() {
        swapList.clear();
        swapList.addAll(Arrays.asList(MColor.values()));
        swapList.removeAll(psParameters.colors);
    }


    private boolean contains(MdwPair pair) {
        return contains(pair.color1) && contains(pair.color2);
    }


    private boolean contains(MColor color) {
        for (MColor color1 : psParameters.colors) {
            if (color1 == color) return true;
        }

        return false;
    }


    private void removeTypesAndColors(double ratio) {
        int totalQuantity = MType.values().length + MColor.values().length;
        // The count truncates: a ratio of 0.3 over a total of 20 entries requests 6 removals.
        removeTypesAndColors((int) (ratio * totalQuantity));
    }


    private void removeTypesAndColors(int amount) {
        float typeChance = MType.values().length / (float) (MType.values().length + MColor.values().length);
        int types = 0;
        int colors = 0;

        for (int k = 0; k < amount; k++) {
            if (random.nextFloat() < typeChance) types++;
            else colors++;
        }

        removeTypes(psParameters, types);
        removeColors(psParameters, colors);
    }


    private void removeTypes(PsParameters psParameters, int amount) {
        if (amount == 0) return;

        ArrayList<MType> list = psParameters.types;

        for (int j = 0; j < amount; j++) {
            list.remove(random.nextInt(list.size()));
            if (list.size() == 1) break;
        }
    }


    private void removeColors(PsParameters psParameters, int amount) {
        if (amount == 0) return;

        ArrayList<MColor> list = psParameters.colors;

        for (int j = 0; j < amount; j++) {
            list.remove(random.nextInt(list.size()));
            if (list.size() == 1) break;
        }
    }
}
