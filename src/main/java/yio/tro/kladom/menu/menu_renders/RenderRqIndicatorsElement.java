/*
 * Renders an RqIndicatorsElement by drawing each indicator that is visible and has mData: a bubble
 * body, the color base, the type icon and the text. Each indicator's alpha is the element alpha
 * times its own fade progress, so indicators fade independently of each other. The base and icon
 * textures come from renderChooseBaseElement, while the body is loaded here from the smooth atlas.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.RqIndicator;
import yio.tro.kladom.menu.elements.gameplay.RqIndicatorsElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws each off-screen bubble marker like the bubble itself: body, mineral base, icon and the
 * quantity label at the indicator's text scale.
 */
public class RenderRqIndicatorsElement extends RenderInterfaceElement {

    /**
     * Bubble body region from the smooth atlas. It is null if the atlas has no region with that
     * name.
     */
    private TextureRegion bodyTexture;


    @Override
    public void loadTextures() {
        TextureAtlas smoothAtlas = new TextureAtlas(Gdx.files.internal("game/atlas/smooth.atlas"));
        bodyTexture = smoothAtlas.findRegion("bubble_body");
    }


    @Override
    public void render(InterfaceElement element) {
        RqIndicatorsElement rqIndicatorsElement = (RqIndicatorsElement) element;
        for (RqIndicator indicator : rqIndicatorsElement.indicators) {
            float alpha = element.getAlpha() * indicator.fadeFactor.getProgress();
            // Fully faded indicators and indicators without mData draw nothing.
            if (alpha == 0 || indicator.mData == null) continue;
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.drawByCircle(batch, bodyTexture, indicator.position);
            GraphicsYio.drawByCircle(batch, MenuRenders.renderChooseBaseElement.getBaseTexture(indicator.mData.color), indicator.mineralPosition);
            GraphicsYio.drawByCircle(batch, MenuRenders.renderChooseBaseElement.getIconTexture(indicator.mData.type), indicator.iconPosition);
            renderText(indicator, alpha);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderText(RqIndicator indicator, float alpha) {
        // The label is measured at the font's own scale and drawn at textScale of it.
        BitmapFont font = indicator.renderableTextYio.font;
        float scale = font.getData().scaleX;
        // The font's scale is changed only for this draw: a base scale of 1 with a textScale of
        // 0.6 draws the text at 0.6.
        font.getData().setScale(scale * indicator.textScale);
        GraphicsYio.renderTextOptimized(batch, blackPixel, indicator.renderableTextYio, alpha);
        // Restores the earlier scale; without this, the font would keep the reduced scale for any
        // later text drawn with it.
        font.getData().setScale(scale);
    }
}
