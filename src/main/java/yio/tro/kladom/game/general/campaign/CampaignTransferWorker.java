/*
 * Turns campaign progress into a five-symbol code of mineral types and back, so progress can be
 * moved by entering symbols. encrypt derives the code for a level by reseeding one Random per
 * slot, which makes it deterministic, and decrypt recovers the level by encrypting every level
 * until one matches. The constructor sets up types, seeds and the Random before checkForOverlaps,
 * because that check calls encrypt on all levels.
 */
package yio.tro.kladom.game.general.campaign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import yio.tro.kladom.PlatformType;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.minerals.MType;

public class CampaignTransferWorker {

    private static CampaignTransferWorker instance;
    public MType[] types;
    /**
     * Per-slot multipliers for the level, so each of the five slots draws from its own random
     * sequence.
     */
    private long[] seeds;
    private Random random;


    public static void initialize() {
        instance = null;
        getInstance();
    }


    public static CampaignTransferWorker getInstance() {
        if (instance == null) {
            instance = new CampaignTransferWorker();
        }

        return instance;
    }


    public CampaignTransferWorker() {
        initTypes();
        initSeeds();
        random = new Random();
        checkForOverlaps();
    }


    private void initSeeds() {
        seeds = new long[5];
        seeds[0] = 2017;
        seeds[1] = 1697;
        seeds[2] = 3511;
        seeds[3] = 3571;
        seeds[4] = 2749;
    }


    public MType[] encrypt() {
        int highestCompletedLevel = getHighestCompletedLevel();
        return encrypt(highestCompletedLevel);
    }


    public MType[] encrypt (int level) {
        // Level 0 gets five circles. Every other code has five distinct types, so the zero code
        // can never match a higher level.
        if (level == 0) {
            return generateZeroCode();
        }

        MType[] res = new MType[5];

        // every slot gets a type picked by a seeded random, without repeating types
        for (int i = 0; i < res.length; i++) {
            // Reseeding with level times the slot seed makes the result depend only on the level
            // and slot; for example, level 3, slot 0 uses seed 3 * 2017 = 6051.
            random.setSeed(level * seeds[i]);
            MType type;

            while (true) {
                // nextInt with a positive bound is never negative, so the modulo always gives a
                // valid index. With 23 types and at most four already taken, the loop always finds
                // a free one.
                int index = random.nextInt(999999999);
                index = index % types.length;
                type = types[index];

                if (!contains(res, type)) break;
            }

            res[i] = type;
        }

        return res;
    }


    private boolean contains(MType[] res, MType type) {
        for (MType t : res) {
            if (t == type) return true;
        }

        return false;
    }


    private MType[] generateZeroCode() {
        MType[] res = new MType[5];
        Arrays.fill(res, MType.circle);
        return res;
    }


    /**
     * Tries levels 0..LAST_LEVEL_INDEX in order and returns the first match. An unknown code
     * returns 0, the same result as the all-circle code. The code passed in needs at least five
     * entries for the comparison.
     */
    public int decrypt(MType[] code) {
        for (int level = 0; level <= CampaignManager.LAST_LEVEL_INDEX; level++) {
            MType[] codeForLevel = encrypt(level);

            if (equals(codeForLevel, code)) {
                return level;
            }
        }

        return 0;
    }


    /**
     * Runs only on the PC platform and compares every pair of levels, re-encrypting the inner
     * level each time. It prints the first colliding pair and stops.
     */
    public void checkForOverlaps() {
        if (YioGdxGame.platformType != PlatformType.pc) return;

        for (int a = 0; a <= CampaignManager.LAST_LEVEL_INDEX; a++) {
            MType[] codeA = encrypt(a);

            for (int b = a + 1; b <= CampaignManager.LAST_LEVEL_INDEX; b++) {
                MType[] codeB = encrypt(b);

                if (!equals(codeA, codeB)) continue;

                System.out.println();
                System.out.println("CampaignTransferWorker.checkForOverlaps, problem");
                System.out.println("" + a + " " + Arrays.toString(codeA));
                System.out.println("" + b + " " + Arrays.toString(codeB));

                return;
            }
        }
    }


    /**
     * Compares only as many slots as codeA has, so codeB must be at least that long.
     */
    private boolean equals(MType[] codeA, MType[] codeB) {
        for (int i = 0; i < codeA.length; i++) {
            if (codeA[i] != codeB[i]) return false;
        }

        return true;
    }


    /**
     * Returns the largest index in the completed list, and 0 for an empty list; because the
     * running maximum starts at 0, negative entries never win.
     */
    public int getHighestCompletedLevel() {
        ArrayList<Integer> list = CampaignManager.getInstance().completedLevels;
        if (list.size() == 0) return 0;

        int res = 0;

        for (int i : list) {
            if (i > res) res = i;
        }

        return res;
    }


    public void showAllCodesInConsole() {
        System.out.println("");
        System.out.println("CampaignTransferWorker.showAllCodesInConsole");

        for (int i = 0; i < CampaignManager.LAST_LEVEL_INDEX + 1; i++) {
            MType[] code = encrypt(i);
            System.out.println("" + i + ": " + Arrays.toString(code));
        }
    }


    private void initTypes() {
        // The order of this array decides which type each random index maps to, so reordering or
        // resizing it changes every level's code and invalidates existing codes.
        types = new MType[] {
                MType.circle, MType.ring, MType.dotted_ring,
                MType.bomb, MType.studded_ring, MType.radioactive_ring,
                MType.gear, MType.triangle, MType.square,
                MType.wheel, MType.dice1, MType.dice2,
                MType.dice4, MType.dice6, MType.hypno,
                MType.heart, MType.swords, MType.skull,
                MType.star, MType.crown, MType.cherry,
                MType.face1, MType.face3
        };
    }
}
