/*
 * A drifting background dot kept in the manager's position map. Each move adds a constant speed
 * vector to its center and reports the change to the map, so its cell stays current. reset
 * restarts a fade-in, so pooled particles reappear gradually. Draggers copy particles into their
 * trains with setBy and use pullFactor to ease them along.
 */
package yio.tro.kladom.menu.background;

import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;

public class UiParticle extends AbstractPmObjectYio implements ReusableYio {

    UiParticlesManager particlesManager;
    CircleYio position;
    FactorYio appearFactor;
    PointYio speed;
    FactorYio pullFactor;


    public UiParticle(UiParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        appearFactor = new FactorYio();
        speed = new PointYio();
        pullFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 0.12);
        speed.reset();
        pullFactor.reset();
    }


    /**
     * Copies only position and speed; callers set the factors themselves.
     */
    public void setBy(UiParticle other) {
        position.setBy(other.position);
        speed.setBy(other.speed);
    }


    void move() {
        appearFactor.move();
        applySpeed();
        // Must follow applySpeed so the map sees the new center.
        particlesManager.posMapYio.onObjectChangedPosition(this);
    }


    @Override
    protected void updatePosMapPosition() {
        posMapPosition.setBy(position.center);
    }


    private void applySpeed() {
        position.center.add(speed);
    }


    /**
     * Checks the center and radius against the manager's screen-sized bounds.
     */
    boolean isCurrentlyVisible() {
        return particlesManager.bounds.isPointInside(position.center, position.radius);
    }


    float getAlpha() {
        return appearFactor.getValue() * 0.09f;
    }

}
