/*
 * Runs level generation as a fixed sequence of stages that share one Random taken from
 * GenParameters: layout, entry, pipes, units, phases, then fog. The sub-workers read random and
 * parameters from this object when they run, so both are assigned before any stage.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.Random;

import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.phases.scenarist.PhaseScenarist;

public class GenMainWorker {

    ObjectsLayer objectsLayer;
    GenUnits genUnits;
    Random random;
    GenEntry genEntry;
    GenParameters parameters;
    GenPipes genPipes;


    public GenMainWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        genUnits = new GenUnits(this);
        random = null;
        genEntry = new GenEntry(this);
        genPipes = new GenPipes(this);
    }


    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;
        // Layout comes first because entry and pipe placement inspect which cells are active, and
        // entry precedes pipes because GenPipes reads the entry's lantern cell.
        generateLayout();
        genEntry.apply();
        genPipes.apply();
        genUnits.apply();
        generatePhases();
        finish();
    }


    private void generatePhases() {
        PhaseScenarist scenarist = objectsLayer.phasesManager.scenarist;
        scenarist.setRandom(random);
        scenarist.apply(parameters.psParameters);
    }


    private void finish() {
        objectsLayer.fogManager.forceAppearance();
    }


    private void generateLayout() {
        objectsLayer.layoutGenerator.applyInstantly(parameters.layoutParameters);
    }

}
