/*
 * Renders a SliderElement: the title and value text through RenderButtonYio, then the bar and the
 * knob as black rectangles. The bar is drawn at half the element alpha and the knob at the full
 * element alpha, so the knob stands out against the bar. The batch alpha is reset to 1 at the end.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the title and the current value of a slider, its bar and its knob.
 */
public class RenderSliderElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        SliderElement sliderElement = (SliderElement) element;
        float alpha = sliderElement.getAlpha();
        RenderButtonYio.renderText(batch, sliderElement.title, true, alpha);
        RenderButtonYio.renderText(batch, sliderElement.valueText, true, alpha);
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, sliderElement.bar);
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, sliderElement.knob);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
