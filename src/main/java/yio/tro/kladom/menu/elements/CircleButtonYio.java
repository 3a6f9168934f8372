/*
 * A round icon button. Its touch rectangle is the animated view rectangle enlarged by touchOffset,
 * rebuilt on every move. ClickableElementYio's touchDown tests touches against that rectangle
 * instead of the bare view rectangle.
 */
package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * A round icon button. A click plays the button sound and performs the reaction on the next
 * frame.
 */
public class CircleButtonYio extends ClickableElementYio<CircleButtonYio> {

    public TextureRegion texture;
    public boolean volumeEnabled;
    public RectangleYio touchArea;


    public CircleButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        texture = null;
        volumeEnabled = false;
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
        // The texture is loaded once here; until this is called, texture stays null.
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
        // Rebuilt from viewPosition each frame so the enlarged area follows the appear animation,
        // then grown by touchOffset pixels.
        touchArea.setBy(viewPosition);
        touchArea.increase(touchOffset);
        super.onMove();
    }


    @Override
    protected RectangleYio getTouchArea() {
        // Makes the base touchDown hit-test against the enlarged area.
        return touchArea;
    }
}
