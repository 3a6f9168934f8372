/*
 * Keeps the interface elements in one list, ordered bottom to top, and the scenes in another, and
 * drives both. Each frame move() advances the shown scenes, then the elements that are visible or
 * appearing, and then lets at most one element perform its action. Touch events first update the
 * shared ClickDetector and then walk the element list from its end, so the element drawn last is
 * asked first. The first touchable, appearing element that accepts the event takes it, and that
 * element's qualifying ancestors are sent the same event. Hotkeys are checked in the same top-down
 * order.
 */
package yio.tro.kladom.menu;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Holds the elements of all scenes in drawing order (the last one is on top), moves them and
 * passes touches and hotkeys to them, topmost first, until one takes it.
 */
public class MenuControllerYio {

    public YioGdxGame yioGdxGame;
    /**
     * Index 0 is drawn first and asked last. The touch, hotkey and action loops all walk this list
     * from its end.
     */
    public ArrayList<InterfaceElement> elements;
    public ArrayList<SceneYio> scenes;
    /**
     * One detector serves every element. It is fed before any element sees the event, so the click
     * state is already set for the touch up when an element's touchUp runs.
     */
    public ClickDetector clickDetector;
    /**
     * Sized from GraphicsYio when the controller is built, and not updated anywhere in this class.
     */
    public RectangleYio screenArea;
    private BackgroundYio currentBackground;
    /**
     * Reused for every event, so no point is allocated per touch.
     */
    private PointYio touchPoint;
    /**
     * Scratch list returned by getParents. Each call clears and refills it, so a caller must not
     * hold on to it across calls.
     */
    private ArrayList<InterfaceElement> parents;


    public MenuControllerYio(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        elements = new ArrayList<>();
        scenes = new ArrayList<>();
        clickDetector = new ClickDetector();
        screenArea = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        currentBackground = null;
        touchPoint = new PointYio();
        parents = new ArrayList<>();
        // Runs after every field is set, so SceneYio is handed a controller whose lists and
        // detector already exist.
        SceneYio.onMenuControllerCreated(this);
    }


    public void move() {
        // index loops: scenes and reactions may add elements and scenes meanwhile
        for (int i = 0; i < scenes.size(); i++) {
            SceneYio sceneYio = scenes.get(i);
            if (!sceneYio.isCurrentlyVisible()) continue;
            sceneYio.move();
        }

        for (int i = 0; i < elements.size(); i++) {
            InterfaceElement element = elements.get(i);
            // Skipped only when the element is both invisible and out of its appear state. An
            // appearing element moves even before it is visible.
            if (!element.isVisible() && !element.getFactor().isInAppearState()) continue;
            element.move();
        }

        // Runs after every element has moved, so an action sees this frame's state.
        checkToPerformActions();
    }


    /**
     * At most one element acts per frame.
     */
    private void checkToPerformActions() {
        // Topmost first. Only appearing elements may act, and the first one that returns true ends
        // the search for this frame.
        for (int i = elements.size() - 1; i >= 0; i--) {
            InterfaceElement element = elements.get(i);
            if (!element.getFactor().isInAppearState()) continue;
            if (element.checkToPerformAction()) return;
        }
    }


    public boolean touchDown(int x, int y, int pointer) {
        touchPoint.set(x, y);
        clickDetector.onTouchDown(touchPoint);
        // The first element returning true takes the touch, and elements below it never see it.
        // For example, a button lying over a scrollable area takes the tap instead of the area.
        for (int i = elements.size() - 1; i >= 0; i--) {
            InterfaceElement element = elements.get(i);
            if (!isTouchAllowed(element)) continue;
            // Set even on elements that go on to decline the touch, so currentTouch always holds
            // the latest point tested.
            element.currentTouch.set(x, y);
            if (!element.touchDown()) continue;
            // Ancestors are told only after the child accepted. Their return values are ignored.
            for (InterfaceElement parent : getParents(element)) {
                parent.touchDown();
            }
            return true;
        }
        return false;
    }


    public boolean touchDrag(int x, int y, int pointer) {
        touchPoint.set(x, y);
        clickDetector.onTouchDrag(touchPoint);
        for (int i = elements.size() - 1; i >= 0; i--) {
            InterfaceElement element = elements.get(i);
            if (!isTouchAllowed(element)) continue;
            element.currentTouch.set(x, y);
            if (!element.touchDrag()) continue;
            for (InterfaceElement parent : getParents(element)) {
                parent.touchDrag();
            }
            return true;
        }
        return false;
    }


    public boolean touchUp(int x, int y, int pointer) {
        touchPoint.set(x, y);
        // The click decision is made here, before the loop, so an element's touchUp can already
        // read it.
        clickDetector.onTouchUp(touchPoint);
        for (int i = elements.size() - 1; i >= 0; i--) {
            InterfaceElement element = elements.get(i);
            if (!isTouchAllowed(element)) continue;
            element.currentTouch.set(x, y);
            if (!element.touchUp()) continue;
            for (InterfaceElement parent : getParents(element)) {
                parent.touchUp();
            }
            return true;
        }
        return false;
    }


    /**
     * The touchable shown ancestors of an element, with the current touch given to them. A touch
     * taken by an element is also passed to these, so a scrolling area scrolls when the drag
     * starts on one of its children.
     */
    private ArrayList<InterfaceElement> getParents(InterfaceElement element) {
        parents.clear();
        // The walk stops only at a null parent. An ancestor that fails isTouchAllowed is skipped,
        // but the walk goes on past it to higher ancestors.
        for (InterfaceElement parent = element.getParent(); parent != null; parent = parent.getParent()) {
            if (!isTouchAllowed(parent)) continue;
            // Each ancestor gets the child's point, not a point of its own.
            parent.currentTouch.setBy(element.currentTouch);
            parents.add(parent);
        }
        return parents;
    }


    private boolean isTouchAllowed(InterfaceElement element) {
        // Both conditions are needed: a touchable element that is fading out gets no touches.
        return element.isTouchable() && element.getFactor().isInAppearState();
    }


    /**
     * Presses the topmost shown element that has this hotkey. Returns false when there is none.
     */
    public boolean onKeyPressed(int keycode) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            InterfaceElement element = elements.get(i);
            // An element whose keycode does not match is skipped even when it is on top.
            if (element.getHotkeyKeycode() != keycode) continue;
            if (!element.getFactor().isInAppearState()) continue;
            // Only the topmost match is pressed; any lower elements with the same hotkey are left
            // alone.
            element.pressArtificially(keycode);
            return true;
        }
        return false;
    }


    public void addElement(InterfaceElement element) {
        elements.add(element);
    }


    public void addScene(SceneYio sceneYio) {
        scenes.add(sceneYio);
    }


    /**
     * Destroys every shown scene except the given one.
     */
    public void destroyOtherScenes(SceneYio exception) {
        for (SceneYio sceneYio : scenes) {
            if (sceneYio == exception) continue;
            if (!sceneYio.isCurrentlyVisible()) continue;
            sceneYio.destroy();
        }
    }


    public void forceElementToTop(InterfaceElement element) {
        // Removing and then adding moves the element to the end of the list, so it is drawn last
        // and asked first. If the element was absent, remove does nothing and the element is
        // simply appended.
        elements.remove(element);
        elements.add(element);
    }


    public void forceElementsToTop(ArrayList<InterfaceElement> list) {
        // The moved elements keep their order from the given list, above every other element.
        elements.removeAll(list);
        elements.addAll(list);
    }


    public void setCurrentBackground(BackgroundYio backgroundYio) {
        currentBackground = backgroundYio;
    }


    /**
     * The background of the last created scene that has one.
     */
    public BackgroundYio getCurrentBackground() {
        return currentBackground;
    }


    public void showVisibleElementsInConsole() {
        System.out.println();
        System.out.println("MenuControllerYio.showVisibleElementsInConsole");
        // Prints only visible elements, each with its view position as x, y, width and height.
        for (InterfaceElement element : elements) {
            if (!element.isVisible()) continue;
            RectangleYio pos = element.getViewPosition();
            System.out.println(element + ": " + pos.x + ", " + pos.y + ", " + pos.width + ", " + pos.height);
        }
    }
}
