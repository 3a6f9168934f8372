package yio.tro.kladom.menu.elements;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * A square button showing a small bar chart. A click performs the reaction on the next frame.
 */
public class StatisticsButtonElement extends InterfaceElement<StatisticsButtonElement> {

    public static final float[] BAR_HEIGHTS = {0.4f, 0.7f, 0.55f};

    public RectangleYio[] bars;
    public SelectionEngineYio selectionEngineYio;
    public float cornerRadius;
    boolean touchedCurrently;
    boolean readyToAct;


    public StatisticsButtonElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        bars = new RectangleYio[BAR_HEIGHTS.length];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new RectangleYio();
        }
        selectionEngineYio = new SelectionEngineYio();
        cornerRadius = GraphicsYio.defCornerRadius;
    }


    @Override
    protected StatisticsButtonElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderStatisticsButtonElement;
    }


    public StatisticsButtonElement setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    @Override
    public void onMove() {
        // three bars standing on the bottom of the inner 60% square
        float inner = 0.6f * Math.min(viewPosition.width, viewPosition.height);
        float left = viewPosition.x + (viewPosition.width - inner) / 2;
        float bottom = viewPosition.y + (viewPosition.height - inner) / 2;
        float barWidth = inner / (2 * bars.length - 1);
        for (int i = 0; i < bars.length; i++) {
            bars[i].set(left + 2 * i * barWidth, bottom, barWidth, BAR_HEIGHTS[i] * inner);
        }
        if (!touchedCurrently) {
            selectionEngineYio.move();
        }
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToAct = false;
        selectionEngineYio.reset();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (isClicked()) {
            SoundManager.playSound(SoundType.button);
            readyToAct = true;
        }
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToAct) return false;
        readyToAct = false;
        if (reaction != null) {
            reaction.perform();
        }
        return true;
    }
}
