/*
 * A labelled toggle row: its check square sits at the right edge, and its title sits at the left
 * edge, vertically centered. Touch handling comes from ClickableElementYio. onClick flips checked
 * after the base click has set readyToAct, so checkToPerformAction reads the new state on the next
 * frame. onMove lays out the square and the title from the animated view rectangle every frame,
 * then lets the base class move the selection highlight.
 */
package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A labelled on/off option. A click toggles it at once; the reaction follows on the next frame,
 * so it reads the new state. Without a size it takes most of the parent's width.
 */
public class CheckButtonYio extends ClickableElementYio<CheckButtonYio> {

    public RenderableTextYio title;
    public RectangleYio checkSquare;
    public boolean checked;
    /**
     * Language key of the toast; null means switching the option on shows nothing.
     */
    String toastKey;


    public CheckButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        checkSquare = new RectangleYio();
        checked = false;
        toastKey = null;
        // Centering here uses the screen area because no parent is set yet; a later setParent
        // replaces both the width and x.
        setSize(0.8, 0.06);
        centerHorizontal();
    }


    @Override
    protected CheckButtonYio getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCheckButtonYio;
    }


    @Override
    public CheckButtonYio setParent(InterfaceElement parent) {
        super.setParent(parent);
        // The row gets 90% of the parent's width with a 5% margin on each side, whatever size was
        // set before; for a 1000 px parent, x is parent.x + 50 and the width is 900.
        position.width = 0.9f * parent.position.width;
        position.x = parent.position.x + 0.05f * parent.position.width;
        return this;
    }


    @Override
    public CheckButtonYio clone(InterfaceElement element) {
        super.clone(element);
        if (element instanceof CheckButtonYio) {
            // Only the font is taken from another check button; its title text and checked state
            // are not copied.
            setFont(((CheckButtonYio) element).title.font);
        }
        return this;
    }


    public CheckButtonYio setHeight(double height) {
        // Only the height changes; the width stays as set.
        position.height = (float) (height * GraphicsYio.height);
        return this;
    }


    public CheckButtonYio setName(String key) {
        // The key is resolved through LanguagesManager, and the metrics are remeasured so the
        // title's width matches the new text.
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    public CheckButtonYio setFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
        return this;
    }


    /**
     * The hint shown as a toast when the option is switched on.
     */
    public CheckButtonYio setToast(String key) {
        toastKey = key;
        return this;
    }


    public CheckButtonYio setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }


    public boolean isChecked() {
        return checked;
    }


    @Override
    public void onMove() {
        // The square's side is half the row height, and its right edge is 5% of the width in from
        // the right; for a 400x60 view at (0,0), side is 30, x is 400 - 20 - 30 = 350 and y is 15.
        float side = 0.5f * viewPosition.height;
        checkSquare.set(
                viewPosition.x + viewPosition.width - 0.05f * viewPosition.width - side,
                viewPosition.y + (viewPosition.height - side) / 2,
                side,
                side
        );
        title.position.x = viewPosition.x + 0.05f * viewPosition.width;
        title.centerVertical(viewPosition);
        title.updateBounds();
        // The base call goes last; it advances the selection engine only while the row is not
        // held.
        super.onMove();
    }


    @Override
    protected void onClick() {
        super.onClick();
        // Flipped after super.onClick has set readyToAct, so the next frame's check reads the new
        // state.
        checked = !checked;
    }


    @Override
    public boolean checkToPerformAction() {
        // readyToAct is tested here before the base call clears it, so the toast shows only on the
        // frame the click is performed, and only when that click switched the option on.
        if (readyToAct && checked && toastKey != null) {
            Scenes.toast.show(toastKey, 2500);
        }
        return super.checkToPerformAction();
    }
}
