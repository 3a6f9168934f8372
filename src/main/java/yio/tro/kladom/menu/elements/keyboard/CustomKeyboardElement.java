/*
 * An on-screen keyboard that edits the string in value and shows it, or the hint while it is
 * empty, in a field above the keys. Keys are kept in three lists that share indices and are built
 * once in the constructor: 36 character keys from ROWS, then delete, space and ok. onMove lays
 * them out from viewPosition and must run before touches can hit any key, since the rectangles
 * start empty. A tap runs touchDown (find the key), then touchUp (apply it), and after "ok"
 * checkToPerformAction destroys the keyboard scene and passes value to the reaction.
 */
package yio.tro.kladom.menu.elements.keyboard;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * An on-screen keyboard at the bottom of the screen with a field above it that shows the typed
 * text (or the hint while it is empty). "ok" closes the keyboard scene and hands the text to the
 * reaction.
 */
public class CustomKeyboardElement extends InterfaceElement<CustomKeyboardElement> {

    /**
     * Row order matters: onMove places keys by index in the same order initKeys added them.
     */
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String SPACE = " ";
    /**
     * Key values are compared in onKeyPressed; character keys are single characters, so none can
     * match these multi-letter values.
     */
    private static final String DELETE = "del";
    private static final String DONE = "ok";

    public ArrayList<String> keyValues;
    public ArrayList<RectangleYio> keyPositions;
    public ArrayList<RenderableTextYio> keyTitles;
    public RectangleYio keyboardArea;
    public RectangleYio fieldPosition;
    public RenderableTextYio fieldText;
    /**
     * -1 when the current touch is not on a key.
     */
    public int touchedIndex;
    String value;
    String hint;
    AbstractKbReaction kbReaction;
    /**
     * Set by the ok key and consumed by checkToPerformAction.
     */
    boolean readyToApply;


    public CustomKeyboardElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        keyValues = new ArrayList<>();
        keyPositions = new ArrayList<>();
        keyTitles = new ArrayList<>();
        keyboardArea = new RectangleYio();
        fieldPosition = new RectangleYio();
        fieldText = new RenderableTextYio();
        fieldText.setFont(Fonts.gameFont);
        touchedIndex = -1;
        value = "";
        hint = "";
        kbReaction = null;
        initKeys();
    }


    private void initKeys() {
        for (String row : ROWS) {
            for (char c : row.toCharArray()) {
                addKey("" + c, "" + c);
            }
        }
        addKey(DELETE, DELETE);
        // The value is a space character, appended by the default branch, while the key shows the
        // word.
        addKey(SPACE, "space");
        addKey(DONE, DONE);
    }


    private void addKey(String keyValue, String title) {
        keyValues.add(keyValue);
        keyPositions.add(new RectangleYio());
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.gameFont);
        renderableTextYio.setString(title);
        renderableTextYio.updateMetrics();
        keyTitles.add(renderableTextYio);
    }


    @Override
    protected CustomKeyboardElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCustomKeyboardElement;
    }


    public CustomKeyboardElement setReaction(AbstractKbReaction kbReaction) {
        this.kbReaction = kbReaction;
        return this;
    }


    public void setValue(String value) {
        this.value = value;
        updateFieldText();
    }


    public void setHint(String hint) {
        this.hint = hint;
        updateFieldText();
    }


    public boolean isHintShown() {
        // The hint shows exactly while value is empty, so the first typed character replaces it
        // with the text.
        return value.length() == 0;
    }


    private void updateFieldText() {
        fieldText.setString(isHintShown() ? hint : value);
        fieldText.updateMetrics();
    }


    /**
     * Four rows of characters over a row of delete (2 keys wide), space (5) and ok (3); the
     * field is above them.
     */
    @Override
    public void onMove() {
        // Ten keys span the full width, matching the longest row.
        float keyWidth = viewPosition.width / 10;
        float keyHeight = 0.065f * GraphicsYio.height;
        float bottom = viewPosition.y;
        int index = 0;
        for (int r = 0; r < ROWS.length; r++) {
            // Shorter rows are centered, e.g. 9 keys of width 50 in a 500-wide view start (500 -
            // 450) / 2 = 25 from the left.
            float x = viewPosition.x + (viewPosition.width - ROWS[r].length() * keyWidth) / 2;
            // Row r sits (4 - r) key heights above the bottom: the digits at 4, the last letter
            // row at 1, leaving the lowest row for the wide keys.
            float y = bottom + (ROWS.length - r) * keyHeight;
            for (int i = 0; i < ROWS[r].length(); i++) {
                placeKey(index, x, y, keyWidth, keyHeight);
                x += keyWidth;
                index++;
            }
        }
        // After the loop index is 36; delete, space and ok take 2, 5 and 3 key widths, filling the
        // 10-key row.
        placeKey(index, viewPosition.x, bottom, 2 * keyWidth, keyHeight);
        placeKey(index + 1, viewPosition.x + 2 * keyWidth, bottom, 5 * keyWidth, keyHeight);
        placeKey(index + 2, viewPosition.x + 7 * keyWidth, bottom, 3 * keyWidth, keyHeight);

        // The field starts 5 key heights up, right above the digit row.
        float fieldY = bottom + (ROWS.length + 1) * keyHeight;
        fieldPosition.set(viewPosition.x, fieldY, viewPosition.width, 0.07f * GraphicsYio.height);
        // The area runs from the bottom row to the top of the field, and it decides which touches
        // the keyboard claims.
        keyboardArea.set(viewPosition.x, bottom, viewPosition.width, fieldPosition.y + fieldPosition.height - bottom);
        fieldText.position.x = fieldPosition.x + 0.05f * fieldPosition.width;
        fieldText.centerVertical(fieldPosition);
        fieldText.updateBounds();
    }


    private void placeKey(int index, float x, float y, float width, float height) {
        RectangleYio keyPosition = keyPositions.get(index);
        keyPosition.set(x, y, width, height);
        // Each key is shrunk by 5% of its smaller side to leave gaps, e.g. -2.5 for a 50 by 60
        // key.
        keyPosition.increase(-0.05f * Math.min(width, height));
        RenderableTextYio title = keyTitles.get(index);
        title.centerHorizontal(keyPosition);
        title.centerVertical(keyPosition);
        title.updateBounds();
    }


    @Override
    public void onAppear() {
        // Clears a touch or a pending ok left from an earlier showing, then refreshes the field.
        touchedIndex = -1;
        readyToApply = false;
        updateFieldText();
    }


    @Override
    public void onDestroy() {
        touchedIndex = -1;
    }


    @Override
    public boolean touchDown() {
        // Touches outside the area are not claimed.
        if (!keyboardArea.isPointInside(currentTouch)) return false;
        // A touch inside the area but between keys is still claimed, with index -1, so it types
        // nothing.
        touchedIndex = -1;
        for (int i = 0; i < keyPositions.size(); i++) {
            if (keyPositions.get(i).isPointInside(currentTouch)) {
                touchedIndex = i;
                break;
            }
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        return keyboardArea.isPointInside(currentTouch);
    }


    @Override
    public boolean touchUp() {
        // Releasing outside the area cancels the key that was touched.
        if (!keyboardArea.isPointInside(currentTouch)) {
            touchedIndex = -1;
            return false;
        }
        if (touchedIndex != -1 && isClicked()) {
            // keyValues shares indices with keyPositions, so the touched rectangle picks its
            // value.
            onKeyPressed(keyValues.get(touchedIndex));
        }
        touchedIndex = -1;
        return true;
    }


    private void onKeyPressed(String keyValue) {
        SoundManager.playSound(SoundType.button);
        switch (keyValue) {
            // Listed first but only taken when no case matches, so every character key and the
            // space are appended.
            default:
                value += keyValue;
                break;
            case DELETE:
                // Delete on empty text does nothing.
                if (value.length() > 0) {
                    value = value.substring(0, value.length() - 1);
                }
                break;
            case DONE:
                // Ok only raises the flag; closing and handing over the text wait for
                // checkToPerformAction.
                readyToApply = true;
                break;
        }
        updateFieldText();
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        readyToApply = false;
        // The scene is destroyed before the reaction runs, and value is not cleared here, so the
        // text stays until setValue is called.
        Scenes.keyboard.destroy();
        if (kbReaction != null) {
            kbReaction.onInputFromKeyboardReceived(value);
        }
        return true;
    }
}
