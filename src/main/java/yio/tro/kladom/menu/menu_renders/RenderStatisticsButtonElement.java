/*
 * Renders a StatisticsButtonElement: a gray background over its view position, each rectangle in
 * bars filled black at 70% of the element alpha, then a black touch overlay whose strength follows
 * the selection alpha. The batch alpha is set to 1 at the end so later renders are not faded.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the statistics button: a gray square with three dark bars and the touch highlight.
 */
public class RenderStatisticsButtonElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        StatisticsButtonElement statisticsButtonElement = (StatisticsButtonElement) element;
        float alpha = statisticsButtonElement.getAlpha();
        RenderButtonYio.renderBackground(batch, BackgroundYio.gray, statisticsButtonElement.getViewPosition(), alpha);
        GraphicsYio.setBatchAlpha(batch, 0.7 * alpha);
        // The bar sizes and positions come from the element. This loop only paints them, for
        // however many bars there are.
        for (RectangleYio bar : statisticsButtonElement.bars) {
            GraphicsYio.drawByRectangle(batch, blackPixel, bar);
        }
        if (statisticsButtonElement.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, statisticsButtonElement.selectionEngineYio.getAlpha() * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, statisticsButtonElement.getViewPosition());
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
