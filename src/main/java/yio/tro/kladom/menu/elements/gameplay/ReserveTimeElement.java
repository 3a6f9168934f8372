/*
 * Shows the translated loss_after text followed by finishManager.reserveTime, only while
 * FinishManager says reserve time should be spent. The label is rebuilt through repeatUpdateString
 * rather than on every move. Each move places it at the element's left edge, vertically centred,
 * with padded bounds around it. It takes no touches and performs no action.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.FinishManager;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;

public class ReserveTimeElement extends InterfaceElement<ReserveTimeElement> {

    public RenderableTextYio renderableTextYio;
    public RectangleYio incBounds;
    RepeatYio<ReserveTimeElement> repeatUpdateString;


    public ReserveTimeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        renderableTextYio.setString("-");
        renderableTextYio.updateMetrics();

        incBounds = new RectangleYio();

        initRepeats();
    }


    @Override
    protected ReserveTimeElement getThis() {
        return this;
    }


    private void initRepeats() {
        repeatUpdateString = new RepeatYio<ReserveTimeElement>(this, 30) {
            @Override
            public void performAction() {
                parent.updateString();
            }
        };
    }


    @Override
    public void onMove() {
        repeatUpdateString.move();
        updateTextPosition();
        updateIncBounds();
    }


    /**
     * The text is the translated loss_after string, a space, then reserveTime in Java's default
     * string form; a value of 12 appends " 12". When reserve time is not being spent, the label is
     * emptied, only if it was not already empty, so nothing shows.
     */
    private void updateString() {
        FinishManager finishManager = getObjectsLayer().finishManager;
        if (!finishManager.shouldSpendReserveTime()) {
            if (renderableTextYio.string.length() > 0) {
                renderableTextYio.setString("");
                renderableTextYio.updateMetrics();
            }
            return;
        }

        String info = LanguagesManager.getInstance().getString("loss_after");
        info += " ";
        info += finishManager.reserveTime;
        renderableTextYio.setString(info);
        renderableTextYio.updateMetrics();
    }


    private void updateIncBounds() {
        // incBounds pads the text bounds by 1.5 percent of screen width and follows them as the
        // text changes.
        incBounds.setBy(renderableTextYio.bounds);
        incBounds.increase(GraphicsYio.width * 0.015f);
    }


    private void updateTextPosition() {
        // The label's left edge is aligned with the element's view position; only the vertical
        // axis is centred.
        renderableTextYio.position.x = viewPosition.x;
        renderableTextYio.centerVertical(viewPosition);
        renderableTextYio.updateBounds();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderReserveTimeElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onAppear() {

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
}
