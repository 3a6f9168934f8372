/*
 * Sets a phase's duration in seconds. If the scenarist's phase list holds any receiving phase, the
 * duration grows with the carrying trips the last such phase's minerals need, scaled by level
 * size. Otherwise it is a random 60 to 89 seconds. Either way it is then scaled by difficulty and
 * unit multipliers.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;

public class PsSortingWorker {

    PhaseScenarist scenarist;


    public PsSortingWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
    }


    void apply(Phase phase) {
        Phase previousReceivingPhase = getPreviousReceivingPhase(phase);
        if (previousReceivingPhase == null) {
            phase.durationInSeconds = getRandom().nextInt(30) + 60;
        } else {
            // Example: 5 trips on a small level gives (int)(9 * 1.2f) = 10 per trip, so 5 * 10 + 5
            // + 0..2 = 55 to 57 seconds.
            phase.durationInSeconds = getTravelsQuantity(previousReceivingPhase) * (int) (9 * getLevelSizeMultiplier()) + 5 + getRandom().nextInt(3);
        }
        // The combined factor is applied once and truncated to int.
        phase.durationInSeconds = (int) (phase.durationInSeconds * (scenarist.getDifficultyMultiplier() * 2.5 * scenarist.getUnitsMultiplier()));
    }


    private float getLevelSizeMultiplier() {
        switch (scenarist.objectsLayer.gameController.sizeManager.initialLevelSize) {
            case small:
                return 1.2f;
            case average:
                return 1.4f;
            case big:
                return 1.8f;
        }
        return 1;
    }


    private int getTravelsQuantity(Phase phase) {
        int res = 0;
        for (MData data : phase.dataList) {
            // Each data entry costs quantity / 3 trips, rounded down but at least 1, so quantity 2
            // counts 1 and quantity 7 counts 2.
            res += Math.max(1, data.quantity / 3);
        }
        return res;
    }


    private Phase getPreviousReceivingPhase(Phase currentPhase) {
        ArrayList<Phase> phases = scenarist.phasesManager.phases;
        for (int i = phases.size() - 1; i >= 0; i--) {
            Phase phase = phases.get(i);
            if (phase.type != PhaseType.receiving) continue;
            return phase;
        }
        return null;
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }
}
