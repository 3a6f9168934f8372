/*
 * Axis-aligned rectangle stored as a corner (x, y) plus width and height, reusable from a pool.
 * The increase methods grow it in place, and isPointInside tests a point against its edges,
 * optionally widened by an offset.
 */
package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class RectangleYio implements ReusableYio {

    public float x, y, width, height;


    public RectangleYio() {
    }


    public RectangleYio(double x, double y, double width, double height) {
        set(x, y, width, height);
    }


    @Override
    public void reset() {
        set(0, 0, 0, 0);
    }


    /**
     * Values are narrowed to float, so doubles lose precision here.
     */
    public void set(double x, double y, double width, double height) {
        this.x = (float) x;
        this.y = (float) y;
        this.width = (float) width;
        this.height = (float) height;
    }


    public void setBy(RectangleYio rectangleYio) {
        set(rectangleYio.x, rectangleYio.y, rectangleYio.width, rectangleYio.height);
    }


    /**
     * The square that bounds the circle.
     */
    public void setBy(CircleYio circleYio) {
        set(circleYio.center.x - circleYio.radius, circleYio.center.y - circleYio.radius,
                2 * circleYio.radius, 2 * circleYio.radius);
    }


    /**
     * Grows by the value on every side.
     */
    public void increase(double value) {
        x -= value;
        y -= value;
        width += 2 * value;
        height += 2 * value;
    }


    /**
     * Grows by the value on the given side only.
     */
    public void increase(double value, Direction direction) {
        // Growing up or right only adds to the size; growing down or left also moves the corner so
        // the opposite edge stays put. Example: x 10, width 5, grown left by 3, gives x 7 and
        // width 8, so the right edge is still at 15.
        switch (direction) {
            case up:
                height += value;
                break;
            case right:
                width += value;
                break;
            case down:
                y -= value;
                height += value;
                break;
            case left:
                x -= value;
                width += value;
                break;
        }
    }


    public boolean isPointInside(PointYio pointYio) {
        return isPointInside(pointYio, 0);
    }


    public boolean isPointInside(PointYio pointYio, float offset) {
        // Points exactly on an edge count as inside, and a negative offset shrinks the tested
        // area.
        return pointYio.x >= x - offset && pointYio.x <= x + width + offset &&
                pointYio.y >= y - offset && pointYio.y <= y + height + offset;
    }
}
