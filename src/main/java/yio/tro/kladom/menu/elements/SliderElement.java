/*
 * Lets the user pick one entry of the values array by pressing or dragging along a bar, showing a
 * localized title, the current value text and a knob whose place follows valueIndex. Every
 * setPossibleValues overload turns its input into strings and ends in the String[] version, which
 * resets the choice to the first entry. onMove lays out the title, value text, bar and knob from
 * viewPosition each time it runs, so the knob catches up with a new index on the next move.
 * touchDown claims a touch only inside viewPosition, after which drag and up act until the touch
 * ends; the change reaction runs straight from the touch, while checkToPerformAction returns
 * false.
 */
package yio.tro.kladom.menu.elements;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Chooses one of a list of values: a title, the current value and a bar with a knob. Touching or
 * dragging along the bar picks the nearest value. Without a size it takes most of the parent's
 * width.
 */
public class SliderElement extends InterfaceElement<SliderElement> {

    public RenderableTextYio title;
    public RenderableTextYio valueText;
    public RectangleYio bar;
    public RectangleYio knob;
    /**
     * Never null: it starts with one placeholder entry, so valueText has text and the length
     * checks below see 1.
     */
    String[] values;
    /**
     * Index into values; setValueIndex does not check it, so it must stay within
     * 0..values.length-1 or reading values[valueIndex] throws ArrayIndexOutOfBoundsException.
     */
    int valueIndex;
    Reaction valueChangeReaction;
    /**
     * Set by touchDown when a press starts inside the element; drag and up only act while it is
     * true.
     */
    boolean touchedCurrently;


    public SliderElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        valueText = new RenderableTextYio();
        valueText.setFont(Fonts.miniFont);
        bar = new RectangleYio();
        knob = new RectangleYio();
        values = new String[]{"-"};
        valueIndex = 0;
        valueChangeReaction = null;
        setSize(0.8, 0.09);
        centerHorizontal();
    }


    @Override
    protected SliderElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSliderElement;
    }


    @Override
    public SliderElement setParent(InterfaceElement parent) {
        super.setParent(parent);
        // Width becomes 90% of the parent's and x moves in by 5%, centering the slider with equal
        // margins: a parent at x 100 with width 500 gives width 450 and x 125. Height and y stay
        // as they were.
        position.width = 0.9f * parent.position.width;
        position.x = parent.position.x + 0.05f * parent.position.width;
        return this;
    }


    public SliderElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    /**
     * The names of the constants are string keys.
     */
    public SliderElement setPossibleValues(Class<? extends Enum> enumClass) {
        Enum[] constants = enumClass.getEnumConstants();
        String[] strings = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            // getEnumConstants returns the constants in declaration order, so index i is the i-th
            // constant.
            strings[i] = LanguagesManager.getInstance().getString(constants[i].name());
        }
        return setPossibleValues(strings);
    }


    public SliderElement setPossibleValues(int[] intValues) {
        String[] strings = new String[intValues.length];
        for (int i = 0; i < intValues.length; i++) {
            strings[i] = "" + intValues[i];
        }
        return setPossibleValues(strings);
    }


    public SliderElement setPossibleValues(double[] doubleValues) {
        String[] strings = new String[doubleValues.length];
        for (int i = 0; i < doubleValues.length; i++) {
            // Java's double-to-string conversion is used, so 2.0 shows as "2.0".
            strings[i] = "" + doubleValues[i];
        }
        return setPossibleValues(strings);
    }


    public SliderElement setPossibleValues(String[] strings) {
        // The caller's array is kept by reference, not copied.
        values = strings;
        // strings must hold at least one entry, because this reads values[0].
        setValueIndex(0);
        return this;
    }


    public SliderElement setValueChangeReaction(Reaction valueChangeReaction) {
        this.valueChangeReaction = valueChangeReaction;
        return this;
    }


    public void setValueIndex(int valueIndex) {
        this.valueIndex = valueIndex;
        // Neither the reaction nor the knob changes here; the knob moves on the next onMove.
        valueText.setString(values[valueIndex]);
        valueText.updateMetrics();
    }


    public int getValueIndex() {
        return valueIndex;
    }


    /**
     * Knob position along the bar, from 0 to 1.
     */
    private float getRatio() {
        // With zero or one value the knob stays at the left end, which also avoids dividing by
        // zero.
        if (values.length < 2) return 0;
        // Example: 5 values at index 2 give 2 / 4 = 0.5, the middle of the bar.
        return (float) valueIndex / (values.length - 1);
    }


    @Override
    public void onMove() {
        float left = viewPosition.x + 0.05f * viewPosition.width;
        float top = viewPosition.y + viewPosition.height;
        title.position.set(left, top - 0.01f * GraphicsYio.height);
        title.updateBounds();
        // Right-aligned so the value ends at 95% of the width, which is also the bar's right end.
        // It relies on valueText.width from updateMetrics.
        valueText.position.set(viewPosition.x + 0.95f * viewPosition.width - valueText.width, top - 0.01f * GraphicsYio.height);
        valueText.updateBounds();
        // Thickness is 0.4% of the screen height, but never less than 2.
        float thickness = Math.max(2, 0.004f * GraphicsYio.height);
        bar.set(left, viewPosition.y + 0.3f * viewPosition.height - thickness / 2, 0.9f * viewPosition.width, thickness);
        float side = 0.25f * viewPosition.height;
        // A square knob, 25% of the element's height per side, centered on the bar at the ratio: a
        // bar at x 100 with width 400, ratio 0.5 and side 20 gives knob x 290.
        knob.set(bar.x + getRatio() * bar.width - side / 2, bar.y + thickness / 2 - side / 2, side, side);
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
        // Touches starting outside return false so other elements can take them.
        if (!touchedCurrently) return false;
        updateValueByTouch();
        return true;
    }


    @Override
    public boolean touchDrag() {
        // Only the flag is checked, so dragging keeps working after the finger leaves the element.
        if (!touchedCurrently) return false;
        updateValueByTouch();
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }


    private void updateValueByTouch() {
        if (values.length < 2) return;
        // The ratio falls below 0 or above 1 when the finger is past the bar's ends; the clamp
        // below handles that.
        float ratio = (currentTouch.x - bar.x) / bar.width;
        // Rounds to the nearest step: with 5 values, a touch at 60% of the bar gives round(2.4) =
        // 2.
        int index = Math.round(ratio * (values.length - 1));
        index = Math.max(0, Math.min(values.length - 1, index));
        // Moving within one step does nothing, so the reaction fires once per actual change.
        if (index == valueIndex) return;
        setValueIndex(index);
        if (valueChangeReaction != null) {
            // Runs after valueText is updated, so the reaction can read getValueIndex.
            valueChangeReaction.perform();
        }
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
