/*
 * Holds the inputs for one GenMainWorker.apply run; every field starts null or zero and is filled
 * through the setters.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.Random;

import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;

public class GenParameters {

    /**
     * Must be set before generation, because GenMainWorker copies it into its own random and hands
     * it to the phase scenarist.
     */
    public Random random;
    public int unitsQuantity;
    public LayoutParameters layoutParameters;
    /**
     * Read by GenPipes.apply as the number of pipes to try to place, so zero places none.
     */
    public int pipesQuantity;
    public PsParameters psParameters;


    public GenParameters() {
        random = null;
        unitsQuantity = 0;
        layoutParameters = null;
        pipesQuantity = 0;
        psParameters = null;
    }


    public void setRandom(Random random) {
        this.random = random;
    }


    public void setUnitsQuantity(int unitsQuantity) {
        this.unitsQuantity = unitsQuantity;
    }


    public void setLayoutParameters(LayoutParameters layoutParameters) {
        this.layoutParameters = layoutParameters;
    }


    public void setPipesQuantity(int pipesQuantity) {
        this.pipesQuantity = pipesQuantity;
    }


    public void setPsParameters(PsParameters psParameters) {
        this.psParameters = psParameters;
    }

}
