/*
 * Shared base for the saves list scenes. Subclasses choose the save type, titles, read mode, what
 * a tap does and where back leads. initialize builds the list and a back button. Each appearance
 * rebuilds the rows from the game controller's SavesManager, keeping only items of the current
 * type, and a tapped row hands its key to onItemClicked.
 */
package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.SliReaction;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * List of the save slots of one SaveType. Outside read mode the list starts with a creation
 * entry whose key is "create"; every other entry has its slot's key.
 */
public abstract class AbstractSavesManagementScene extends SceneYio {

    protected CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal().alignBottom(0.05)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4);
        // getCloseReaction is called once, during initialize, and that reaction is kept by the
        // back button.
        spawnBackButton(getCloseReaction());
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    /**
     * Rebuilt on every appearance, so new and removed slots show.
     */
    private void loadValues() {
        customizableListYio.clearItems();
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString(getTitleKey()));
        customizableListYio.addItem(titleListItem);

        // Stripes start darkened. The creation row takes part in them, so when it is present the
        // first slot row is plain.
        boolean darken = true;
        // In read mode getCreationTitleKey is never called, so a subclass may return null there.
        if (!isInReadMode()) {
            addItem("create", languagesManager.getString(getCreationTitleKey()), darken);
            darken = !darken;
        }
        for (SmItem smItem : getSavesManager().items) {
            // Items of other save types are skipped before the toggle, so the stripes stay even
            // across the rows that are shown.
            if (smItem.isNot(getCurrentSaveType())) continue;
            addItem(smItem.key, smItem.name, darken);
            darken = !darken;
        }
    }


    /**
     * key is final so the anonymous reaction can capture it; a click hands back this key, not the
     * shown title.
     */
    private void addItem(final String key, String title, boolean darken) {
        ScrollListItem item = new ScrollListItem();
        item.setKey(key);
        item.setTitle(title);
        item.setDarken(darken);
        item.setHeight(GraphicsYio.height * 0.07f);
        item.setClickReaction(new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                onItemClicked(key);
            }
        });
        customizableListYio.addItem(item);
    }


    /**
     * The manager is fetched from the game controller on each call instead of being stored in the
     * scene.
     */
    protected SavesManager getSavesManager() {
        return getGameController().savesManager;
    }


    protected abstract SaveType getCurrentSaveType();


    protected abstract String getCreationTitleKey();


    protected abstract boolean isInReadMode();


    protected abstract String getTitleKey();


    /**
     * Receives "create" for the creation row, or the SmItem key of a slot row.
     */
    protected abstract void onItemClicked(String itemKey);


    protected abstract Reaction getCloseReaction();
}
