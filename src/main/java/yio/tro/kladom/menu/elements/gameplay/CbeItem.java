/*
 * One colour circle in the base chooser. Its centre is kept at a fixed offset from the parent's
 * view corner, with the horizontal part scaled by the parent's appear factor so circles slide in
 * from the left. Its touch rectangle follows the circle, enlarged by the parent's touchOffset.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class CbeItem {

    ChooseBaseElement chooseBaseElement;
    public CircleYio position;
    public boolean selected;
    public MColor color;
    /**
     * Offset of the centre from the parent's view position, set once by the parent's layout.
     */
    PointYio delta;
    public RectangleYio touchArea;


    public CbeItem(ChooseBaseElement chooseBaseElement) {
        this.chooseBaseElement = chooseBaseElement;
        delta = new PointYio();
        position = new CircleYio();
        touchArea = new RectangleYio();
        selected = false;
        color = null;
    }


    void move() {
        updatePosition();
        updateTouchArea();
    }


    private void updateTouchArea() {
        touchArea.setBy(position);
        touchArea.increase(chooseBaseElement.touchOffset);
    }


    private void updatePosition() {
        float factor = chooseBaseElement.getFactor().getValue();
        // While the parent is being destroyed, the factor is remapped to the range 0.75 to 1, so
        // circles only slide partway back. For example, 0.4 becomes 0.85.
        if (chooseBaseElement.getFactor().isInDestroyState()) {
            factor = 0.75f + 0.25f * factor;
        }
        position.center.x = chooseBaseElement.getViewPosition().x + factor * delta.x;
        // Vertical placement isn't scaled, so circles move only horizontally.
        position.center.y = chooseBaseElement.getViewPosition().y + delta.y;
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return touchArea.isPointInside(touchPoint);
    }
}
