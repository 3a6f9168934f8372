package yio.tro.kladom;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * No font files ship with the game, so every font is libGDX's built-in one at its own size: the
 * renders set a font's scale and put it back to 1 afterwards.
 */
public class Fonts {

    public static BitmapFont gameFont;
    public static BitmapFont miniFont;
    public static BitmapFont buttonFont;


    public static void initFonts() {
        gameFont = createFont();
        miniFont = createFont();
        buttonFont = createFont();
    }


    private static BitmapFont createFont() {
        BitmapFont font = new BitmapFont();
        font.setUseIntegerPositions(false);
        return font;
    }
}
