/*
 * Animates one corner marker set on a diagonal around either a unit or a cell, depending on type.
 * An appear overload fixes the anchor and direction and starts the factor. Each move then advances
 * the factor and recomputes the position from the anchor's current center and radius. Walk-command
 * corners start destroying themselves once fully shown, while unit-selection corners wait for
 * destroy; callers drop the corner once isReadyToBeRemoved holds.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

import static java.lang.Math.PI;

public class HcmCorner implements ReusableYio{

    public CircleYio viewPosition;
    public FactorYio appearFactor;
    Unit unit;
    double outerAngle;
    /**
     * Square root of 2: at distance sqrt * r along a diagonal, the marker sits on the corner of
     * the square drawn around a circle of radius r.
     */
    double sqrt;
    public HcmCType type;
    Cell hookCell;


    public HcmCorner() {
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
        sqrt = Math.sqrt(2);
    }


    @Override
    public void reset() {
        unit = null;
        viewPosition.reset();
        appearFactor.reset();
        type = HcmCType.unit_selection;
        hookCell = null;
    }


    void move() {
        appearFactor.move();
        updateViewPosition();

        checkToSelfDestroy();
    }


    private void checkToSelfDestroy() {
        if (type != HcmCType.walk_command) return;
        if (appearFactor.getValue() < 1) return;
        if (appearFactor.isInDestroyState()) return;
        appearFactor.destroy(MovementType.lighty, 3);
    }


    private void updateViewPosition() {
        double distance;

        switch (type){
            default:
            case unit_selection:
                viewPosition.center.setBy(unit.viewPosition.center);
                // As the value rises from 0 to 1, the multiplier falls from 1.1 to 0.85, so the
                // corner closes in toward the unit.
                distance = sqrt * unit.cell.position.radius * (0.85 + 0.25 * (1 - appearFactor.getValue()));
                break;
            case walk_command:
                viewPosition.center.setBy(hookCell.position.center);
                float factor = appearFactor.getValue();
                // Past the appear state, factor climbs from 1 to 2 as the value falls, so the
                // multiplier goes from 1.35 to 1.5 and the corner keeps drifting outward while
                // fading.
                if (!appearFactor.isInAppearState())  factor = 2 - factor;
                distance = sqrt * hookCell.position.radius * (1.2 + 0.15 * factor);
                break;
        }

        viewPosition.center.relocateRadial(distance, outerAngle);
    }


    void appear(Unit unit, double outerAngle) {
        this.unit = unit;
        this.outerAngle = outerAngle;
        appearFactor.appear(MovementType.approach, 2.5);
        viewPosition.angle = outerAngle - PI/4;
        viewPosition.radius = 0.3f * unit.cell.position.radius;
    }


    /**
     * This overload leaves type unchanged, so setType(walk_command) is needed before move;
     * otherwise the unit_selection branch reads unit.
     */
    void appear(Cell hookCell, double outerAngle) {
        this.hookCell = hookCell;
        this.outerAngle = outerAngle;
        appearFactor.appear(MovementType.approach, 4);
        viewPosition.angle = outerAngle - PI/4;
        viewPosition.radius = 0.16f * hookCell.position.radius;
    }


    void destroy() {
        appearFactor.destroy(MovementType.lighty, 5);
    }


    public void setHookCell(Cell hookCell) {
        this.hookCell = hookCell;
    }


    public void setType(HcmCType type) {
        this.type = type;
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getProgress() == 0;
    }
}
