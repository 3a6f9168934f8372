/*
 * Shows a localized title centered in the element, and keeps an optional scroll engine whose value
 * getShadowFactor turns into a shadow strength. touchDown claims a touch only inside viewPosition.
 * Drag and up then report that touch as handled until it ends, and nothing else happens on it.
 * checkToPerformAction returns false, so a press here never triggers an action.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A title bar over the top of a scrollable area: it hides what scrolls under it and takes the
 * touches there. A shadow under it shows once the area is scrolled.
 */
public class TopCoverElement extends InterfaceElement<TopCoverElement> {

    public RenderableTextYio title;
    /**
     * Optional; while it is null the shadow factor is 0.
     */
    ScrollableAreaYio.ScrollEngineYio targetScrollEngine;
    boolean touchedCurrently;


    public TopCoverElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        targetScrollEngine = null;
    }


    @Override
    protected TopCoverElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTopCoverElement;
    }


    public TopCoverElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    public TopCoverElement setTargetScrollEngine(ScrollableAreaYio.ScrollEngineYio targetScrollEngine) {
        this.targetScrollEngine = targetScrollEngine;
        return this;
    }


    /**
     * From 0 (not scrolled) to 1 (scrolled by 5% of the screen or more).
     */
    public float getShadowFactor() {
        if (targetScrollEngine == null) return 0;
        // With a screen height of 1000 the threshold is 50: a scroll value of 20 gives 0.4, and a
        // value of 80 is capped at 1.
        return Math.min(1, targetScrollEngine.value / (0.05f * GraphicsYio.height));
    }


    @Override
    public void onMove() {
        // Recomputed on every move, so the title follows the element while it animates.
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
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
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        // Touches starting outside return false and stay available to other elements.
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        // A drag is consumed only when its touch began on the cover.
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
