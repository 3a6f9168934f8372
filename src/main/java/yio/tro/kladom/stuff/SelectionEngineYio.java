/*
 * Selection highlight whose alpha follows a FactorYio: applySelection jumps it to 1 and starts a
 * fade to 0, and move must be called each frame to advance that fade.
 */
package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * A selection highlight: applySelection shows it at once, then it fades out.
 */
public class SelectionEngineYio {

    private static final float MAX_ALPHA = 0.3f;

    private final FactorYio factorYio;


    public SelectionEngineYio() {
        factorYio = new FactorYio();
        reset();
    }


    public void reset() {
        factorYio.reset();
    }


    public void applySelection() {
        factorYio.setValue(1);
        // destroy starts from the value set just above, so every fade begins at full strength.
        factorYio.destroy(MovementType.lighty, 1.5);
    }


    public void move() {
        factorYio.move();
    }


    public boolean isSelected() {
        return factorYio.getValue() > 0;
    }


    public float getAlpha() {
        return MAX_ALPHA * factorYio.getValue();
    }
}
