/*
 * Lets the player pick one mineral colour from a grid of circles. Each time it appears, it
 * rebuilds one CbeItem per colour, laid out in rows that wrap. Touching a circle selects it
 * exclusively and consumes the gesture until release. getSelectedColor reports the choice.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class ChooseBaseElement extends InterfaceElement<ChooseBaseElement>{


    public ArrayList<CbeItem> items;
    /**
     * The margin around the grid and half the gap between circles; it also enlarges each circle's
     * touch area.
     */
    public float touchOffset;
    /**
     * True between a touch-down that hit a circle and the matching touch-up, so drags and releases
     * are consumed only for those touches.
     */
    public boolean touchedCurrently;


    public ChooseBaseElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        touchOffset = 0.01f * GraphicsYio.width;
        items = new ArrayList<>();
    }


    @Override
    protected ChooseBaseElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        moveItems();
    }


    private void moveItems() {
        for (CbeItem item : items) {
            item.move();
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Items are recreated on each appear, so any previous selection is lost and
        // getSelectedColor returns null until the next touch.
        loadValues();
    }


    private void loadValues() {
        items.clear();

        // Offsets are measured from the element's target position, not the animated view. The
        // horizontal step is 2 * radius + 2 * touchOffset: with radius 0.03 and offset 0.01 of
        // screen width, centres fall at 0.04, 0.12, 0.20 and so on.
        float radius = 0.03f * GraphicsYio.width;
        float left = touchOffset;
        float top = position.height - touchOffset;

        float currentX = left + radius;
        float currentY = top - radius;
        for (MColor color : MColor.values()) {
            CbeItem item = new CbeItem(this);
            item.color = color;
            item.delta.set(currentX, currentY);
            item.position.radius = radius;
            items.add(item);

            currentX += 2 * touchOffset;
            currentX += 2 * radius;

            // Starts a new row, one step lower, when the next centre would not fit within the
            // right margin.
            if (currentX > position.width - touchOffset - radius) {
                currentX = left + radius;
                currentY -= 2 * touchOffset;
                currentY -= 2 * radius;
            }
        }
    }


    public MColor getSelectedColor() {
        for (CbeItem item : items) {
            if (item.selected) return item.color;
        }
        return null;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    CbeItem getCurrentlyTouchedItem() {
        for (CbeItem item : items) {
            // When touch areas overlap, the first item in list order wins.
            if (item.isTouchedBy(currentTouch)) return item;
        }
        return null;
    }


    @Override
    public boolean touchDown() {
        CbeItem item = getCurrentlyTouchedItem();
        touchedCurrently = item != null;
        // A touch that misses every circle is left for other elements.
        if (!touchedCurrently) return false;

        SoundManager.playSound(SoundType.button);

        deselectEverything();
        item.selected = true;

        return true;
    }


    void deselectEverything() {
        for (CbeItem item : items) {
            item.selected = false;
        }
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        touchedCurrently = false;
        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {

    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderChooseBaseElement;
    }
}
