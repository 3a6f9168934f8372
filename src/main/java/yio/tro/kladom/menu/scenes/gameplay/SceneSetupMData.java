/*
 * Builds a modal panel that composes one MData entry and appends it to an EditMDataElement. The
 * entry takes its colour from chooseBaseElement, its type from chooseIconElement, and a quantity
 * from 1 to 8 chosen on a slider. setEditMDataElement must be called before the add button is
 * pressed, because applyValues reads that field. Pressing add first checks that both choices are
 * made, then closes the panel and appends the entry.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupMData extends ModalSceneYio {

    /**
     * Target list editor; set from outside, and null until setEditMDataElement runs.
     */
    EditMDataElement editMDataElement;
    private ChooseBaseElement chooseBaseElement;
    private ChooseIconElement chooseIconElement;
    private SliderElement quantitySlider;
    /**
     * Slider positions map to these quantities: index 0 gives 1, index 7 gives 8.
     */
    int[] quantities;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.45);
        // Must run before createInternals, because the quantity slider takes this array as its
        // possible values.
        initValues();

        createInternals();
    }


    private void initValues() {
        quantities = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
    }


    private void createInternals() {
        chooseBaseElement = uiFactory.getChooseBaseElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.1)
                .centerHorizontal()
                .alignTop(0.02);
        // alignUnder(previousElement) stacks each element under the one created just before it, so
        // creation order sets the layout.
        chooseIconElement = uiFactory.getChooseIconElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.15)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01);
        quantitySlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.02)
                .setTitle("quantity")
                .setPossibleValues(quantities);
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.3, 0.045)
                .alignBottom(0.015)
                .alignRight(0.025)
                .setTouchOffset(0.02)
                .applyText("add")
                .setReaction(getAddReaction());
    }


    private Reaction getAddReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onAddButtonPressed();
            }
        };
    }


    /**
     * If either the colour or the type is unchosen, it returns without closing the panel, so the
     * user can finish choosing.
     */
    private void onAddButtonPressed() {
        MColor selectedColor = chooseBaseElement.getSelectedColor();
        if (selectedColor == null) return;

        MType selectedType = chooseIconElement.getSelectedType();
        if (selectedType == null) return;

        // The panel is destroyed first, then the entry is applied using the element values still
        // held in the fields.
        destroy();
        applyValues(selectedColor, selectedType);
    }


    public void applyValues(MColor selectedColor, MType selectedType) {
        // Rebuilds the editor's contents: it exports the current entries, appends the new one at
        // the end, and loads the whole list back.
        ArrayList<MData> exportDataList = editMDataElement.exportDataList();
        MData mData = new MData();
        // The slider index is looked up in quantities; for example, index 4 yields quantity 5.
        mData.setValues(selectedColor, selectedType, quantities[quantitySlider.getValueIndex()]);
        exportDataList.add(mData);
        editMDataElement.loadValues(exportDataList);
    }


    public void setEditMDataElement(EditMDataElement editMDataElement) {
        this.editMDataElement = editMDataElement;
    }
}
