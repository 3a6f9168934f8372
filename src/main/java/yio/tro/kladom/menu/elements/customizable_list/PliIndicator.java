/*
 * One mineral badge inside a PhaseListItem, holding its own copy of the mineral data, a circle, a
 * smaller icon circle and a quantity label. The owning row sets the radius and the offset, and
 * move() turns them into screen positions from the row's current view rectangle. So the owner must
 * call move() after its own position changes.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class PliIndicator {
    PhaseListItem phaseListItem;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public RenderableTextYio renderableTextYio;
    /**
     * Offset of the circle's center from the owning row's bottom-left corner.
     */
    PointYio delta;
    public MData mData;


    public PliIndicator(PhaseListItem phaseListItem) {
        this.phaseListItem = phaseListItem;
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        delta = new PointYio();
        mData = new MData();
    }


    void move() {
        RectangleYio rectangleYio = phaseListItem.viewPosition;
        mineralPosition.center.x = rectangleYio.x + delta.x;
        mineralPosition.center.y = rectangleYio.y + delta.y;
        iconPosition.setBy(mineralPosition);
        // The icon shares the circle's center but is drawn at 66% of its radius.
        iconPosition.radius *= 0.66f;
        // Centered using the width scaled by the row's textScale, so this matches text drawn at
        // that scale.
        renderableTextYio.position.x = mineralPosition.center.x - 0.5f * phaseListItem.textScale * renderableTextYio.width;
        // The label's y is placed a third of its height below the circle's lower edge.
        renderableTextYio.position.y = mineralPosition.center.y - mineralPosition.radius - 0.33f * renderableTextYio.height;
        renderableTextYio.updateBounds();
    }


    public void setData(MData data) {
        mData.setBy(data);
        // The label shows the count as, for example, "x3".
        renderableTextYio.setString("x" + data.quantity);
        renderableTextYio.updateMetrics();
    }
}
