/*
 * The bar's tint comes from the menu controller's current background, or from white when none is
 * set. The shadow strength comes from the element's shadow factor, and the label from its title.
 * The shadow strip is a single rectangle made in the constructor and overwritten when needed, so a
 * frame allocates no new rectangle.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.TopCoverElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the top cover as a bar in the light colour of the current menu background with its title,
 * and a thin shadow under it while the area below is scrolled.
 */
public class RenderTopCoverElement extends RenderInterfaceElement {

    /**
     * Reused strip below the cover. It is rewritten only on frames where the shadow factor is
     * positive.
     */
    private RectangleYio shadowPosition;


    public RenderTopCoverElement() {
        shadowPosition = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        TopCoverElement topCoverElement = (TopCoverElement) element;
        float alpha = topCoverElement.getAlpha();
        RectangleYio viewPosition = topCoverElement.getViewPosition();
        BackgroundYio backgroundYio = topCoverElement.menuControllerYio.getCurrentBackground();
        // The controller can report no background, and the plate still needs a colour to draw
        // with.
        if (backgroundYio == null) {
            backgroundYio = BackgroundYio.white;
        }
        RenderButtonYio.renderBackground(batch, backgroundYio, viewPosition, alpha);
        float shadowFactor = topCoverElement.getShadowFactor();
        // A factor of zero or less skips the strip entirely, so no zero-alpha draw is issued.
        if (shadowFactor > 0) {
            // The thickness is 0.5% of the screen height, 5 pixels at a height of 1000. The strip
            // starts that far below the cover's bottom edge and spans its full width.
            float thickness = 0.005f * GraphicsYio.height;
            shadowPosition.set(viewPosition.x, viewPosition.y - thickness, viewPosition.width, thickness);
            // At full factor and alpha the strip is 30% black. At a factor of 0.5 it is 15%.
            GraphicsYio.setBatchAlpha(batch, 0.3 * shadowFactor * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, shadowPosition);
            GraphicsYio.setBatchAlpha(batch, 1);
        }
        RenderButtonYio.renderText(batch, topCoverElement.title, true, alpha);
    }
}
