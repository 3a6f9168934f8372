/*
 * One selectable icon of ChooseIconElement. It holds its type, a fixed offset from the parent's
 * view position, and a circle plus padded touch area that are recomputed on each move.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class CieItem {

    public CircleYio position;
    public RectangleYio touchArea;
    public boolean selected;
    ChooseIconElement chooseIconElement;
    PointYio delta;
    public MType type;


    public CieItem(ChooseIconElement chooseIconElement) {
        this.chooseIconElement = chooseIconElement;
        delta = new PointYio();
        position = new CircleYio();
        touchArea = new RectangleYio();

        selected = false;
        type = null;
    }


    void move() {
        updatePosition();
        updateTouchArea();
    }


    private void updateTouchArea() {
        touchArea.setBy(position);
        touchArea.increase(chooseIconElement.touchOffset);
    }


    /**
     * Only x is scaled by the parent's factor, so icons slide in horizontally. While destroying, f
     * is mapped into 0.75..1: for example 0.5 becomes 0.875, so an offset of 100 lands at 87.5,
     * and icons shift back by at most a quarter of their offset.
     */
    private void updatePosition() {
        float f = chooseIconElement.getFactor().getValue();
        if (chooseIconElement.getFactor().isInDestroyState()) {
            f = 0.75f + f * 0.25f;
        }
        position.center.x = chooseIconElement.getViewPosition().x + f * delta.x;
        position.center.y = chooseIconElement.getViewPosition().y + delta.y;
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return touchArea.isPointInside(touchPoint);
    }

}
