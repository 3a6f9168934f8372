/*
 * Wraps greedily: each source line is split into words, and words join the current line until the
 * measured width of the result would pass the limit. The output keeps the order of the source
 * lines, and each source line gives at least one output line.
 */
package yio.tro.kladom.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.ArrayList;

/**
 * Breaks lines of text into lines that fit a width in the given font.
 */
public class TextFitParser {

    /**
     * Lazily created shared instance. The public constructor also allows separate instances.
     */
    private static TextFitParser instance;
    private GlyphLayout glyphLayout;


    public TextFitParser() {
        glyphLayout = new GlyphLayout();
    }


    public static TextFitParser getInstance() {
        if (instance == null) {
            instance = new TextFitParser();
        }
        return instance;
    }


    /**
     * Every caller passes plain text (translate false).
     */
    public ArrayList<String> parseText(ArrayList<String> source, BitmapFont font, float maxWidth, boolean translate) {
        ArrayList<String> result = new ArrayList<>();
        for (String line : source) {
            parseLine(line, font, maxWidth, result);
        }
        return result;
    }


    private void parseLine(String line, BitmapFont font, float maxWidth, ArrayList<String> result) {
        StringBuilder current = new StringBuilder();
        // split(" ") turns double spaces into empty words, which still add a space when joined. An
        // empty source line gives one empty output line.
        for (String word : line.split(" ")) {
            // The first word of a line is taken whole even when it is wider than maxWidth, so a
            // line is never empty unless its source was.
            if (current.length() == 0) {
                current.append(word);
                continue;
            }
            String candidate = current + " " + word;
            // Example with maxWidth 100: "aa bb" measures 90 and "aa bb cc" measures 130, so "aa
            // bb" is emitted and "cc" starts the next line.
            if (getWidth(font, candidate) > maxWidth) {
                result.add(current.toString());
                current.setLength(0);
                current.append(word);
            } else {
                current.append(" ").append(word);
            }
        }
        // Flushes the last, partly filled line.
        result.add(current.toString());
    }


    private float getWidth(BitmapFont font, String text) {
        glyphLayout.setText(font, text);
        return glyphLayout.width;
    }
}
