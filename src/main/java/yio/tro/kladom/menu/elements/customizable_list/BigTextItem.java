/*
 * Splits a text at '#', wraps it with TextFitParser to the default row width, and keeps one
 * RenderableTextYio per line along with that line's distance from the row's top. The height
 * follows the number of lines, so applyText must run before the item is added, because the list
 * reads getHeight when it places the row. move places each line against the current viewPosition.
 * Clicks, long taps and placement changes do nothing.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A long text broken into lines that fit the list's width. '#' starts a new line.
 */
public class BigTextItem extends AbstractCustomListItem {

    public ArrayList<RenderableTextYio> lines;
    float lineHeight, verticalOffset;


    @Override
    protected void initialize() {
        lines = new ArrayList<>();
        // The line height is taken once from gameFont when the item is created.
        lineHeight = Fonts.gameFont.getLineHeight();
        verticalOffset = 0.02f * GraphicsYio.height;
    }


    /**
     * The list is needed here, before the item is added, to know the width of the lines.
     */
    public void applyText(CustomizableListYio customizableListYio, String text) {
        // Set early because getDefaultWidth reads the list's width and internalOffset; addItem
        // sets it again later.
        this.customizableListYio = customizableListYio;
        lines.clear();
        ArrayList<String> source = new ArrayList<>(Arrays.asList(text.split("#")));
        ArrayList<String> parsed = TextFitParser.getInstance().parseText(source, Fonts.gameFont, (float) getDefaultWidth(), false);
        // The first line starts verticalOffset below the row's top.
        float y = verticalOffset;
        for (String string : parsed) {
            RenderableTextYio line = new RenderableTextYio();
            line.setFont(Fonts.gameFont);
            line.setString(string);
            line.updateMetrics();
            // delta.y is the distance from the item's top to the line's top
            line.delta.y = y;
            y += lineHeight;
            lines.add(line);
        }
    }


    @Override
    protected void move() {
        for (RenderableTextYio line : lines) {
            line.position.x = viewPosition.x;
            // A row at y 200 with height 100 and delta 20 puts the line at y 280.
            line.position.y = viewPosition.y + viewPosition.height - line.delta.y;
            line.updateBounds();
        }
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Example: 3 lines of 30 with offset 10 give 90 + 20 = 110.
        return lines.size() * lineHeight + 2 * verticalOffset;
    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderBigTextItem;
    }
}
