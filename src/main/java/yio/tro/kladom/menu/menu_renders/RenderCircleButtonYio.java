/*
 * Renders a CircleButtonYio that has a texture. It can first draw a shadow copy of the texture,
 * then draws the texture tinted by a gray level that drops as the touch selection grows. A button
 * whose texture is null draws nothing.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;

import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the icon of a circle button, darkened while it is touched. The volume is the icon's
 * shadow, drawn a little lower.
 */
public class RenderCircleButtonYio extends RenderInterfaceElement {

    /**
     * Scratch rectangle reused for the shadow on every frame.
     */
    private RectangleYio shadowPosition;


    public RenderCircleButtonYio() {
        shadowPosition = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        CircleButtonYio circleButtonYio = (CircleButtonYio) element;
        if (circleButtonYio.texture == null) return;
        RectangleYio viewPosition = circleButtonYio.getViewPosition();
        float alpha = circleButtonYio.getAlpha();
        if (circleButtonYio.volumeEnabled) {
            shadowPosition.setBy(viewPosition);
            // The shadow is moved down by 3% of the button height, which is 3 units for a 100-high
            // button, and drawn in black at a quarter of the alpha.
            shadowPosition.y -= 0.03f * viewPosition.height;
            batch.setColor(0, 0, 0, 0.25f * alpha);
            GraphicsYio.drawByRectangle(batch, circleButtonYio.texture, shadowPosition);
        }
        float c = 1;
        if (circleButtonYio.selectionEngineYio.isSelected()) {
            // The color multiplier falls as the selection alpha rises: a selection alpha of 0.3
            // draws the icon at 0.7 brightness.
            c = 1 - circleButtonYio.selectionEngineYio.getAlpha();
        }
        batch.setColor(c, c, c, alpha);
        GraphicsYio.drawByRectangle(batch, circleButtonYio.texture, viewPosition);
        // Restores the white tint so that later draws are not darkened or faded.
        batch.setColor(Color.WHITE);
    }
}
