package yio.tro.kladom.stuff;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * A string drawn with a font. The position is the top left corner of the text.
 */
public class RenderableTextYio {

    private static final GlyphLayout glyphLayout = new GlyphLayout();

    public String string;
    public BitmapFont font;
    public PointYio position;
    public PointYio delta;
    public float width;
    public float height;
    public RectangleYio bounds;


    public RenderableTextYio() {
        string = "";
        font = null;
        position = new PointYio();
        delta = new PointYio();
        width = 0;
        height = 0;
        bounds = new RectangleYio();
    }


    public void setFont(BitmapFont font) {
        this.font = font;
    }


    public void setString(String string) {
        this.string = string;
    }


    /**
     * Measures width and height of the string with the font's current scale.
     */
    public void updateMetrics() {
        glyphLayout.setText(font, string);
        width = glyphLayout.width;
        height = glyphLayout.height;
    }


    public void updateBounds() {
        bounds.set(position.x, position.y - height, width, height);
    }


    public void centerHorizontal(RectangleYio rectangleYio) {
        position.x = rectangleYio.x + rectangleYio.width / 2 - width / 2;
    }


    public void centerVertical(RectangleYio rectangleYio) {
        position.y = rectangleYio.y + rectangleYio.height / 2 + height / 2;
    }
}
