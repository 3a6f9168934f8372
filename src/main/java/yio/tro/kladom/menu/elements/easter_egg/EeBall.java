/*
 * A pooled ball whose size follows its own growth factor but never drops below the next ball's
 * size plus delta. The result is a set of nested rings.
 */
package yio.tro.kladom.menu.elements.easter_egg;

import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class EeBall implements ReusableYio {


    public CircleYio position;
    public EeColor color;
    public FactorYio factorYio;
    EeBall nextBall;
    /**
     * value is the effective growth, from 0 to 1, after applying the next-ball constraint; it
     * drives both radius and alpha.
     */
    float value;
    float delta;


    public EeBall() {
        position = new CircleYio();
        factorYio = new FactorYio();
        delta = 0.04f;
    }


    @Override
    public void reset() {
        color = null;
        position.reset();
        factorYio.reset();
        value = 0;
        nextBall = null;
    }


    void move() {
        factorYio.move();
        value = factorYio.getValue();
        if (nextBall != null) {
            // Once the next ball has grown past delta, this ball stays delta ahead of it, capped
            // at 1. For example, own factor 0.5 and next at 0.6 give 0.64.
            if (nextBall.value > delta && nextBall.value + delta > value) {
                value = Math.min(1, nextBall.value + delta);
            }
        }
        // At value 1 the radius is 0.49 of screen width, so the circle nearly spans the screen.
        position.radius = 0.49f * value * GraphicsYio.width;
    }


    public double getAlphaValue() {
        // Fades in over the first tenth of growth; for example, value 0.05 gives alpha 0.5.
        if (value < 0.1) {
            return value * 10;
        }
        return 1;
    }
}
