/*
 * Scrolls its children vertically. Each frame, onMove rebuilds the scroll limit from the lowest
 * child. While a finger drags the area, the engine takes the movement directly; after release, the
 * engine keeps sliding with decaying speed. InterfaceElement.updateViewPosition adds the engine's
 * value to every child's drawn y through getChildrenScrollOffset.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * An area whose children scroll up and down when it is dragged. It can scroll as far as its
 * lowest child reaches below it.
 */
public class ScrollableAreaYio extends InterfaceElement<ScrollableAreaYio> {

    ScrollEngineYio scrollEngineYio;
    boolean touchedCurrently;
    float lastTouchY;


    public ScrollableAreaYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        scrollEngineYio = new ScrollEngineYio();
    }


    @Override
    protected ScrollableAreaYio getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderScrollableAreaYio;
    }


    public ScrollEngineYio getScrollEngineYio() {
        return scrollEngineYio;
    }


    @Override
    protected float getChildrenScrollOffset() {
        // A positive value moves all children up by that many pixels.
        return scrollEngineYio.value;
    }


    @Override
    public void onMove() {
        // The limit is recomputed before any movement, so children added or moved are reflected on
        // the same frame.
        updateLimit();
        // Inertia is applied only while the area is not held; while it is held, only drags move
        // it.
        if (!touchedCurrently) {
            scrollEngineYio.move();
        }
    }


    private void updateLimit() {
        float lowestY = position.y;
        // Scans all controller elements each frame and keeps only direct children.
        for (InterfaceElement element : menuControllerYio.elements) {
            if (element.getParent() != this) continue;
            lowestY = Math.min(lowestY, element.position.y);
        }
        // The limit is the distance from the area's bottom to the lowest child's bottom, plus 3%
        // of screen height; with the area at y = 200, the lowest child at -300 and a height of
        // 1000, the limit is 530.
        scrollEngineYio.limit = position.y - lowestY + 0.03f * GraphicsYio.height;
        // No child lies below the area's bottom, so scrolling is disabled.
        if (lowestY == position.y) {
            scrollEngineYio.limit = 0;
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Every appearance starts scrolled back to 0.
        scrollEngineYio.reset();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        lastTouchY = currentTouch.y;
        // Touching stops any remaining inertia.
        scrollEngineYio.speed = 0;
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        // Moving the finger up gives a positive delta and scrolls the children up.
        scrollEngineYio.drag(currentTouch.y - lastTouchY);
        lastTouchY = currentTouch.y;
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    /**
     * How far the area is scrolled (pixels, children move up by it), with inertia after a drag.
     */
    public static class ScrollEngineYio {

        public float value;
        /**
         * Set from the children every frame; never below 0.
         */
        public float limit;
        float speed;


        public void reset() {
            value = 0;
            speed = 0;
        }


        void drag(float delta) {
            // The last drag step becomes the speed, so the motion continues after release.
            speed = delta;
            value += delta;
            applyLimit();
        }


        void move() {
            if (speed == 0) return;
            value += speed;
            // Speed decays by 10% per call and drops to zero once it is under 0.5; starting from
            // 20, it stops after 36 calls.
            speed *= 0.9f;
            if (Math.abs(speed) < 0.5f) speed = 0;
            applyLimit();
        }


        private void applyLimit() {
            // value is clamped to [0, limit], and reaching either end stops inertia; with a limit
            // of 0, both checks leave the value at 0.
            if (value > limit) {
                value = limit;
                speed = 0;
            }
            if (value < 0) {
                value = 0;
                speed = 0;
            }
        }
    }
}
