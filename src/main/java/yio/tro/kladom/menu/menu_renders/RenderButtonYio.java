/*
 * Draws ButtonYio elements: either the custom texture stretched over the button, or a colored
 * fill, a faint border and the text lines in dark color, followed by any selection highlight on
 * top. Batch alpha is reset to 1 at the end so later draws are not faded. The static helpers
 * renderBackground and renderText are shared with other renders and fill with whitePixel, which
 * loadTextures sets, so loadTextures must run before any fill is drawn.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws a button: its custom texture, or its background colour with dark text lines, then the
 * touch highlight. Its static helpers (coloured fills and coloured text) serve the other element
 * renders too.
 */
public class RenderButtonYio extends RenderInterfaceElement {

    /**
     * Static so the static helpers can use it; set only by loadTextures.
     */
    private static TextureRegion whitePixel;
    /**
     * Reused by getColor to avoid allocating, so the returned Color is overwritten by the next
     * call and must be used at once, as renderBackground does.
     */
    private static final Color tempColor = new Color();


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        ButtonYio buttonYio = (ButtonYio) element;
        float alpha = buttonYio.getAlpha();
        if (buttonYio.customTexture != null) {
            // A custom texture replaces the fill, border and text; only the selection is drawn
            // over it.
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.drawByRectangle(batch, buttonYio.customTexture, buttonYio.getViewPosition());
        } else {
            renderBackground(batch, buttonYio.backgroundYio, buttonYio.getViewPosition(), alpha);
            renderBorder(buttonYio, alpha);
            for (RenderableTextYio textLine : buttonYio.textLines) {
                renderText(batch, textLine, true, alpha);
            }
        }
        renderSelection(buttonYio, alpha);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    /**
     * A faint frame tells a button from the panel it lies on; silent buttons (panels) have none.
     */
    private void renderBorder(ButtonYio buttonYio, float alpha) {
        if (buttonYio.silent) return;
        // The border uses a fifth of the element alpha, e.g. 0.1 at alpha 0.5.
        GraphicsYio.setBatchAlpha(batch, 0.2 * alpha);
        GraphicsYio.renderBorder(batch, blackPixel, buttonYio.getViewPosition(), GraphicsYio.borderThickness);
    }


    private void renderSelection(ButtonYio buttonYio, float alpha) {
        if (!buttonYio.selectionEngineYio.isSelected()) return;
        // The selection's own alpha is scaled by the element alpha, e.g. 0.6 * 0.5 = 0.3.
        GraphicsYio.setBatchAlpha(batch, buttonYio.selectionEngineYio.getAlpha() * alpha);
        if (buttonYio.selectionTexture != null) {
            GraphicsYio.drawByRectangle(batch, buttonYio.selectionTexture, buttonYio.getViewPosition());
        } else {
            // With no selection texture, the button is darkened by a black rectangle at that
            // alpha.
            GraphicsYio.drawByRectangle(batch, blackPixel, buttonYio.getViewPosition());
        }
    }


    /**
     * Fills the rectangle with the light colour that stands for the background value.
     */
    static void renderBackground(Batch batch, BackgroundYio backgroundYio, RectangleYio rectangleYio, double alpha) {
        Color color = getColor(backgroundYio);
        // The batch color tints the white pixel; it is reset to white afterwards so later draws
        // are not tinted.
        batch.setColor(color.r, color.g, color.b, (float) alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, rectangleYio);
        batch.setColor(Color.WHITE);
    }


    private static Color getColor(BackgroundYio backgroundYio) {
        switch (backgroundYio) {
            // Any value not listed gets the same fill as white.
            default:
            case white:
                return tempColor.set(0.97f, 0.97f, 0.97f, 1);
            case gray:
                return tempColor.set(0.85f, 0.85f, 0.85f, 1);
            case red:
                return tempColor.set(0.94f, 0.68f, 0.68f, 1);
            case green:
                return tempColor.set(0.7f, 0.92f, 0.7f, 1);
            case yellow:
                return tempColor.set(0.96f, 0.93f, 0.62f, 1);
            case cyan:
                return tempColor.set(0.68f, 0.9f, 0.94f, 1);
            case magenta:
                return tempColor.set(0.9f, 0.72f, 0.94f, 1);
        }
    }


    /**
     * Draws the text black (dark) or white with the alpha, then gives the font its colour back.
     */
    static void renderText(Batch batch, RenderableTextYio renderableTextYio, boolean dark, double alpha) {
        // At alpha 0 nothing is drawn and the font color is left untouched.
        if (alpha == 0) return;
        Color fontColor = renderableTextYio.font.getColor();
        // The font's color is saved and given back after drawing, so shared fonts keep their
        // color; dark picks black, otherwise white.
        float r = fontColor.r, g = fontColor.g, b = fontColor.b, a = fontColor.a;
        float c = dark ? 0 : 1;
        renderableTextYio.font.setColor(c, c, c, (float) alpha);
        GraphicsYio.renderText(batch, renderableTextYio);
        renderableTextYio.font.setColor(r, g, b, a);
    }
}
