/*
 * Keeps a current and a target position and zoom. Input and focus calls set the targets, and move
 * eases the current values toward them each frame. apply then copies them into the shared
 * orthographic camera and recomputes frame, the visible world rectangle. Dragging is the
 * exception: it moves the position directly, with no easing. Positions are clamped to the size
 * manager's level bounds, and zoom to the range from MIN_ZOOM to maxZoom. maxZoom comes from the
 * level size once onBasicStuffCreated runs. Before createCamera, apply updates only frame.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.graphics.OrthographicCamera;

import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Moves the orthographic camera of the field: drag to pan, mouse wheel and double tap to zoom, and
 * smooth focusing on a target. Codes are "x y zoom", with x and y as parts of the level bounds,
 * e.g. "0.5 0.5 1.0" for the middle of the level at zoom 1.
 */
public class CameraController {

    /**
     * Closest allowed view; an orthographic zoom scales the visible area, so lower values magnify.
     */
    private static final float MIN_ZOOM = 0.4f;
    GameController gameController;
    public OrthographicCamera orthoCam;
    public RectangleYio frame;
    PointYio position;
    PointYio targetPosition;
    float zoom;
    float targetZoom;
    float maxZoom;
    boolean locked;
    boolean touched;
    PointYio lastTouch;
    /**
     * A value of 0 means no tap is pending, so the next tap cannot complete a double tap.
     */
    long lastTapTime;
    PointYio lastTapPoint;


    public CameraController(GameController gameController) {
        this.gameController = gameController;
        orthoCam = null;
        frame = new RectangleYio();
        position = new PointYio();
        targetPosition = new PointYio();
        lastTouch = new PointYio();
        lastTapPoint = new PointYio();
        defaultValues();
    }


    public void defaultValues() {
        position.x = 0;
        position.y = 0;
        targetPosition.setBy(position);
        zoom = 1;
        targetZoom = 1;
        // A provisional ceiling, kept until onBasicStuffCreated sets one from the level size.
        maxZoom = 2;
        locked = false;
        touched = false;
        forgetAboutLastTap();
        updateFrame();
    }


    public void createCamera() {
        orthoCam = gameController.yioGdxGame.gameView.orthoCam;
        apply();
    }


    public void onBasicStuffCreated() {
        // Lets the player zoom out 20% past the zoom that fits the whole level, never below
        // MIN_ZOOM; e.g. a fit zoom of 2.5 gives a maxZoom of 3.
        maxZoom = Math.max(MIN_ZOOM, 1.2f * getFitZoom());
    }


    public void onAdvancedStuffCreated() {
        apply();
    }


    public void move() {
        // Each frame covers a tenth of the way left, and the last bit snaps to the target.
        position.x += 0.1f * (targetPosition.x - position.x);
        position.y += 0.1f * (targetPosition.y - position.y);
        zoom += 0.1f * (targetZoom - zoom);
        // The easing only approaches the target, so values within half a unit and 0.001 of zoom
        // snap exactly and movement ends.
        if (!isMoving()) {
            position.setBy(targetPosition);
            zoom = targetZoom;
        }
        apply();
    }


    public boolean isMoving() {
        if (Math.abs(targetPosition.x - position.x) > 0.5f) return true;
        if (Math.abs(targetPosition.y - position.y) > 0.5f) return true;
        return Math.abs(targetZoom - zoom) > 0.001f;
    }


    private void apply() {
        updateFrame();
        if (orthoCam == null) return;
        orthoCam.position.set(position.x, position.y, 0);
        orthoCam.zoom = zoom;
        orthoCam.update();
    }


    private void updateFrame() {
        // The visible area is w and h times zoom, centred on position; e.g. zoom 2 with w 480 and
        // h 800 shows 960 by 1600 units.
        frame.width = zoom * gameController.w;
        frame.height = zoom * gameController.h;
        frame.x = position.x - frame.width / 2;
        frame.y = position.y - frame.height / 2;
    }


    public void onTouchDown(PointYio screenPoint) {
        if (locked) return;
        touched = true;
        lastTouch.setBy(screenPoint);
    }


    public void onTouchDrag(PointYio screenPoint) {
        if (!touched) return;
        // The screen delta, scaled by zoom, moves the view opposite to the finger. The target
        // follows, so move does not pull the view back.
        position.x -= zoom * (screenPoint.x - lastTouch.x);
        position.y -= zoom * (screenPoint.y - lastTouch.y);
        limitPoint(position);
        targetPosition.setBy(position);
        lastTouch.setBy(screenPoint);
        apply();
    }


    public void onTouchUp(PointYio screenPoint) {
        if (!touched) return;
        touched = false;
        // A touch counts as a tap only when the controller reports it as a click.
        if (!gameController.touchedAsClick()) return;
        onTap(screenPoint);
    }


    private void onTap(PointYio screenPoint) {
        long time = System.currentTimeMillis();
        // Two taps within 300 ms and within 5% of w form a double tap; e.g. w 480 allows 24 units
        // between them.
        if (time - lastTapTime < 300 && lastTapPoint.distanceTo(screenPoint) < 0.05f * gameController.w) {
            onDoubleTap(screenPoint);
            // The pending tap is cleared, so a third quick tap starts a new pair rather than
            // making another double tap.
            forgetAboutLastTap();
            return;
        }
        lastTapTime = time;
        lastTapPoint.setBy(screenPoint);
    }


    /**
     * Zooms in on the tapped point, or back out to the whole level when already zoomed in.
     */
    private void onDoubleTap(PointYio screenPoint) {
        // Zooming in is allowed while targetZoom is above 0.6: a zoom of 1 halves to 0.5, and the
        // next double tap, failing the test, shows the whole level.
        if (targetZoom > 1.5f * MIN_ZOOM) {
            // The tap's offset from the screen centre, scaled into world units, so the tapped
            // point becomes the new centre.
            targetPosition.x = position.x + zoom * (screenPoint.x - 0.5f * gameController.w);
            targetPosition.y = position.y + zoom * (screenPoint.y - 0.5f * gameController.h);
            limitPoint(targetPosition);
            setTargetZoomLevel(targetZoom / 2);
            return;
        }
        RectangleYio bounds = getBounds();
        targetPosition.x = bounds.x + bounds.width / 2;
        targetPosition.y = bounds.y + bounds.height / 2;
        setTargetZoomLevel(getFitZoom());
    }


    public void forgetAboutLastTap() {
        lastTapTime = 0;
    }


    public void onMouseWheelScrolled(int amount) {
        if (locked) return;
        // Each wheel step changes zoom by 20%: from 1, one step out gives 1.2 and one step in
        // gives 0.8, before clamping.
        setTargetZoomLevel(targetZoom * (1 + 0.2f * amount));
    }


    public void setTargetZoomLevel(float targetZoom) {
        this.targetZoom = limitZoom(targetZoom);
    }


    /**
     * Jumps without easing by setting the current and target values alike.
     */
    public void focusImmediately(PointYio point, double zoom) {
        position.x = point.x;
        position.y = point.y;
        limitPoint(position);
        targetPosition.setBy(position);
        this.zoom = limitZoom((float) zoom);
        targetZoom = this.zoom;
        apply();
    }


    /**
     * Takes a camera code and moves there smoothly.
     */
    public void focusSlowly(String code) {
        String[] args = code.split(" ");
        RectangleYio bounds = getBounds();
        // Code values are fractions of the bounds; e.g. 0.25 with bounds x 0 and width 400 gives x
        // 100.
        targetPosition.x = bounds.x + Float.valueOf(args[0]) * bounds.width;
        targetPosition.y = bounds.y + Float.valueOf(args[1]) * bounds.height;
        limitPoint(targetPosition);
        setTargetZoomLevel(Float.valueOf(args[2]));
    }


    /**
     * Shows the whole level, centered.
     */
    public void automaticallyDetectZoomValue() {
        RectangleYio bounds = getBounds();
        PointYio center = new PointYio();
        center.x = bounds.x + bounds.width / 2;
        center.y = bounds.y + bounds.height / 2;
        focusImmediately(center, getFitZoom());
    }


    private float getFitZoom() {
        RectangleYio bounds = getBounds();
        // The larger ratio makes both sides fit; e.g. a 960 by 800 level with w 480 and h 800
        // needs zoom 2.
        return Math.max(bounds.width / gameController.w, bounds.height / gameController.h);
    }


    private float limitZoom(float value) {
        if (value < MIN_ZOOM) return MIN_ZOOM;
        if (value > maxZoom) return maxZoom;
        return value;
    }


    private void limitPoint(PointYio point) {
        RectangleYio bounds = getBounds();
        point.x = Math.max(bounds.x, Math.min(bounds.x + bounds.width, point.x));
        point.y = Math.max(bounds.y, Math.min(bounds.y + bounds.height, point.y));
    }


    public void setLock(boolean locked) {
        this.locked = locked;
        if (locked) {
            // Clearing touched ends any drag in progress; further drags do nothing until a new
            // touch down.
            touched = false;
        }
    }


    public boolean isCircleInViewFrame(CircleYio circleYio) {
        return isPointInViewFrame(circleYio.center, circleYio.radius);
    }


    public boolean isPointInViewFrame(PointYio point, float offset) {
        // offset widens the frame on every side, so a circle counts as visible while its bounding
        // box overlaps the frame.
        if (point.x < frame.x - offset) return false;
        if (point.x > frame.x + frame.width + offset) return false;
        if (point.y < frame.y - offset) return false;
        return point.y <= frame.y + frame.height + offset;
    }


    public String encode() {
        RectangleYio bounds = getBounds();
        // The reverse of decode: position as fractions of the bounds and zoom, each rounded to two
        // places; e.g. x 100 within bounds 0 to 400 gives 0.25.
        return round((position.x - bounds.x) / bounds.width) + " " +
                round((position.y - bounds.y) / bounds.height) + " " +
                round(zoom);
    }


    public void decode(String source) {
        String[] args = source.split(" ");
        // Codes with fewer than three parts are ignored, and the camera stays where it is.
        if (args.length < 3) return;
        RectangleYio bounds = getBounds();
        PointYio point = new PointYio();
        point.x = bounds.x + Float.valueOf(args[0]) * bounds.width;
        point.y = bounds.y + Float.valueOf(args[1]) * bounds.height;
        focusImmediately(point, Float.valueOf(args[2]));
    }


    private double round(double value) {
        // Keeps two decimals, e.g. 0.4567 becomes 0.46.
        return Math.round(value * 100) / 100d;
    }


    private RectangleYio getBounds() {
        return gameController.sizeManager.position;
    }
}
