/*
 * Shows one line of text that onMove centers on the animated view rectangle every frame. The text
 * can be shortened to fit the parent. Every touch method and the action check return false, so the
 * label never claims a touch and never acts.
 */
package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A line of plain text centered on the element. It takes no touches.
 */
public class LabelElement extends InterfaceElement<LabelElement> {

    public RenderableTextYio title;


    public LabelElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
    }


    @Override
    protected LabelElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderLabelElement;
    }


    public LabelElement setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
        return this;
    }


    public LabelElement setString(String string) {
        // Same as setTitle.
        return setTitle(string);
    }


    public LabelElement setFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
        return this;
    }


    /**
     * Cuts the end of the title until it is no wider than 90% of the parent.
     */
    public void trimTitleToFitParent() {
        // Without a parent there is no width to fit, so the title stays as it is.
        if (parent == null) return;
        float maxWidth = 0.9f * parent.position.width;
        // One character is cut and remeasured per pass, and the loop stops at one character, so
        // the title never becomes empty even if it still overflows.
        while (title.width > maxWidth && title.string.length() > 1) {
            title.setString(title.string.substring(0, title.string.length() - 1));
            title.updateMetrics();
        }
    }


    @Override
    public void onMove() {
        // Centered on viewPosition so the text follows the appear animation.
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
