/*
 * Holds a circle taken from a cell's position together with a selection engine. spawn sets the
 * circle from the cell and applies the selection, move advances the engine, and reset clears both
 * for pooled reuse.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmMineralEffect implements ReusableYio{

    public CircleYio position;
    public SelectionEngineYio selectionEngineYio;


    public HcmMineralEffect() {
        position = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    @Override
    public void reset() {
        position.reset();
        selectionEngineYio.reset();
    }


    void spawn(Cell cell) {
        position.setBy(cell.position);
        selectionEngineYio.applySelection();
    }


    void move() {
        selectionEngineYio.move();
    }
}
