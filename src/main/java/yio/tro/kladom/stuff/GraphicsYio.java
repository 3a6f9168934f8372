package yio.tro.kladom.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;

/**
 * Screen metrics in pixels and drawing helpers. Sizes given as screen fractions are fractions
 * of the width or of the height; convertToWidth and convertToHeight translate between them.
 */
public class GraphicsYio {

    public static float width;
    public static float height;
    public static float borderThickness;
    public static float defCornerRadius;
    public static float screenScale;
    public static float screenX;
    public static float screenY;


    /**
     * Reads the screen size; the game calls it on start. The game keeps this size in every window.
     */
    public static void initialize() {
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        borderThickness = Math.max(1, 0.002f * width);
        defCornerRadius = 0.02f * width;
        onResize(width, height);
    }


    /**
     * The game is scaled to fit the window, undistorted and centred: screenX and screenY are its
     * corner in window pixels.
     */
    public static void onResize(float windowWidth, float windowHeight) {
        screenScale = Math.min(windowWidth / width, windowHeight / height);
        screenX = (windowWidth - screenScale * width) / 2;
        screenY = (windowHeight - screenScale * height) / 2;
    }


    public static void applyViewport() {
        HdpiUtils.glViewport((int) screenX, (int) screenY, (int) (screenScale * width), (int) (screenScale * height));
    }


    /**
     * Window pixels as the input gives them (y from the top) to the game's pixels (y from the bottom).
     */
    public static int toGameX(int windowX) {
        return (int) ((windowX - screenX) / screenScale);
    }


    public static int toGameY(int windowY) {
        return (int) ((Gdx.graphics.getHeight() - windowY - screenY) / screenScale);
    }


    /**
     * A fraction of the screen height as a fraction of the width.
     */
    public static double convertToWidth(double heightFraction) {
        return heightFraction * height / width;
    }


    /**
     * A fraction of the screen width as a fraction of the height.
     */
    public static double convertToHeight(double widthFraction) {
        return widthFraction * width / height;
    }


    public static TextureRegion loadTextureRegion(String path, boolean antialias) {
        Texture texture = new Texture(Gdx.files.internal(path));
        if (antialias) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return new TextureRegion(texture);
    }


    public static void setBatchAlpha(Batch batch, double alpha) {
        Color color = batch.getColor();
        batch.setColor(color.r, color.g, color.b, (float) alpha);
    }


    private static void setFontAlpha(BitmapFont font, double alpha) {
        Color color = font.getColor();
        font.setColor(color.r, color.g, color.b, (float) alpha);
    }


    /**
     * Fills the circle's bounding square, rotated by the circle's angle.
     */
    public static void drawByCircle(Batch batch, TextureRegion textureRegion, CircleYio circleYio) {
        drawFromCenterRotated(batch, textureRegion, circleYio.center.x, circleYio.center.y, circleYio.radius, circleYio.angle);
    }


    public static void drawFromCenterRotated(Batch batch, TextureRegion textureRegion, double x, double y, double radius, double angle) {
        float r = (float) radius;
        batch.draw(textureRegion, (float) x - r, (float) y - r, r, r, 2 * r, 2 * r, 1, 1, (float) Math.toDegrees(angle));
    }


    public static void drawByRectangle(Batch batch, TextureRegion textureRegion, RectangleYio rectangleYio) {
        batch.draw(textureRegion, rectangleYio.x, rectangleYio.y, rectangleYio.width, rectangleYio.height);
    }


    public static void drawLine(Batch batch, TextureRegion textureRegion, PointYio start, PointYio finish, double thickness) {
        float t = (float) thickness;
        float length = start.distanceTo(finish);
        float degrees = (float) Math.toDegrees(start.angleTo(finish));
        batch.draw(textureRegion, start.x, start.y - t / 2, 0, t / 2, length, t, 1, 1, degrees);
    }


    /**
     * Draws the frame of the rectangle, the thickness lying inside it.
     */
    public static void renderBorder(Batch batch, TextureRegion textureRegion, RectangleYio rectangleYio, double thickness) {
        float t = (float) thickness;
        float x = rectangleYio.x;
        float y = rectangleYio.y;
        float w = rectangleYio.width;
        float h = rectangleYio.height;
        batch.draw(textureRegion, x, y, w, t);
        batch.draw(textureRegion, x, y + h - t, w, t);
        batch.draw(textureRegion, x, y + t, t, h - 2 * t);
        batch.draw(textureRegion, x + w - t, y + t, t, h - 2 * t);
    }


    public static void renderText(Batch batch, RenderableTextYio renderableTextYio) {
        renderableTextYio.font.draw(batch, renderableTextYio.string, renderableTextYio.position.x, renderableTextYio.position.y);
    }


    /**
     * Draws the text with the given alpha and leaves the font opaque.
     */
    public static void renderTextOptimized(Batch batch, TextureRegion blackPixel, RenderableTextYio renderableTextYio, double alpha) {
        if (alpha == 0) return;
        BitmapFont font = renderableTextYio.font;
        setFontAlpha(font, alpha);
        renderText(batch, renderableTextYio);
        setFontAlpha(font, 1);
    }
}
