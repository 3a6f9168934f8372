/*
 * Pairs a cell with its own selection engine so a highlight on that cell can be animated; move
 * advances the engine, and reset clears both for pooled reuse.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmCellEffect implements ReusableYio{

    public Cell cell;
    public SelectionEngineYio selectionEngineYio;


    public HcmCellEffect() {
        selectionEngineYio = new SelectionEngineYio();
    }


    @Override
    public void reset() {
        selectionEngineYio.reset();
        cell = null;
    }


    void move() {
        selectionEngineYio.move();
    }
}
