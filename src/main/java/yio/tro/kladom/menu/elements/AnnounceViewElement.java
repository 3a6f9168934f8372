/*
 * Lays out a title and a list of pre-wrapped text lines from the element's current view rectangle
 * every frame. setText does the wrapping once, with the mini font, against 90% of the element's
 * target width, and stores one renderable text per output line. Touches that begin inside the
 * panel are held until the finger lifts, so elements beneath it never see them. The panel never
 * performs an action.
 */
package yio.tro.kladom.menu.elements;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A panel with a title and a long text. '#' in the text starts a new line, and lines are wrapped
 * to the panel's width. It takes the touches inside it.
 */
public class AnnounceViewElement extends InterfaceElement<AnnounceViewElement> {

    public RenderableTextYio title;
    public ArrayList<RenderableTextYio> textLines;
    /**
     * Set only by a touch down inside the panel, so drag and up events are taken only for touches
     * that began inside.
     */
    boolean touchedCurrently;


    public AnnounceViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        textLines = new ArrayList<>();
    }


    @Override
    protected AnnounceViewElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderAnnounceViewElement;
    }


    public AnnounceViewElement setTitle(String key) {
        // A key missing from the language file shows up as the key itself.
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    public AnnounceViewElement setText(String text) {
        ArrayList<String> source = new ArrayList<>();
        // "a##b" gives "a", "", "b", so a doubled '#' leaves a blank line. Trailing '#'s are
        // dropped by split and add no lines.
        for (String line : text.split("#")) {
            source.add(line);
        }
        textLines.clear();
        // Uses position, not viewPosition, so position must already be set when this is called.
        // With a width of 0, every word ends up on its own line. The text is not wrapped again if
        // the size changes later.
        for (String line : TextFitParser.getInstance().parseText(source, Fonts.miniFont, 0.9f * position.width, false)) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(Fonts.miniFont);
            renderableTextYio.setString(line);
            renderableTextYio.updateMetrics();
            textLines.add(renderableTextYio);
        }
        return this;
    }


    @Override
    public void onMove() {
        // The title sits 2% of the screen height below the panel's animated top edge.
        float top = viewPosition.y + viewPosition.height - 0.02f * GraphicsYio.height;
        title.centerHorizontal(viewPosition);
        title.position.y = top;
        title.updateBounds();
        float lineHeight = Fonts.miniFont.getLineHeight();
        // The first text line starts 1.5 game-font line heights below the title, and each
        // following line is one mini-font line height lower.
        float y = top - 1.5f * Fonts.gameFont.getLineHeight();
        for (RenderableTextYio textLine : textLines) {
            textLine.position.set(viewPosition.x + 0.05f * viewPosition.width, y);
            textLine.updateBounds();
            y -= lineHeight;
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public boolean touchDown() {
        // Tested against viewPosition, so during an animation the touch area follows the drawn
        // panel.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // Returning true ends the touch here, even though nothing happens on release.
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        // The panel has no action, so it never uses up the controller's one action per frame.
        return false;
    }
}
