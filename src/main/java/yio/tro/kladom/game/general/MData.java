/*
 * Holds a mineral's colour, type and quantity, compares two of them by look, and converts them to
 * and from a space-separated text form.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class MData implements ReusableYio, Encodeable {

    // # mineral data (important values)

    public MColor color;
    public int quantity;
    public MType type;


    public MData() {
        reset();
    }


    @Override
    public void reset() {
        color = null;
        type = null;
        quantity = 0;
    }


    public void setBy(MData src) {
        this.color = src.color;
        this.type = src.type;
        this.quantity = src.quantity;
    }


    public void setValues(MColor color, MType type, int quantity) {
        this.color = color;
        this.type = type;
        this.quantity = quantity;
    }


    /**
     * True only when the colours match and the two types are gear and studded_ring in either
     * order; two equal types give false.
     */
    public boolean doesLookKindaSimilarTo(MData another) {
        if (color != another.color) return false;
        if (!doesIconLookKindaSimilarTo(another.type)) return false;

        return true;
    }


    private boolean doesIconLookKindaSimilarTo(MType another) {
        if (another == MType.studded_ring && type == MType.gear) return true;
        if (another == MType.gear && type == MType.studded_ring) return true;

        return false;
    }


    @Override
    public String encode() {
        // Produces colour, type and quantity separated by spaces; a reset instance gives "null
        // null 0".
        return "" + color + " " + type + " " + quantity;
    }


    public void decode(String source) {
        reset();
        // Strings shorter than three characters keep the reset values; otherwise an unknown name
        // makes valueOf throw, and fewer than three parts cause an index error.
        if (source.length() < 3) return;

        String[] split = source.split(" ");
        color = MColor.valueOf(split[0]);
        type = MType.valueOf(split[1]);
        quantity = Integer.valueOf(split[2]);
    }
}
