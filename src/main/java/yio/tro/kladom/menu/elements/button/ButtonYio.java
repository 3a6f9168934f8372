/*
 * Holds text lines built from language keys, or a custom texture, plus the look settings that the
 * button renderer reads. applyText makes one centered line, while applyManyTextLines wraps lines
 * with TextFitParser and left-aligns them; both rebuild the line list through setTextLines. onMove
 * refreshes the touch area, which is viewPosition grown by touchOffset, and the text positions
 * before calling the base onMove. getTouchArea returns that rectangle to the base class.
 */
package yio.tro.kladom.menu.elements.button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.ClickableElementYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * A rectangle with a background colour and text lines, or with a custom texture. A click plays
 * the click sound and performs the reaction on the next frame. Silent buttons (panels) take
 * touches but give no sound and no highlight.
 */
public class ButtonYio extends ClickableElementYio<ButtonYio> {

    public ArrayList<RenderableTextYio> textLines;
    public BitmapFont font;
    public BackgroundYio backgroundYio;
    public TextureRegion customTexture;
    public TextureRegion selectionTexture;
    /**
     * Rebuilt from viewPosition on every onMove; this is the rectangle getTouchArea returns.
     */
    public RectangleYio touchArea;
    public float cornerRadius;
    public boolean convex;
    public boolean ignoreResumePause;
    /**
     * Picks the layout in updateTextPositions: true after applyText, false after
     * applyManyTextLines.
     */
    boolean textCentered;


    public ButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        textLines = new ArrayList<>();
        font = Fonts.buttonFont;
        backgroundYio = BackgroundYio.white;
        customTexture = null;
        selectionTexture = null;
        touchArea = new RectangleYio();
        cornerRadius = GraphicsYio.defCornerRadius;
        convex = true;
        ignoreResumePause = false;
        textCentered = true;
    }


    @Override
    protected ButtonYio getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderButtonYio;
    }


    public ButtonYio applyText(String key) {
        ArrayList<String> lines = new ArrayList<>();
        lines.add(LanguagesManager.getInstance().getString(key));
        setTextLines(lines);
        textCentered = true;
        return this;
    }


    /**
     * The text of the key, split at '#' and wrapped to the button's width.
     */
    public ButtonYio applyManyTextLines(String key) {
        ArrayList<String> lines = new ArrayList<>();
        // Text without '#' gives a single line. String.split drops trailing empty parts.
        for (String line : LanguagesManager.getInstance().getString(key).split("#")) {
            lines.add(line);
        }
        return applyManyTextLines(lines);
    }


    public ButtonYio applyManyTextLines(ArrayList<String> lines) {
        // Wraps to 90% of the current position.width, so the width must be set before this call;
        // the lines are not rewrapped if the width changes later.
        setTextLines(TextFitParser.getInstance().parseText(lines, font, 0.9f * position.width, false));
        textCentered = false;
        return this;
    }


    private void setTextLines(ArrayList<String> lines) {
        // Old lines are dropped and new ones are measured with the current font.
        textLines.clear();
        for (String line : lines) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(font);
            renderableTextYio.setString(line);
            renderableTextYio.updateMetrics();
            textLines.add(renderableTextYio);
        }
        updateTextPositions();
    }


    public ButtonYio setFont(BitmapFont font) {
        this.font = font;
        // Existing lines are re-measured but not rewrapped; their positions update on the next
        // onMove.
        for (RenderableTextYio textLine : textLines) {
            textLine.setFont(font);
            textLine.updateMetrics();
        }
        return this;
    }


    public ButtonYio setBackground(BackgroundYio backgroundYio) {
        this.backgroundYio = backgroundYio;
        return this;
    }


    public ButtonYio loadCustomTexture(String path) {
        return setCustomTexture(GraphicsYio.loadTextureRegion(path, true));
    }


    public ButtonYio setCustomTexture(TextureRegion customTexture) {
        this.customTexture = customTexture;
        return this;
    }


    public ButtonYio setSelectionTexture(TextureRegion selectionTexture) {
        this.selectionTexture = selectionTexture;
        return this;
    }


    public ButtonYio setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }


    /**
     * Null means no sound.
     */
    public ButtonYio setClickSound(SoundType clickSound) {
        this.clickSound = clickSound;
        return this;
    }


    public ButtonYio setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    public ButtonYio setConvex(boolean convex) {
        this.convex = convex;
        return this;
    }


    public ButtonYio setIgnoreResumePause(boolean ignoreResumePause) {
        this.ignoreResumePause = ignoreResumePause;
        return this;
    }


    public ButtonYio amplifyRubberBand() {
        // Only appearType is changed; the animation itself is handled elsewhere.
        appearType = MovementType.big_rubber_band;
        return this;
    }


    /**
     * Besides the place, a cloned button takes the look of the other button (not its text).
     */
    @Override
    public ButtonYio clone(InterfaceElement element) {
        super.clone(element);
        // For any other element type only the base clone applies.
        if (element instanceof ButtonYio) {
            ButtonYio buttonYio = (ButtonYio) element;
            // setFont also re-measures this button's own lines in the copied font.
            setFont(buttonYio.font);
            backgroundYio = buttonYio.backgroundYio;
            cornerRadius = buttonYio.cornerRadius;
            convex = buttonYio.convex;
            silent = buttonYio.silent;
        }
        return this;
    }


    @Override
    public void onMove() {
        touchArea.setBy(viewPosition);
        // A fresh copy is grown on each move, so the growth by touchOffset never builds up and the
        // area follows the animated view.
        touchArea.increase(touchOffset);
        updateTextPositions();
        super.onMove();
    }


    @Override
    protected RectangleYio getTouchArea() {
        return touchArea;
    }


    private void updateTextPositions() {
        // Without text there is nothing to place, and font is not read.
        if (textLines.size() == 0) return;
        float lineHeight = font.getLineHeight();
        float top;
        if (textCentered) {
            // The block is centered on the middle: y 100 with height 60 and 2 lines of 20 gives
            // top = 130 + 20 = 150.
            top = viewPosition.y + viewPosition.height / 2 + textLines.size() * lineHeight / 2;
        } else {
            // Left-aligned text starts half a line below the top edge.
            top = viewPosition.y + viewPosition.height - lineHeight / 2;
        }
        for (int i = 0; i < textLines.size(); i++) {
            RenderableTextYio textLine = textLines.get(i);
            if (textCentered) {
                textLine.centerHorizontal(viewPosition);
            } else {
                // A 5% left margin, which matches the 90% wrap width.
                textLine.position.x = viewPosition.x + 0.05f * viewPosition.width;
            }
            textLine.position.y = top - i * lineHeight - (lineHeight - textLine.height) / 2;
            textLine.updateBounds();
        }
    }
}
