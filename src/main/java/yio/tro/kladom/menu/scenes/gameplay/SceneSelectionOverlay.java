/*
 * Builds the bottom-corner controls shown while something is selected: a smaller eraser button at
 * the left and a deselect button at the right. Each button forwards its press to the objects
 * layer's humanControlsManager. The deselect button may appear only while the nextUnitButton
 * setting is off. A keyboard path can also press the deselect button, but only while it is
 * showing. Both buttons are lifted by the same bezel offset, so they stay level with each other.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.gameplay.UnitNameElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneSelectionOverlay extends ModalSceneYio {


    public ButtonYio nextUnitButton, deselectButton;
    private double bSize;


    @Override
    protected void initialize() {
        // Shared base button size, computed once per initialize; the eraser uses 90% of it and the
        // deselect button the full value.
        bSize = GraphicsYio.convertToWidth(0.05);
        createDeselectButton();
        createEraseButton();
    }


    private void createUnitNameElement() {
        UnitNameElement unitNameElement = uiFactory.getUnitNameElement()
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .alignTop(GraphicsYio.convertToHeight(0.03));
        unitNameElement.setAnimation(AnimationYio.up);
    }


    private void createEraseButton() {
        // Pinned to the left edge, 0.9 × bSize, with no visibility condition, unlike the deselect
        // button.
        uiFactory.getButton().setSize(bSize*0.9).alignLeft(0).alignBottom(getBezelsOffset())
                .setTouchOffset(0.1).setIgnoreResumePause(true).setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("eraser"))
                .setReaction(getEraseReaction())
                .setSelectionTexture(getSelectionTexture());
    }


    private Reaction getEraseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().humanControlsManager.onEraseButtonPressed();
            }
        };
    }


    private void createDeselectButton() {
        // Kept in a field so onDeselectPcKeyPressed can read its factor and press it.
        deselectButton = uiFactory.getButton().setSize(bSize).alignRight(0).alignBottom(getBezelsOffset())
                .setTouchOffset(0.1)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("deselect"))
                .setClickSound(SoundType.deselect)
                .setReaction(getDeselectReaction())
                .setAllowedToAppear(getDeselectCondition())
                .setSelectionTexture(getSelectionTexture());
    }


    private ConditionYio getDeselectCondition() {
        // Checked through setAllowedToAppear, so the deselect button is hidden whenever the
        // nextUnitButton setting is on.
        return new ConditionYio() {
            @Override
            public boolean get() {
                return !SettingsManager.getInstance().nextUnitButton;
            }
        };
    }


    /**
     * Returns 0.03 with thinBezels on and 0 otherwise; the float literal widens to double.
     */
    private double getBezelsOffset() {
        if (SettingsManager.getInstance().thinBezels) {
            return 0.03f;
        } else {
            return 0;
        }
    }


    /**
     * Acts only when the button's factor value is above zero, so a key press does nothing while
     * the button is hidden; otherwise it runs the same reaction and click sound as a touch.
     */
    public void onDeselectPcKeyPressed() {
        if (deselectButton.getFactor().getValue() > 0) {
            deselectButton.pressArtificially(0);
        }
    }


    private Reaction getDeselectReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().humanControlsManager.deselect();
            }
        };
    }
}
