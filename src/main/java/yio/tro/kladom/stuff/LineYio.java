/*
 * A reusable line segment made of two owned points and a thickness. reset zeroes both points and
 * the thickness, so a pooled instance starts empty. setStart and setFinish fill the owned points
 * through setBy instead of storing the given objects.
 */
package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class LineYio implements ReusableYio {

    public PointYio start, finish;
    public float thickness;


    public LineYio() {
        start = new PointYio();
        finish = new PointYio();
        reset();
    }


    @Override
    public void reset() {
        start.reset();
        finish.reset();
        thickness = 0;
    }


    public void setStart(PointYio pointYio) {
        start.setBy(pointYio);
    }


    public void setFinish(PointYio pointYio) {
        finish.setBy(pointYio);
    }


    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
