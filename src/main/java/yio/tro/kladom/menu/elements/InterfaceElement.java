/*
 * Base of the menu elements. Subclasses supply the render system, the lifecycle hooks and the
 * touch handling, while the self-typed generic and getThis let every setter return the subclass
 * for chaining. On each frame, move advances appearFactor, rebuilds viewPosition from position
 * through the animation, and then calls onMove. A child ignores its own animation and copies its
 * parent's offset plus the parent's scroll offset. Layout setters read the parent's target
 * rectangle when they are called, so setParent and setSize must come before them.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.MenuParams;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Base of every menu element. Setters take screen fractions and return the element itself.
 * position is the target rectangle in pixels, viewPosition the animated one that is drawn.
 */
public abstract class InterfaceElement<T extends InterfaceElement<T>> {

    public MenuControllerYio menuControllerYio;
    public RectangleYio position;
    public RectangleYio viewPosition;
    /**
     * Progress of appearing and destroying; isVisible is true above 0, and getAlpha clamps it to
     * [0, 1].
     */
    protected FactorYio appearFactor;
    public PointYio currentTouch;
    protected InterfaceElement parent;
    protected AnimationYio animation;
    /**
     * Movement types for the factor; they default to the MenuParams values.
     */
    protected MovementType appearType, destroyType;
    protected double appearSpeed, destroySpeed;
    protected Reaction reaction;
    /**
     * Extra touch margin in pixels, converted from a fraction of screen width.
     */
    protected float touchOffset;
    /**
     * -1 means no hotkey.
     */
    protected int hotkeyKeycode;
    /**
     * null means the element may always appear.
     */
    protected ConditionYio allowedToAppear;
    protected boolean touchable;


    public InterfaceElement(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        position = new RectangleYio();
        viewPosition = new RectangleYio();
        appearFactor = new FactorYio();
        currentTouch = new PointYio();
        parent = null;
        animation = AnimationYio.def;
        appearType = MenuParams.APPEAR_MOVEMENT;
        appearSpeed = MenuParams.APPEAR_SPEED;
        destroyType = MenuParams.DESTROY_MOVEMENT;
        destroySpeed = MenuParams.DESTROY_SPEED;
        reaction = null;
        touchOffset = 0;
        hotkeyKeycode = -1;
        allowedToAppear = null;
        touchable = true;
    }


    /**
     * Lets the fluent setters return the concrete subclass.
     */
    protected abstract T getThis();


    public abstract RenderInterfaceElement getRenderSystem();


    public abstract void onMove();


    public abstract void onAppear();


    public abstract void onDestroy();


    public abstract boolean touchDown();


    public abstract boolean touchDrag();


    public abstract boolean touchUp();


    /**
     * Called every frame; an element that was clicked performs its action here and returns true.
     */
    public abstract boolean checkToPerformAction();


    public void move() {
        // The factor moves first, so the view rectangle uses this frame's value.
        appearFactor.move();
        updateViewPosition();
        onMove();
    }


    /**
     * Moves the element at once, without moving its factor.
     */
    public void moveElement() {
        updateViewPosition();
        onMove();
    }


    /**
     * The view is reset to the target rectangle each time, so animation offsets never accumulate.
     */
    protected void updateViewPosition() {
        viewPosition.setBy(position);
        if (parent != null) {
            // children follow the parent's animation and scrolling
            viewPosition.x += parent.viewPosition.x - parent.position.x;
            // A child shifts by exactly as much as its parent's view is displaced from its
            // parent's target, plus the scroll; if the parent has slid up 40 px and is scrolled
            // 100 px, the child is drawn 140 px above its target.
            viewPosition.y += parent.viewPosition.y - parent.position.y + parent.getChildrenScrollOffset();
            return;
        }

        float f = appearFactor.getValue();
        switch (getCurrentAnimation()) {
            default:
            case none:
                break;
            case def:
                // The element shrinks by up to 10% of its size on each side, centered; for a
                // 400x60 element at f = 0, dw is 40 and dh is 6, giving 320x48, and at f = 1 it is
                // full size.
                float dw = (1 - f) * position.width * 0.1f;
                float dh = (1 - f) * position.height * 0.1f;
                viewPosition.set(position.x + dw, position.y + dh, position.width - 2 * dw, position.height - 2 * dh);
                break;
            case up:
                // At f = 0, y equals the screen height, so the element starts just above the top
                // edge and slides down into place.
                viewPosition.y += (1 - f) * (GraphicsYio.height - position.y);
                break;
            case down:
                // At f = 0, y is minus the element's height, so the element starts just below the
                // bottom edge and slides up.
                viewPosition.y -= (1 - f) * (position.y + position.height);
                break;
        }
    }


    /**
     * up_then_fade slides in like up, but while destroying it does not move, so only the alpha
     * from the factor changes.
     */
    private AnimationYio getCurrentAnimation() {
        if (animation != AnimationYio.up_then_fade) return animation;
        if (appearFactor.isInDestroyState()) return AnimationYio.none;
        return AnimationYio.up;
    }


    /**
     * Vertical shift (pixels) of this element's children, used by scrolling elements.
     */
    protected float getChildrenScrollOffset() {
        return 0;
    }


    /**
     * onAppear resets state before moveElement computes the view, so the first drawn frame already
     * uses the new factor value.
     */
    public void appear() {
        appearFactor.appear(appearType, appearSpeed);
        onAppear();
        moveElement();
    }


    public void destroy() {
        // Unlike appear, the view is not recomputed here; it changes on the next move.
        appearFactor.destroy(destroyType, destroySpeed);
        onDestroy();
    }


    public boolean isVisible() {
        return appearFactor.getValue() > 0;
    }


    public boolean isAllowedToAppear() {
        return allowedToAppear == null || allowedToAppear.get();
    }


    public float getAlpha() {
        return Math.max(0, Math.min(1, appearFactor.getValue()));
    }


    public float getShadowAlpha() {
        return getAlpha();
    }


    public boolean isClicked() {
        // All elements share the controller's click detector.
        return menuControllerYio.clickDetector.isClicked();
    }


    /**
     * Presses the element as if it was touched (hotkeys). Elements that react to a click
     * override this; by default the reaction is performed at once.
     */
    public void pressArtificially(int keycode) {
        if (reaction == null) return;
        reaction.perform();
    }


    public T setSize(double width, double height) {
        // Fractions of screen size are turned into pixels; 0.5 on a 1080 px wide screen is 540.
        position.width = (float) (width * GraphicsYio.width);
        position.height = (float) (height * GraphicsYio.height);
        return getThis();
    }


    /**
     * A square: the height is the width in pixels.
     */
    public T setSize(double width) {
        return setSize(width, GraphicsYio.convertToHeight(width));
    }


    public T setPosition(double x, double y) {
        // The offsets are relative to the parent's target rectangle, or to the screen area when
        // there is no parent.
        RectangleYio area = getParentArea();
        position.x = (float) (area.x + x * GraphicsYio.width);
        position.y = (float) (area.y + y * GraphicsYio.height);
        return getThis();
    }


    public T alignTop(double offset) {
        RectangleYio area = getParentArea();
        // The offset is measured down from the top edge, and the element's current height is
        // subtracted, so its size must be set first.
        position.y = (float) (area.y + area.height - offset * GraphicsYio.height - position.height);
        return getThis();
    }


    public T alignBottom(double offset) {
        position.y = (float) (getParentArea().y + offset * GraphicsYio.height);
        return getThis();
    }


    public T alignLeft(double offset) {
        position.x = (float) (getParentArea().x + offset * GraphicsYio.width);
        return getThis();
    }


    public T alignRight(double offset) {
        RectangleYio area = getParentArea();
        position.x = (float) (area.x + area.width - offset * GraphicsYio.width - position.width);
        return getThis();
    }


    /**
     * Places this element to the right of the given one.
     */
    public T alignRight(InterfaceElement element, double offset) {
        // Uses the other element's target rectangle, not where it is currently drawn.
        position.x = (float) (element.position.x + element.position.width + offset * GraphicsYio.width);
        return getThis();
    }


    public T alignUnder(InterfaceElement element, double offset) {
        // Depends on this element's height, so set the size first.
        position.y = (float) (element.position.y - offset * GraphicsYio.height - position.height);
        return getThis();
    }


    public T alignAbove(InterfaceElement element, double offset) {
        position.y = (float) (element.position.y + element.position.height + offset * GraphicsYio.height);
        return getThis();
    }


    public T centerHorizontal() {
        RectangleYio area = getParentArea();
        // Uses the current width; a later setSize does not recenter.
        position.x = area.x + (area.width - position.width) / 2;
        return getThis();
    }


    public T centerVertical() {
        RectangleYio area = getParentArea();
        position.y = area.y + (area.height - position.height) / 2;
        return getThis();
    }


    private RectangleYio getParentArea() {
        // The parent's target position is used, so layout ignores the parent's animation.
        if (parent != null) return parent.position;
        return menuControllerYio.screenArea;
    }


    public T setParent(InterfaceElement parent) {
        // Does not move the element; positioning setters called afterwards become relative to the
        // parent.
        this.parent = parent;
        return getThis();
    }


    /**
     * Copies the place, size and animation of another element.
     */
    public T clone(InterfaceElement element) {
        // The reaction, parent, hotkey, touchability and appear condition are not copied.
        position.setBy(element.position);
        animation = element.animation;
        appearType = element.appearType;
        appearSpeed = element.appearSpeed;
        destroyType = element.destroyType;
        destroySpeed = element.destroySpeed;
        touchOffset = element.touchOffset;
        return getThis();
    }


    public T setAnimation(AnimationYio animation) {
        this.animation = animation;
        return getThis();
    }


    public T setAppearParameters(MovementType movementType, double speed) {
        appearType = movementType;
        appearSpeed = speed;
        return getThis();
    }


    public T setDestroyParameters(MovementType movementType, double speed) {
        destroyType = movementType;
        destroySpeed = speed;
        return getThis();
    }


    public T setReaction(Reaction reaction) {
        this.reaction = reaction;
        return getThis();
    }


    public T setTouchOffset(double offset) {
        // Scaled by screen width even when used vertically.
        touchOffset = (float) (offset * GraphicsYio.width);
        return getThis();
    }


    public T setHotkeyKeycode(int keycode) {
        hotkeyKeycode = keycode;
        return getThis();
    }


    public T setAllowedToAppear(ConditionYio condition) {
        allowedToAppear = condition;
        return getThis();
    }


    public T setTouchable(boolean touchable) {
        this.touchable = touchable;
        return getThis();
    }


    public boolean isTouchable() {
        return touchable;
    }


    public int getHotkeyKeycode() {
        return hotkeyKeycode;
    }


    public InterfaceElement getParent() {
        return parent;
    }


    public FactorYio getFactor() {
        return appearFactor;
    }


    public RectangleYio getPosition() {
        return position;
    }


    public RectangleYio getViewPosition() {
        return viewPosition;
    }


    public GameController getGameController() {
        return menuControllerYio.yioGdxGame.gameController;
    }


    public ObjectsLayer getObjectsLayer() {
        return getGameController().objectsLayer;
    }


    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
