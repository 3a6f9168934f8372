/*
 * Renders an EditMDataElement by going through its indicators in order. An indicator with no mData
 * is drawn as the plus icon. An indicator with mData shows its color base, type icon and text,
 * using the textures shared by renderChooseBaseElement. Each indicator can then get a touch
 * overlay over its touch area.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.elements.gameplay.EmdIndicator;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws each indicator as a mineral (base, icon, quantity label) and the trailing plus
 * indicator as a plus icon, with the touch highlight over the touch area.
 */
public class RenderEditMDataElement extends RenderInterfaceElement {

    private TextureRegion plusTexture;


    @Override
    public void loadTextures() {
        plusTexture = GraphicsYio.loadTextureRegion("menu/plus_icon.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        EditMDataElement editMDataElement = (EditMDataElement) element;
        float alpha = element.getAlpha();
        for (EmdIndicator indicator : editMDataElement.indicators) {
            // The alpha is set at the start of each indicator because the previous indicator's
            // overlay may have left it lower.
            GraphicsYio.setBatchAlpha(batch, alpha);
            // A null mData marks the plus indicator, so no mineral texture is looked up for it.
            if (indicator.mData == null) {
                GraphicsYio.drawByCircle(batch, plusTexture, indicator.mineralPosition);
            } else {
                GraphicsYio.drawByCircle(batch, MenuRenders.renderChooseBaseElement.getBaseTexture(indicator.mData.color), indicator.mineralPosition);
                GraphicsYio.drawByCircle(batch, MenuRenders.renderChooseBaseElement.getIconTexture(indicator.mData.type), indicator.iconPosition);
                // The text is drawn after the base and the icon so that it sits on top of them.
                GraphicsYio.renderTextOptimized(batch, blackPixel, indicator.renderableTextYio, alpha);
            }
            if (indicator.selectionEngineYio.isSelected()) {
                // The overlay's strength is the selection alpha times the element alpha.
                GraphicsYio.setBatchAlpha(batch, indicator.selectionEngineYio.getAlpha() * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, indicator.touchArea);
            }
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
