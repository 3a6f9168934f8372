/*
 * Pairs a cell with the fog value its fogFactor is fading toward; it becomes removable once the
 * factor exactly equals that target.
 */
package yio.tro.kladom.game.general.fog;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class FmViewItem implements ReusableYio {

    public Cell cell;
    float targetValue;


    @Override
    public void reset() {
        cell = null;
        targetValue = 0;
    }


    void move() {
        cell.fogFactor.move();
    }


    boolean isReadyToBeRemoved() {
        return cell.fogFactor.getValue() == targetValue;
    }

}
