/*
 * Holds a circle as a center point, a float radius and an angle in radians, which
 * GraphicsYio.drawByCircle turns into degrees for rotation.
 */
package yio.tro.kladom.stuff;

public class CircleYio {

    public PointYio center;
    public float radius;
    public double angle;


    public CircleYio() {
        center = new PointYio();
        reset();
    }


    public void reset() {
        center.reset();
        radius = 0;
        angle = 0;
    }


    public void setBy(CircleYio circleYio) {
        center.setBy(circleYio.center);
        radius = circleYio.radius;
        angle = circleYio.angle;
    }


    /**
     * Accepts a double and narrows it to the float field.
     */
    public void setRadius(double radius) {
        this.radius = (float) radius;
    }


    public void setAngle(double angle) {
        this.angle = angle;
    }
}
