/*
 * Renders a CustomKeyboardElement: a gray panel over keyboardArea, a white field holding
 * fieldText, then each key as a white background with its title. keyPositions and keyTitles are
 * parallel lists read by the same index, so keyTitles needs at least as many entries as
 * keyPositions. touchedIndex picks the key that gets a dark overlay; a value that matches no index
 * darkens no key.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the keyboard: a gray plate, the field with the text (the hint faded), and the keys,
 * darkened while touched.
 */
public class RenderCustomKeyboardElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        CustomKeyboardElement keyboardElement = (CustomKeyboardElement) element;
        float alpha = keyboardElement.getAlpha();
        RenderButtonYio.renderBackground(batch, BackgroundYio.gray, keyboardElement.keyboardArea, alpha);
        RenderButtonYio.renderBackground(batch, BackgroundYio.white, keyboardElement.fieldPosition, alpha);
        // While the hint is shown, the field text is drawn at half alpha so it looks different
        // from typed text.
        float textAlpha = keyboardElement.isHintShown() ? 0.5f * alpha : alpha;
        RenderButtonYio.renderText(batch, keyboardElement.fieldText, true, textAlpha);
        for (int i = 0; i < keyboardElement.keyPositions.size(); i++) {
            RenderButtonYio.renderBackground(batch, BackgroundYio.white, keyboardElement.keyPositions.get(i), alpha);
            RenderButtonYio.renderText(batch, keyboardElement.keyTitles.get(i), true, alpha);
            if (keyboardElement.touchedIndex == i) {
                GraphicsYio.setBatchAlpha(batch, 0.2 * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, keyboardElement.keyPositions.get(i));
                // The batch alpha goes back to 1 right after the overlay, because nothing after
                // the loop resets it.
                GraphicsYio.setBatchAlpha(batch, 1);
            }
        }
    }
}
