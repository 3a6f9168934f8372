package yio.tro.kladom.stuff.posmap;

import yio.tro.kladom.stuff.PointYio;

/**
 * An object kept in a PosMapYio by its posMapPosition.
 */
public abstract class AbstractPmObjectYio {

    public PointYio posMapPosition;
    int sectorX;
    int sectorY;
    boolean inPosMap;


    public AbstractPmObjectYio() {
        posMapPosition = new PointYio();
    }


    protected abstract void updatePosMapPosition();
}
