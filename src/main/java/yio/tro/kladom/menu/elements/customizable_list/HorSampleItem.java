/*
 * A placeholder horizontal-list item with fixed proportions that ignores taps and draws through
 * its own renderer.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;

public class HorSampleItem extends AbstractCustomListItem{

    @Override
    protected void initialize() {

    }


    @Override
    protected void move() {

    }


    @Override
    protected double getWidth() {
        // Two thirds of the default item width, so several items fit side by side in a horizontal
        // list.
        return 0.66 * getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return getDefaultHeight();
    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderHorSampleItem;
    }
}
