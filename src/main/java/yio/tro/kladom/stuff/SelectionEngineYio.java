package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * A selection highlight: applySelection shows it at once, then it fades out.
 */
public class SelectionEngineYio {

    private static final float MAX_ALPHA = 0.3f;

    private final FactorYio factorYio;
    private boolean selected;


    public SelectionEngineYio() {
        factorYio = new FactorYio();
        reset();
    }


    public void reset() {
        factorYio.reset();
        selected = false;
    }


    public void applySelection() {
        selected = true;
        factorYio.setValue(1);
        factorYio.destroy(MovementType.lighty, 1.5);
    }


    public void move() {
        if (!selected) return;
        factorYio.move();
        if (factorYio.getValue() == 0) {
            selected = false;
        }
    }


    public boolean isSelected() {
        return selected;
    }


    public float getAlpha() {
        return MAX_ALPHA * factorYio.getValue();
    }
}
