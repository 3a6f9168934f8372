/*
 * Inserts a reshuffle phase of 150 to 179 seconds before some cycles and adds its time to the
 * scenarist's running total.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.Random;

import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;

public class PsReshuffleWorker {

    PhaseScenarist scenarist;
    private int reshuffleCounter;
    PhasesManager phasesManager;


    public PsReshuffleWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
        phasesManager = scenarist.phasesManager;
    }


    void reset() {
        reshuffleCounter = 3;
    }


    /**
     * After reset, the first three calls only count down and the fourth adds a phase, and every
     * third call does so after that: reshuffles come before cycles 4, 7, 10 and so on.
     */
    void apply() {
        if (reshuffleCounter > 0) {
            reshuffleCounter--;
            return;
        }

        addReshufflePhase();
        reshuffleCounter = 2;
    }


    private void addReshufflePhase() {
        Phase phase = new Phase(phasesManager);
        phase.type = PhaseType.reshuffle;
        phase.durationInSeconds = 150 + getRandom().nextInt(30);
        scenarist.sumDuration += phase.durationInSeconds;
        phasesManager.phases.add(phase);
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }

}
