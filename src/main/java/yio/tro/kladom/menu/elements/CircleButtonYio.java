package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * A round icon button. A click plays the button sound and performs the reaction on the next
 * frame.
 */
public class CircleButtonYio extends InterfaceElement<CircleButtonYio> {

    public TextureRegion texture;
    public boolean volumeEnabled;
    public SelectionEngineYio selectionEngineYio;
    public RectangleYio touchArea;
    boolean touchedCurrently;
    boolean readyToAct;


    public CircleButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        texture = null;
        volumeEnabled = false;
        selectionEngineYio = new SelectionEngineYio();
        touchArea = new RectangleYio();
    }


    @Override
    protected CircleButtonYio getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCircleButtonYio;
    }


    public CircleButtonYio loadTexture(String path) {
        texture = GraphicsYio.loadTextureRegion(path, true);
        return this;
    }


    /**
     * A shade under the icon that makes the button look raised.
     */
    public CircleButtonYio addVolumeTexture() {
        volumeEnabled = true;
        return this;
    }


    @Override
    public void onMove() {
        touchArea.setBy(viewPosition);
        touchArea.increase(touchOffset);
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
        touchedCurrently = touchArea.isPointInside(currentTouch);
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
            onClick();
        }
        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        readyToAct = true;
    }


    @Override
    public void pressArtificially(int keycode) {
        selectionEngineYio.applySelection();
        onClick();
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
