/*
 * Animates an icon over a cell. spawn centers it on the cell and sets a target radius of 0.95 cell
 * radii. As the factor rises, the radius shrinks from 1.5 times the target down to the target, and
 * it grows back while destroying until the value reaches zero.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmDropIcon implements ReusableYio{

    Cell cell;
    public CircleYio position;
    public FactorYio appearFactor;
    float targetRadius;
    public boolean selected;


    public HcmDropIcon() {
        position = new CircleYio();
        appearFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        targetRadius = 0;
        selected = false;
    }


    void move() {
        // The radius is recomputed only when the factor's move returns true.
        if (appearFactor.move()) updateRadius();
    }


    void spawn(Cell cell) {
        this.cell = cell;
        position.center.setBy(cell.position.center);
        position.radius = 0;
        targetRadius = 0.95f * cell.position.radius;
        appearFactor.appear(MovementType.inertia, 2);
    }


    void destroy() {
        appearFactor.destroy(MovementType.lighty, 4);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    private void updateRadius() {
        // Example: value 0 gives 1.5 * target, value 0.5 gives 1.25 * target, and value 1 gives
        // exactly the target.
        position.radius = targetRadius + (1 - appearFactor.getValue()) * 0.5f * targetRadius;
    }
}
