package yio.tro.kladom.menu;

import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

/**
 * A touch is a click when the finger never went farther than a small distance from where it came
 * down.
 */
public class ClickDetector {

    private PointYio touchDownPoint;
    private float maxDistance;
    private boolean clicked;


    public ClickDetector() {
        touchDownPoint = new PointYio();
        maxDistance = 0;
        clicked = false;
    }


    public void onTouchDown(PointYio touchPoint) {
        touchDownPoint.setBy(touchPoint);
        maxDistance = 0;
        clicked = false;
    }


    public void onTouchDrag(PointYio touchPoint) {
        maxDistance = Math.max(maxDistance, touchDownPoint.distanceTo(touchPoint));
    }


    public void onTouchUp(PointYio touchPoint) {
        onTouchDrag(touchPoint);
        clicked = maxDistance < 0.03f * GraphicsYio.width;
    }


    public boolean isClicked() {
        return clicked;
    }
}
