/*
 * Edits a list of MData shown as a row of circular indicators that ends with a plus indicator
 * whose mData is null. loadValues builds the row from a list. Touching the plus opens the
 * setupMData scene with this element so more data can be added. Clicking any other indicator
 * removes it and slides the later ones left. exportDataList gathers the remaining data back,
 * skipping the plus.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class EditMDataElement extends InterfaceElement<EditMDataElement> {

    public boolean touchedCurrently;
    public ArrayList<EmdIndicator> indicators;
    public float touchOffset;


    public EditMDataElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        indicators = new ArrayList<>();
        touchOffset = GraphicsYio.width * 0.01f;
    }


    @Override
    protected EditMDataElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        for (EmdIndicator emdIndicator : indicators) {
            emdIndicator.move();
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
    }


    /**
     * Indicators are placed left to right with a step of 2r + 2*touchOffset, with no row wrapping.
     * The plus indicator is pinned at the right edge, r + touchOffset in from it, on the same y.
     */
    public void loadValues(ArrayList<MData> mDataList) {
        indicators.clear();
        float r = GraphicsYio.width * 0.03f;
        float currentX = r + touchOffset;
        float y;
        y = position.height - r - touchOffset;
        for (MData mData : mDataList) {
            EmdIndicator emdIndicator = new EmdIndicator(this);
            emdIndicator.setData(mData);
            emdIndicator.mineralPosition.radius = r;
            emdIndicator.delta.set(currentX, y);
            indicators.add(emdIndicator);
            currentX += 2 * r;
            currentX += 2 * touchOffset;
        }

        EmdIndicator emdAddIndicator = new EmdIndicator(this);
        emdAddIndicator.setData(null);
        emdAddIndicator.mineralPosition.radius = r;
        emdAddIndicator.delta.set(position.width - r - touchOffset, y);
        indicators.add(emdAddIndicator);
    }


    EmdIndicator getCurrentlyTouchedIndicator() {
        for (EmdIndicator emdIndicator : indicators) {
            if (emdIndicator.isTouchedBy(currentTouch)) return emdIndicator;
        }

        return null;
    }


    @Override
    public boolean touchDown() {
        // The selection highlight is applied on touch down, before it is known whether the touch
        // will end as a click.
        touchedCurrently = (getCurrentlyTouchedIndicator() != null);
        if (!touchedCurrently) return false;

        getCurrentlyTouchedIndicator().selectionEngineYio.applySelection();

        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) onClick();

        return true;
    }


    public ArrayList<MData> exportDataList() {
        ArrayList<MData> mDataList = new ArrayList<>();
        for (EmdIndicator emdIndicator : indicators) {
            if (emdIndicator.mData == null) continue;
            mDataList.add(emdIndicator.mData);
        }

        return mDataList;
    }


    /**
     * The touch point is checked again at release, so the action goes to whichever indicator is
     * under the finger then. If none is there, the click does nothing.
     */
    private void onClick() {
        EmdIndicator currentlyTouchedIndicator = getCurrentlyTouchedIndicator();
        if (currentlyTouchedIndicator == null) return;

        SoundManager.playSound(SoundType.button);

        if (currentlyTouchedIndicator.mData == null) {
            onPlusClicked();
            return;
        }

        removeIndicator(currentlyTouchedIndicator);
    }


    /**
     * Indicators from the removed one onward shift left by one step so the gap closes. The plus is
     * skipped so it stays at the right edge. The removed indicator is shifted too, but it is then
     * dropped from the list.
     */
    private void removeIndicator(EmdIndicator emdIndicator) {
        int index = indicators.indexOf(emdIndicator);

        for (int i = index; i < indicators.size(); i++) {
            EmdIndicator indicator = indicators.get(i);
            if (indicator.mData == null) continue;
            indicator.delta.x -= 2 * touchOffset + 2 * indicator.mineralPosition.radius;
        }

        indicators.remove(emdIndicator);
    }


    private void onPlusClicked() {
        // The count includes the plus indicator, so the scene opens only while there are at most
        // eight data indicators.
        if (indicators.size() >= 10) return;

        Scenes.setupMData.setEditMDataElement(this);
        Scenes.setupMData.create();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEditMDataElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
