/*
 * Spatial grid: each object sits in the sector list that holds its posMapPosition and records its
 * sector indices and a membership flag, so removing or moving an object touches at most two lists.
 * After an object moves, callers must call onObjectChangedPosition to keep it in the right sector.
 */
package yio.tro.kladom.stuff.posmap;

import java.util.ArrayList;

import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Splits an area into square sectors and keeps each object in the sector of its position.
 * Positions outside the area count for the nearest edge sector.
 */
public class PosMapYio {

    public RectangleYio position;
    public float sectorSize;
    public int width;
    public int height;
    private final ArrayList<AbstractPmObjectYio>[][] sectors;


    @SuppressWarnings("unchecked")
    public PosMapYio(RectangleYio position, float sectorSize) {
        // Copies the rectangle, so later changes to the caller's rectangle don't shift the grid.
        this.position = new RectangleYio();
        this.position.setBy(position);
        this.sectorSize = sectorSize;
        // One extra sector covers the remainder: a width of 100 with sectors of 30 gives 100 / 30
        // = 3, plus 1, so 4 columns.
        width = (int) (position.width / sectorSize) + 1;
        height = (int) (position.height / sectorSize) + 1;
        sectors = new ArrayList[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                sectors[x][y] = new ArrayList<>();
            }
        }
    }


    public ArrayList<AbstractPmObjectYio> getSector(int x, int y) {
        return sectors[x][y];
    }


    public ArrayList<AbstractPmObjectYio> getSectorByPosition(PointYio pointYio) {
        return sectors[getIndexX(pointYio)][getIndexY(pointYio)];
    }


    public void addObject(AbstractPmObjectYio object) {
        object.updatePosMapPosition();
        object.sectorX = getIndexX(object.posMapPosition);
        object.sectorY = getIndexY(object.posMapPosition);
        sectors[object.sectorX][object.sectorY].add(object);
        object.inPosMap = true;
    }


    /**
     * Uses the stored sector rather than the current position, which is the list the object was
     * actually put in.
     */
    public void removeObject(AbstractPmObjectYio object) {
        sectors[object.sectorX][object.sectorY].remove(object);
        object.inPosMap = false;
    }


    public void onObjectChangedPosition(AbstractPmObjectYio object) {
        if (!object.inPosMap) return;
        object.updatePosMapPosition();
        int x = getIndexX(object.posMapPosition);
        int y = getIndexY(object.posMapPosition);
        // An object that stays in the same sector needs no list changes.
        if (x == object.sectorX && y == object.sectorY) return;
        sectors[object.sectorX][object.sectorY].remove(object);
        object.sectorX = x;
        object.sectorY = y;
        sectors[x][y].add(object);
    }


    private int getIndexX(PointYio pointYio) {
        // The cast truncates toward zero and the clamp pulls outside points to the edge sectors;
        // for example, x 95 with origin 0 and size 30 gives index 3.
        int index = (int) ((pointYio.x - position.x) / sectorSize);
        return Math.max(0, Math.min(width - 1, index));
    }


    private int getIndexY(PointYio pointYio) {
        int index = (int) ((pointYio.y - position.y) / sectorSize);
        return Math.max(0, Math.min(height - 1, index));
    }
}
