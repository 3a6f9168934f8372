/*
 * Holds one pooled unit order: its type, its target cell, and the standing cell chosen on the way
 * there. reset empties it for reuse, while setBaseValues makes intermediateCell equal targetCell,
 * which BrainComponent reads as "no standing cell chosen yet".
 */
package yio.tro.kladom.game.general.units;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class Command implements ReusableYio, Encodeable {

    public CommandType type;
    public Cell targetCell;
    public Unit unit;
    public Cell intermediateCell;


    @Override
    public void reset() {
        unit = null;
        type = null;
        targetCell = null;
        intermediateCell = null;
    }


    void setBaseValues(Unit unit, CommandType type, Cell targetCell) {
        this.unit = unit;
        this.type = type;
        this.targetCell = targetCell;
        intermediateCell = targetCell;
    }


    @Override
    public String encode() {
        // Target coordinates followed by the type, separated by single spaces.
        return targetCell.x + " " + targetCell.y + " " + type;
    }


    @Override
    public String toString() {
        return "[" + type + " " + targetCell + " " + intermediateCell + "]";
    }
}
