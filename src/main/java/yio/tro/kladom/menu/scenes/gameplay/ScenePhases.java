/*
 * Lists the current phases in a scrollable list, with a title, alternating row shading, a
 * randomize entry and, when phases exist, a clear entry. The list is rebuilt from phasesManager
 * every time the scene appears, so edits made in the phase editor show up when it reopens this
 * scene. Randomize replaces this scene with the randomize setup scene, while clear empties the
 * phases and rebuilds the list in place.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.PhaseListItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.SliReaction;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class ScenePhases extends ModalSceneYio {

    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.6)
                .centerHorizontal()
                .alignBottom(0.45 - 0.6 / 2);
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // Clearing first avoids duplicate rows, because this runs on every appearance.
        customizableListYio.clearItems();

        addTitle();

        boolean darken = true;

        for (Phase phase : getObjectsLayer().phasesManager.phases) {
            PhaseListItem item = new PhaseListItem();
            item.setPhase(phase);
            item.darken = darken;
            // Shading alternates per row starting with darken. After the loop, darken holds the
            // shade for the next row, so randomize and clear continue the pattern. With 2 phases
            // the shades are dark, light, then dark for randomize and light for clear.
            darken = !darken;

            customizableListYio.addItem(item);
        }

        addRandomizeItem(darken);
        addClearItem(!darken);
    }


    private void addClearItem(boolean darken) {
        // The clear entry is skipped when there are no phases.
        if (getObjectsLayer().phasesManager.phases.size() == 0) return;

        ScrollListItem item = new ScrollListItem();
        item.setTitle("[" + languagesManager.getString("clear") + "]");
        item.setDarken(darken);
        item.setCentered(true);
        item.setColored(false);
        item.setHeight(GraphicsYio.height * 0.07f);
        item.setClickReaction(new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                onClearButtonPressed();
            }
        });
        customizableListYio.addItem(item);
    }


    private void onClearButtonPressed() {
        getObjectsLayer().phasesManager.clearManually();
        // The list is rebuilt and the scroll reset after clearing, because the phase rows just
        // removed may have been scrolled past.
        loadValues();
        customizableListYio.resetScroll();
    }


    private void addRandomizeItem(boolean darken) {
        ScrollListItem item = new ScrollListItem();
        item.setTitle("[" + languagesManager.getString("randomize") + "]");
        item.setDarken(darken);
        item.setCentered(true);
        item.setColored(false);
        item.setHeight(GraphicsYio.height * 0.07f);
        item.setClickReaction(new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                destroy();
                Scenes.setupRandomizePhases.create();
            }
        });
        customizableListYio.addItem(item);
    }


    private void addTitle() {
        TitleListItem item = new TitleListItem();
        item.setTitle(languagesManager.getString("phases"));
        customizableListYio.addItem(item);
    }

}
