/*
 * Places a marker on the border of the screen for one pipe bubble while the bubble itself is not
 * visible, along the line from the screen center toward the spot where the bubble would project.
 * RqIndicatorsElement takes these from its pool and calls setBubble right away, then calls move on
 * every frame. move projects the bubble's view position through the orthographic camera, slides
 * the marker onto the inset frame along that direction, updates the fade, and lays out the mineral
 * circle, icon circle and quantity text around the marker. screenCenter and innerFrame are
 * computed once at construction from the screen size.
 */
package yio.tro.kladom.menu.elements.gameplay;

import com.badlogic.gdx.graphics.OrthographicCamera;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * Implements ReusableYio so the pool can recycle instances; reset sets bubble to null, so move
 * must not run until setBubble has been called again.
 */
public class RqIndicator implements ReusableYio {

    public CircleYio position;
    /**
     * Marker radius, 4% of screen width; it also sets how far innerFrame is inset.
     */
    private float defRadius;
    public RqIndicatorsElement rqIndicatorsElement;
    public PointYio screenCenter;
    public PiBubble bubble;
    /**
     * tempPoint holds hookPoint converted from the bubble's view coordinates into screen pixels.
     */
    PointYio tempPoint;
    PointYio hookPoint;
    /**
     * Screen rectangle shrunk by defRadius plus 1% of width, so a marker centered on its edge
     * keeps its whole circle on screen.
     */
    RectangleYio innerFrame;
    public FactorYio fadeFactor;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public RenderableTextYio renderableTextYio;
    public MData mData;
    /**
     * Scale applied to the text width when centering the label under the marker.
     */
    public float textScale;


    public RqIndicator(RqIndicatorsElement rqIndicatorsElement) {
        this.rqIndicatorsElement = rqIndicatorsElement;
        position = new CircleYio();
        tempPoint = new PointYio();
        hookPoint = new PointYio();
        defRadius = 0.04f * GraphicsYio.width;
        fadeFactor = new FactorYio();
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        mData = null;
        textScale = 0.5f;

        initInnerFrame();
        initScreenCenter();
    }


    private void initScreenCenter() {
        screenCenter = new PointYio();
        screenCenter.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
    }


    @Override
    public void reset() {
        position.reset();
        bubble = null;
        fadeFactor.reset();
        // A recycled indicator starts fading in at once; if its bubble is visible, checkToFadeOut
        // reverses this on the next move.
        doFadeIn();
        mData = null;
        mineralPosition.reset();
        iconPosition.reset();
    }


    void move() {
        // Order matters: position depends on the projected point, and the mineral, icon and text
        // layouts are each derived from the one before it, so reordering would lay them out from
        // the previous frame's values.
        updateHookPoint();
        updateTempPoint(hookPoint);
        updatePosition();
        fadeFactor.move();
        checkToFadeOut();
        checkToFadeIn();
        updateMineralPosition();
        updateIconPosition();
        updateTextPosition();
    }


    private void updateTextPosition() {
        // x subtracts half of the scaled width to center the label on the marker; y puts it 1.2
        // mineral radii below the mineral center.
        renderableTextYio.position.x = position.center.x - 0.5f * textScale * renderableTextYio.width;
        renderableTextYio.position.y = mineralPosition.center.y - 1.2f * mineralPosition.radius;
        renderableTextYio.updateBounds();
    }


    private void updateIconPosition() {
        iconPosition.setBy(mineralPosition);
        iconPosition.radius *= 0.66f;
    }


    private void updateMineralPosition() {
        mineralPosition.setBy(position);
        // Example: with defRadius 0.04w the mineral circle has radius 0.0232w and its center sits
        // about 0.0111w above the marker center; the icon then takes 0.66 of that radius, about
        // 0.0153w.
        mineralPosition.radius *= 0.58f;
        mineralPosition.center.y += 0.48f * mineralPosition.radius;
    }


    private void checkToFadeIn() {
        if (fadeFactor.isInAppearState()) return;
        if (!getTargetFadeState()) return;

        doFadeIn();
    }


    private void checkToFadeOut() {
        if (fadeFactor.isInDestroyState()) return;
        if (getTargetFadeState()) return;

        fadeFactor.destroy(MovementType.lighty, 6);
    }


    private boolean getTargetFadeState() {
        // The marker should show only while the bubble is not being destroyed and is not itself
        // visible, so it fades out as soon as the bubble starts disappearing.
        if (bubble.appearFactor.isInDestroyState()) return false;
        return !bubble.isCurrentlyVisible();
    }


    private void doFadeIn() {
        fadeFactor.appear(MovementType.approach, 2.5f);
    }


    private void initInnerFrame() {
        innerFrame = new RectangleYio();
        innerFrame.set(0, 0, GraphicsYio.width, GraphicsYio.height);
        // Example: the inset is 0.04w + 0.01w = 0.05w.
        float frameInset = defRadius + 0.01f * GraphicsYio.width;
        innerFrame.increase(-frameInset);
    }


    public boolean isReadyToBeRemoved() {
        // Removal needs the marker fully faded to zero and its bubble in destroy state, so a
        // marker hidden only because its bubble is on screen stays in the list.
        if (!fadeFactor.isInDestroyState()) return false;
        if (fadeFactor.getValue() > 0) return false;
        if (!bubble.appearFactor.isInDestroyState()) return false;

        return true;
    }


    private void updatePosition() {
        position.radius = defRadius;
        // Only the direction toward the projected bubble is used; tempPoint itself never becomes
        // the marker position.
        double angle = screenCenter.angleTo(tempPoint);
        position.center.setBy(screenCenter);
        double radialSpeed = 0.01f * GraphicsYio.width;
        // Walks outward from the screen center, and each time a step crosses the frame edge it
        // turns back and halves the step. This bisection leaves the center within about one step
        // of the edge. Example: steps of 0.01w, 0.005w, 0.0025w and so on, until the step is no
        // larger than borderThickness.
        while (radialSpeed > GraphicsYio.borderThickness) {
            boolean wasInside = innerFrame.isPointInside(position.center);
            position.center.relocateRadial(radialSpeed, angle);
            boolean isInsideNow = innerFrame.isPointInside(position.center);

            if (isInsideNow != wasInside) {
                angle += Math.PI;
                radialSpeed /= 2.0d;
            }
        }
        smoothOut();
    }


    /**
     * Snaps the marker exactly onto an edge when the bisection left it within two border
     * thicknesses of that edge, which removes the search's small error; near a corner both
     * coordinates snap.
     */
    private void smoothOut() {
        if (isViewCenterCloseToTopSide()) {
            position.center.y = innerFrame.y + innerFrame.height;
        }
        if (isViewCenterCloseToRightSide()) {
            position.center.x = innerFrame.x + innerFrame.width;
        }
        if (isViewCenterCloseToBottomSide()) {
            position.center.y = innerFrame.y;
        }
        if (isViewCenterCloseToLeftSide()) {
            position.center.x = innerFrame.x;
        }
    }


    private boolean isViewCenterCloseToTopSide() {
        return Math.abs(position.center.y - (innerFrame.y + innerFrame.height)) < 2 * GraphicsYio.borderThickness;
    }


    private boolean isViewCenterCloseToRightSide() {
        return Math.abs(position.center.x - (innerFrame.x + innerFrame.width)) < 2 * GraphicsYio.borderThickness;
    }


    private boolean isViewCenterCloseToBottomSide() {
        return Math.abs(position.center.y - innerFrame.y) < 2 * GraphicsYio.borderThickness;
    }


    private boolean isViewCenterCloseToLeftSide() {
        return Math.abs(position.center.x - innerFrame.x) < 2 * GraphicsYio.borderThickness;
    }


    private void updateTempPoint(PointYio hookPoint) {
        OrthographicCamera orthoCam = getCameraController().orthoCam;
        // World to screen: the offset from the camera position divided by zoom, added to the
        // screen center. Example: a hook 100 units right of the camera at zoom 2 lands 50 pixels
        // right of center.
        tempPoint.x = GraphicsYio.width * 0.5f + (hookPoint.x - orthoCam.position.x) / orthoCam.zoom;
        tempPoint.y = GraphicsYio.height * 0.5f + (hookPoint.y - orthoCam.position.y) / orthoCam.zoom;
    }


    private CameraController getCameraController() {
        return getYioGdxGame().gameController.cameraController;
    }


    private YioGdxGame getYioGdxGame() {
        return rqIndicatorsElement.menuControllerYio.yioGdxGame;
    }


    /**
     * Called when the bubble's mineral count changes; mData is the object taken from the bubble in
     * setBubble, so rereading its quantity is enough.
     */
    public void onMineralEaten() {
        updateTextString();
    }


    private void updateHookPoint() {
        hookPoint.setBy(bubble.viewPosition.center);
    }


    public void setBubble(PiBubble bubble) {
        this.bubble = bubble;
        onBubbleSet();
    }


    private void onBubbleSet() {
        mData = bubble.mData;
        updateTextString();
    }


    private void updateTextString() {
        // Label is the quantity prefixed by x, e.g. quantity 3 gives x3; the metrics are refreshed
        // so updateTextPosition centers by the new width.
        renderableTextYio.setString("x" + mData.quantity);
        renderableTextYio.updateMetrics();
    }
}
