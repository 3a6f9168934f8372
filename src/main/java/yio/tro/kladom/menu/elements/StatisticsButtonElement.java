/*
 * Builds the bar-chart icon as rectangles that onMove fits inside the button's current
 * viewPosition before the base class's own move, and stores the corner radius that the renderer
 * reads.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * A square button showing a small bar chart. A click performs the reaction on the next frame.
 */
public class StatisticsButtonElement extends ClickableElementYio<StatisticsButtonElement> {

    /**
     * Heights as fractions of the inner square's side; the array's length sets how many bars there
     * are.
     */
    public static final float[] BAR_HEIGHTS = {0.4f, 0.7f, 0.55f};

    public RectangleYio[] bars;
    public float cornerRadius;


    public StatisticsButtonElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        bars = new RectangleYio[BAR_HEIGHTS.length];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new RectangleYio();
        }
        cornerRadius = GraphicsYio.defCornerRadius;
    }


    @Override
    protected StatisticsButtonElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderStatisticsButtonElement;
    }


    public StatisticsButtonElement setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    @Override
    public void onMove() {
        // three bars standing on the bottom of the inner 60% square
        float inner = 0.6f * Math.min(viewPosition.width, viewPosition.height);
        float left = viewPosition.x + (viewPosition.width - inner) / 2;
        float bottom = viewPosition.y + (viewPosition.height - inner) / 2;
        // n bars with n-1 equal gaps fill the square. With 3 bars and inner 100, each slot is 20,
        // the bars start at 0, 40 and 80, and their heights are 40, 70 and 55.
        float barWidth = inner / (2 * bars.length - 1);
        for (int i = 0; i < bars.length; i++) {
            bars[i].set(left + 2 * i * barWidth, bottom, barWidth, BAR_HEIGHTS[i] * inner);
        }
        // Called after the bars are laid out.
        super.onMove();
    }
}
