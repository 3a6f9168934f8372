/*
 * Mutable 2D point with float coordinates that can be reused from a pool: reset zeroes it, the
 * setters, add and relocateRadial change it in place, and angleTo and the distance methods only
 * read both points.
 */
package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class PointYio implements ReusableYio {

    public float x, y;


    @Override
    public void reset() {
        x = 0;
        y = 0;
    }


    public void set(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }


    public void setBy(PointYio pointYio) {
        x = pointYio.x;
        y = pointYio.y;
    }


    public void add(PointYio pointYio) {
        x += pointYio.x;
        y += pointYio.y;
    }


    /**
     * The angle is in radians, as Math.cos and Math.sin take it; for example, distance 2 at angle
     * 0 adds 2 to x and nothing to y.
     */
    public void relocateRadial(double distance, double angle) {
        x += distance * Math.cos(angle);
        y += distance * Math.sin(angle);
    }


    public float angleTo(PointYio pointYio) {
        return (float) Math.atan2(pointYio.y - y, pointYio.x - x);
    }


    public float distanceTo(PointYio pointYio) {
        return (float) Math.sqrt((pointYio.x - x) * (pointYio.x - x) + (pointYio.y - y) * (pointYio.y - y));
    }


    /**
     * Manhattan distance, without a square root.
     */
    public float fastDistanceTo(PointYio pointYio) {
        return Math.abs(pointYio.x - x) + Math.abs(pointYio.y - y);
    }
}
