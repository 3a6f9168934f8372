/*
 * A subclass supplies onLongTapDetected. The owner feeds it touch down, drag and up events and
 * calls move each frame. move fires the callback once a touch has stayed down and in place long
 * enough.
 */
package yio.tro.kladom.stuff;

/**
 * Reports a touch that is held in place for LONG_TAP_TIME milliseconds.
 */
public abstract class LongTapDetector {

    private static final long LONG_TAP_TIME = 500;

    private final PointYio initialTouch;
    private long touchDownTime;
    private boolean touched;


    public LongTapDetector() {
        initialTouch = new PointYio();
        touched = false;
    }


    public void onTouchDown(PointYio touchPoint) {
        touched = true;
        touchDownTime = System.currentTimeMillis();
        initialTouch.setBy(touchPoint);
    }


    public void onTouchDrag(PointYio touchPoint) {
        if (!touched) return;
        // A finger that moves away is dragging, not holding.
        if (initialTouch.distanceTo(touchPoint) > 0.03f * GraphicsYio.width) {
            touched = false;
        }
    }


    public void onTouchUp(PointYio touchPoint) {
        touched = false;
    }


    public void move() {
        if (!touched) return;
        if (System.currentTimeMillis() - touchDownTime < LONG_TAP_TIME) return;
        // touched is cleared before the callback, so one hold fires it at most once even though
        // move keeps running.
        touched = false;
        onLongTapDetected();
    }


    public abstract void onLongTapDetected();
}
