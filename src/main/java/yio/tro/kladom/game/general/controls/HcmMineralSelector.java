/*
 * Animates one corner marker around a cell. appear fixes the cell and diagonal direction and
 * starts the factor. Each move recomputes the position from the cell's current center and radius,
 * and destroy fades the marker until isReadyToBeRemoved holds.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

import static java.lang.Math.PI;

public class HcmMineralSelector implements ReusableYio{

    public CircleYio viewPosition;
    public FactorYio appearFactor;
    double outerAngle;
    double sqrt;
    public Cell cell;


    public HcmMineralSelector() {
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
        sqrt = Math.sqrt(2);
    }


    @Override
    public void reset() {
        cell = null;
        viewPosition.reset();
        appearFactor.reset();
    }


    void move() {
        appearFactor.move();
        updateViewPosition();
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(cell.position.center);
        // The distance is sqrt(2) * radius * (0.85 + 0.25 * (1 - value)). That is about 1.56 radii
        // at value 0, closing to about 1.20 radii at value 1.
        viewPosition.center.relocateRadial(sqrt * cell.position.radius * (0.85 + 0.25 * (1 - appearFactor.getValue())), outerAngle);
    }


    void appear(Cell cell, double outerAngle) {
        this.cell = cell;
        this.outerAngle = outerAngle;
        appearFactor.appear(MovementType.approach, 2);
        // Rotates the drawn corner to match its diagonal; outerAngle PI/4 gives angle 0.
        viewPosition.angle = outerAngle - PI/4;
        viewPosition.radius = 0.3f * cell.position.radius;
    }


    void destroy() {
        appearFactor.destroy(MovementType.lighty, 3);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getProgress() == 0;
    }
}
