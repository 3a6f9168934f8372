/*
 * Renders a CheckButtonYio: a touch highlight over the whole button, the title, a border around
 * checkSquare, and a smaller filled square inside it while isChecked is true. fillPosition is a
 * scratch rectangle kept between calls, so a checked render creates no new rectangle.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the title of a check button and its square on the right, filled while checked, with the
 * touch highlight.
 */
public class RenderCheckButtonYio extends RenderInterfaceElement {

    /**
     * Scratch rectangle that is reset from checkSquare on every checked render.
     */
    private RectangleYio fillPosition;


    public RenderCheckButtonYio() {
        fillPosition = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        CheckButtonYio checkButtonYio = (CheckButtonYio) element;
        float alpha = checkButtonYio.getAlpha();
        if (checkButtonYio.selectionEngineYio.isSelected()) {
            // The highlight's strength follows the selection engine's alpha, multiplied by the
            // element alpha.
            GraphicsYio.setBatchAlpha(batch, checkButtonYio.selectionEngineYio.getAlpha() * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, checkButtonYio.getViewPosition());
        }
        RenderButtonYio.renderText(batch, checkButtonYio.title, true, alpha);
        GraphicsYio.setBatchAlpha(batch, alpha);
        RectangleYio checkSquare = checkButtonYio.checkSquare;
        // The border is a tenth of the square's width but never thinner than 1. A 40-wide square
        // gets 4, and an 8-wide square gets 1.
        GraphicsYio.renderBorder(batch, blackPixel, checkSquare, Math.max(1, 0.1f * checkSquare.width));
        if (checkButtonYio.isChecked()) {
            fillPosition.setBy(checkSquare);
            // Passes minus a quarter of the square's width to increase, which is -10 for a 40-wide
            // square, so the fill is resized from the copied square.
            fillPosition.increase(-0.25f * checkSquare.width);
            GraphicsYio.drawByRectangle(batch, blackPixel, fillPosition);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
