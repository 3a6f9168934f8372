/*
 * Renders a CustomizableListYio in four passes that share the list and alpha fields set at the
 * start of render: an offset shadow, a dark background, the items, and a white border. Each
 * decoration pass is skipped when its enabled flag is off. Items draw themselves through their own
 * AbstractRenderCustomListItem, under a GL scissor box that matches the list's view position, so
 * anything outside the list is cut away. The border is drawn after the items so it stays on top of
 * them.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the list's shadow, background and border, then its visible items, clipped to the list.
 */
public class RenderCustomizableListYio extends RenderInterfaceElement {

    private TextureRegion whitePixel;
    /**
     * Set at the start of render and read by the private passes, so it holds a valid value only
     * during a render call.
     */
    private CustomizableListYio list;
    private float alpha;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        list = (CustomizableListYio) element;
        alpha = list.getAlpha();
        renderShadow();
        renderBackground();
        renderItems();
        renderBorder();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderShadow() {
        if (!list.shadowEnabled) return;
        RectangleYio pos = list.getViewPosition();
        // The offset is 1% of the graphics width and moves the shadow right and down. With a width
        // of 1000 the offset is 10 units.
        float offset = 0.01f * GraphicsYio.width;
        GraphicsYio.setBatchAlpha(batch, 0.15 * alpha);
        batch.draw(blackPixel, pos.x + offset, pos.y - offset, pos.width, pos.height);
    }


    private void renderBackground() {
        if (!list.backgroundEnabled) return;
        GraphicsYio.setBatchAlpha(batch, 0.8 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, list.getViewPosition());
    }


    private void renderBorder() {
        if (!list.borderEnabled) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderBorder(batch, whitePixel, list.getViewPosition(), GraphicsYio.borderThickness);
    }


    private void renderItems() {
        RectangleYio pos = list.getViewPosition();
        // items that stick out of the list are cut off by the scissor
        batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        float scale = GraphicsYio.screenScale;
        // Converts the list rectangle from graphics units to screen pixels using screenScale and
        // the screen offset. Width and height are rounded up so the box is not a pixel short. With
        // scale 2, offset 0 and x 10.3, the left edge is 20.
        HdpiUtils.glScissor((int) (GraphicsYio.screenX + scale * pos.x), (int) (GraphicsYio.screenY + scale * pos.y),
                (int) Math.ceil(scale * pos.width), (int) Math.ceil(scale * pos.height));
        for (AbstractCustomListItem item : list.items) {
            // Invisible items are skipped here, so the scissor only has to clip items that are at
            // least partly drawn.
            if (!item.isCurrentlyVisible()) continue;
            AbstractRenderCustomListItem render = item.getRender();
            // Each item's render receives the list alpha, and the batch is reset to full alpha
            // before the item is drawn.
            render.setAlpha(alpha);
            GraphicsYio.setBatchAlpha(batch, 1);
            render.renderItem(item);
        }
        // Flushes again so the items are drawn while the scissor is on, before it is turned off.
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
    }
}
