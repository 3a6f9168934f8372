/*
 * Animates one leg as a point that glides from its previous spot to a jump target as
 * movementFactor advances, and is pulled back if it drifts too far from the body. jumpTo starts
 * each glide from the current view position, so the leg never snaps.
 */
package yio.tro.kladom.game.general.units;

import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class Leg {

    Unit unit;
    public FactorYio movementFactor;
    public PointYio previousPosition;
    public PointYio targetPosition;
    public PointYio viewPosition;


    public Leg(Unit unit) {
        this.unit = unit;

        movementFactor = new FactorYio();
        previousPosition = new PointYio();
        targetPosition = new PointYio();
        viewPosition = new PointYio();
    }


    void move() {
        // movement
        movementFactor.move();
        updateViewPosition();
        // ensure not too far away from body
        checkToPullCloser();
    }


    private void checkToPullCloser() {
        // Example: a body radius of 10 and a leg 25 from the center give d = 7, so the leg moves 7
        // toward the center and ends at 18, the 1.8-radius limit.
        double d = viewPosition.distanceTo(unit.viewPosition.center) - unit.viewPosition.radius * 1.8f;
        if (d < 0) return;
        double angle = viewPosition.angleTo(unit.viewPosition.center);
        viewPosition.relocateRadial(d, angle);
    }


    private void updateViewPosition() {
        // Linear blend: factor value 0 gives previousPosition and 1 gives targetPosition.
        viewPosition.x = previousPosition.x + movementFactor.getValue() * (targetPosition.x - previousPosition.x);
        viewPosition.y = previousPosition.y + movementFactor.getValue() * (targetPosition.y - previousPosition.y);
    }


    void jumpTo(PointYio pos) {
        previousPosition.setBy(viewPosition);
        targetPosition.setBy(pos);
        movementFactor.reset();
        movementFactor.appear(MovementType.inertia, 1.5);
    }
}
