/*
 * Light source tied to one cell with a world-space radius, serialisable as the cell coordinates
 * plus the radius.
 */
package yio.tro.kladom.game.general.lighting;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;

public class Bulb implements Encodeable{

    public Cell cell;
    public float radius;


    public Bulb() {
        cell = null;
        radius = 0;
    }


    public void setCell(Cell cell) {
        this.cell = cell;
    }


    public void setRadius(float radius) {
        this.radius = radius;
    }


    @Override
    public String encode() {
        // Format is "x y radius" with the radius rounded; cell must be set before encoding.
        return cell.x + " " + cell.y + " " + Yio.roundUp(radius);
    }
}
