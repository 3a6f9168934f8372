/*
 * Builds the campaign screen as a scrollable list with a title row, one row per level from index 0
 * to the last level index, a closing "want more" row and a blank spacer. A progress-code element
 * sits below the list, and a back button opens the main menu. Level rows alternate a darken flag.
 * After creation the list resets its scroll and moves to the first unlocked level, and
 * onLevelMarkedAsCompleted rebuilds every row from the current campaign state.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneCampaignFree extends SceneYio{

    /**
     * Holds the list built in createCampaignView; it stays null until initialize runs, which
     * onLevelMarkedAsCompleted checks.
     */
    public CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        createCampaignView();
        createProgressCode();
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
    }


    private void createCampaignView() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal().alignBottom(0.05)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4);
        loadValues();
    }


    private void loadValues() {
        // Clearing first lets this method be called again on a live list without duplicating rows.
        customizableListYio.clearItems();
        addTitle();
        // getLastLevelIndex is an index, so adding 1 gives the row count: a last index of 40
        // builds rows 0 through 40, 41 in all.
        int count = CampaignManager.getLastLevelIndex() + 1;
        // The first level row is darkened and each later one flips, so rows 0, 2 and 4 are
        // darkened and 1, 3 and 5 are not.
        boolean darken = true;
        for (int i = 0; i < count; i++) {
            FreeCcItem freeCcItem = new FreeCcItem();
            freeCcItem.setDarken(darken);
            freeCcItem.setTitle(getTitle(i));
            freeCcItem.setCciType(CampaignManager.getInstance().getLevelType(i));
            freeCcItem.setLevelIndex(i);
            customizableListYio.addItem(freeCcItem);
            darken = !darken;
        }
        // After the loop, darken already holds the flag for the next position, so the extra row
        // continues the alternation.
        addWantMoreItem(darken);
        addBottomOffset();
    }


    /**
     * Adds a blank title row 4% of GraphicsYio.height tall, leaving empty space after the last
     * real row.
     */
    private void addBottomOffset() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(" ");
        titleListItem.setHeight(GraphicsYio.height * 0.04f);
        customizableListYio.addItem(titleListItem);
    }


    /**
     * Appends a row that has no level index; it is always typed unlocked and flagged as want more.
     */
    private void addWantMoreItem(boolean darken) {
        FreeCcItem freeCcItem = new FreeCcItem();
        freeCcItem.setDarken(darken);
        freeCcItem.setTitle(languagesManager.getString("want_more"));
        freeCcItem.setCciType(CciType.unlocked);
        freeCcItem.setWantMore(true);
        customizableListYio.addItem(freeCcItem);
    }


    /**
     * Index 0 is titled as the tutorial, and any other index shows the localized word plus the
     * number, so index 3 gives the "level" string followed by " 3".
     */
    private String getTitle(int i) {
        if (i == 0) {
            return languagesManager.getString("tutorial");
        }
        return languagesManager.getString("level") + " " + i;
    }


    private void addTitle() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("campaign"));
        customizableListYio.addItem(titleListItem);
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // Runs after the base class finishes creation, when loadValues has already filled the
        // list, so the scroll target can be looked up.
        scrollToFirstUnlockedLevel();
    }


    private void scrollToFirstUnlockedLevel() {
        customizableListYio.resetScroll();
        int firstUnlockedIndex = CampaignManager.getInstance().getIndexOfFirstUnlockedLevel();
        // A negative index, or one past the end of the list, means no scroll. The title row comes
        // first, so level i is item i + 1.
        if (firstUnlockedIndex < 0) return;
        // The bound is taken over the whole list, which also counts the trailing want-more and
        // spacer rows.
        if (firstUnlockedIndex + 1 > customizableListYio.items.size() - 1) return;
        AbstractCustomListItem item = customizableListYio.items.get(firstUnlockedIndex + 1);
        // Only a ScrollListItem can be scrolled to; any other item type at that position leaves
        // the list at its reset scroll.
        if (!(item instanceof ScrollListItem)) return;
        ScrollListItem scrollListItem = (ScrollListItem) item;
        customizableListYio.scrollToItem(scrollListItem);
    }


    public void onLevelMarkedAsCompleted() {
        // A null list means the scene was never initialized, so there is nothing to refill.
        if (customizableListYio == null) return;
        loadValues();
    }


    private void createProgressCode() {
        uiFactory.getProgressCodeElement()
                .setSize(0.01, 0.03)
                .centerHorizontal()
                .alignBottom(0.005)
                .setAnimation(AnimationYio.down);
    }
}
