/*
 * Renders an EasterEggElement in three layers: a black shadow circle, each entry of balls tinted
 * by its color, and a white border ring. The shadow and the ring both scale with shadowFactor's
 * progress, so they fade in and out together, while each ball uses its own alpha value. getColor
 * maps each EeColor to a libGDX color, and the tint is reset to white at the end.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.easter_egg.EasterEggElement;
import yio.tro.kladom.menu.elements.easter_egg.EeBall;
import yio.tro.kladom.menu.elements.easter_egg.EeColor;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the shadow under the oldest ball, the balls from oldest (largest) to newest, each tinted
 * by its color, and the border ring of the oldest ball.
 */
public class RenderEasterEggElement extends RenderInterfaceElement {

    private TextureRegion ballTexture;
    private TextureRegion borderTexture;


    @Override
    public void loadTextures() {
        ballTexture = GraphicsYio.loadTextureRegion("menu/easter_egg/ball.png", true);
        borderTexture = GraphicsYio.loadTextureRegion("menu/easter_egg/border.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        EasterEggElement easterEggElement = (EasterEggElement) element;
        float alpha = element.getAlpha();
        // A progress of 0 hides the shadow and the ring. At a progress of 1 the shadow is 20%
        // black and the ring is fully opaque, both multiplied by the element alpha.
        float shadowValue = easterEggElement.shadowFactor.getProgress();

        batch.setColor(0, 0, 0, 0.2f * shadowValue * alpha);
        GraphicsYio.drawByCircle(batch, ballTexture, easterEggElement.shadowPosition);

        for (EeBall ball : easterEggElement.balls) {
            // Balls with no color are skipped, so the list can hold entries that draw nothing.
            if (ball.color == null) continue;
            Color color = getColor(ball.color);
            // The alpha is the ball's own alpha value times the element alpha; 0.5 and 0.8 give
            // 0.4.
            batch.setColor(color.r, color.g, color.b, (float) ball.getAlphaValue() * alpha);
            GraphicsYio.drawByCircle(batch, ballTexture, ball.position);
        }

        batch.setColor(1, 1, 1, shadowValue * alpha);
        GraphicsYio.drawByCircle(batch, borderTexture, easterEggElement.borderPosition);
        batch.setColor(Color.WHITE);
    }


    private Color getColor(EeColor eeColor) {
        switch (eeColor) {
            // default shares the cyan branch, so any EeColor not listed here is drawn cyan and the
            // switch always returns a color.
            default:
            case cyan:
                return Color.CYAN;
            case green:
                return Color.GREEN;
            case magenta:
                return Color.MAGENTA;
            case purple:
                return Color.PURPLE;
            case red:
                return Color.RED;
            case yellow:
                return Color.YELLOW;
        }
    }
}
