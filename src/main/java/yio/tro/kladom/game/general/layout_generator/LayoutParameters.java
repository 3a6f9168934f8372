/*
 * Carries the settings for one generation run, with defaults set in the constructor;
 * LayoutGenerator.start copies its Random into the generator, where paired rules draw their random
 * targets.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.Random;

public class LayoutParameters {

    public Random random;
    public double qValue;
    public int minLength;
    public double maxLengthValue;


    public LayoutParameters(){
        random = new Random();
        qValue = 0.028;
        minLength = 1;
        maxLengthValue = 0.017;
    }


    public void setRandom(Random random) {
        this.random = random;
    }


    public void setQValue(double qValue) {
        this.qValue = qValue;
    }


    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }


    public void setMaxLengthValue(double maxLengthValue) {
        this.maxLengthValue = maxLengthValue;
    }
}
