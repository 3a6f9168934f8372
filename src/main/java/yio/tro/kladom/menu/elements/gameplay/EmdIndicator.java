/*
 * One slot of EditMDataElement: either a mineral with its quantity label or, when mData is null,
 * the plus slot. Each move recomputes the circle from the parent's view position and the stored
 * offset. The smaller icon circle, the label and the touch area are then derived from that circle,
 * so those steps must run in this order.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class EmdIndicator {

    private RectangleYio vPos;
    EditMDataElement editMDataElement;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public RenderableTextYio renderableTextYio;
    PointYio delta;
    public MData mData;
    public RectangleYio touchArea;
    public SelectionEngineYio selectionEngineYio;


    public EmdIndicator(EditMDataElement editMDataElement) {
        this.editMDataElement = editMDataElement;
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        delta = new PointYio();
        // Every indicator starts with its own MData. Only setData(null) clears it, which turns the
        // indicator into the plus one, until it is given data again.
        mData = new MData();
        touchArea = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    void move() {
        // Cached before the updates below, which read it.
        vPos = editMDataElement.getViewPosition();

        updateMineralPosition();
        updateIconPosition();
        updateTextPosition();
        updateTouchArea();
        moveSelection();
    }


    private void moveSelection() {
        // While the parent is touched, the selection engine is not advanced, which holds the
        // highlight in place until release.
        if (editMDataElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTouchArea() {
        touchArea.setBy(mineralPosition);
        touchArea.increase(editMDataElement.touchOffset);
        // Extra reach downward covers the quantity label placed below the circle.
        touchArea.increase(GraphicsYio.height * 0.025f, Direction.down);
    }


    private void updateTextPosition() {
        renderableTextYio.position.x = mineralPosition.center.x - renderableTextYio.width * 0.5f;
        // The label is centred on the circle horizontally and set lower than the circle's bottom
        // by a third of the label's height.
        renderableTextYio.position.y = mineralPosition.center.y - mineralPosition.radius - renderableTextYio.height * 0.33f;
        renderableTextYio.updateBounds();
    }


    private void updateIconPosition() {
        iconPosition.setBy(mineralPosition);
        iconPosition.radius *= 0.66f;
    }


    private void updateMineralPosition() {
        float f = editMDataElement.getFactor().getValue();
        if (editMDataElement.getFactor().isInDestroyState()) {
            f = 0.75f + f * 0.25f;
        }
        mineralPosition.center.x = vPos.x + f * delta.x;
        mineralPosition.center.y = vPos.y + delta.y;
    }


    /**
     * Null turns this indicator into the plus slot and leaves the label text unchanged. Otherwise
     * the values are copied with setBy into an MData this indicator owns, which is recreated if it
     * was null. The label then becomes "x" followed by the quantity, for example x5.
     */
    public void setData(MData mData) {
        if (mData == null) {
            this.mData = null;
            return;
        }

        if (this.mData == null) this.mData = new MData();
        this.mData.setBy(mData);
        renderableTextYio.setString("x" + mData.quantity);
        renderableTextYio.updateMetrics();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return touchArea.isPointInside(touchPoint);
    }


}
