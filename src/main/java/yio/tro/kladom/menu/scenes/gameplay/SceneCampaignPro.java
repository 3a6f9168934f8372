/*
 * Builds the professional campaign screen as a scrollable list in which each row covers a group of
 * six levels. A heading and numbered separators split the groups into blocks of five, and each
 * block uses the next ColorYio value. The screen also holds a progress-code element, an import
 * button that opens the import-progress scene and a back button to the game-mode chooser. After
 * creation the list scrolls to the group holding the first unlocked level, and then a one-time
 * hint toast about transferring progress appears.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CampaignCustomItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.SectionStartListItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneCampaignPro extends SceneYio{

    public CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        createCampaignView();
        createProgressCode();
        createImportButton();
        spawnBackButton(getOpenSceneReaction(Scenes.chooseGameMode));
    }


    /**
     * The button sits in the top-right corner and opens the import-progress scene.
     */
    private void createImportButton() {
        uiFactory.getButton()
                .setSize(0.4, 0.06)
                .alignRight(0.05).alignTop(0.035)
                .setBackground(BackgroundYio.cyan)
                .applyText("import")
                .setReaction(getOpenSceneReaction(Scenes.importProgress))
                .setAnimation(AnimationYio.up);
    }


    private void createProgressCode() {
        uiFactory.getProgressCodeElement()
                .setSize(0.01, 0.03)
                .centerHorizontal()
                .alignBottom(0.005)
                .setAnimation(AnimationYio.down);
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
        customizableListYio.clearItems();
        // The heading and the first block share color index 2; the index changes only when a
        // separator is added.
        addSeparator("campaign", false, GraphicsYio.height * 0.08f, ColorYio.values()[2]);
        // Integer division groups levels six per row: with a last index of 40, 40 / 6 + 1 = 7
        // groups.
        int count = CampaignManager.getLastLevelIndex() / 6 + 1;
        int colorIndex = 2;
        for (int i = 0; i < count; i++) {
            CampaignCustomItem campaignCustomItem = new CampaignCustomItem();
            int rightBound = (i + 1) * 6;
            // Group i spans i*6 to min((i+1)*6 - 1, last index), so with a last index of 40, group
            // 6 covers 36 to 40 instead of 36 to 41.
            campaignCustomItem.set(i*6, Math.min(rightBound - 1, CampaignManager.getLastLevelIndex()));
            campaignCustomItem.setColor(ColorYio.values()[colorIndex]);
            customizableListYio.addItem(campaignCustomItem);
            // This is true at i = 4, 9, 14 and so on, that is after every fifth group; the
            // separator title is rightBound, the first level of the next block, for example 30
            // after group 4, which ends at 29.
            if (i > 2 && (i + 1) % 5 == 0) {
                colorIndex = getNextColorIndex(colorIndex);
                addSeparator("" + rightBound, false, GraphicsYio.height * 0.06f, ColorYio.values()[colorIndex]);
            }
        }
    }


    /**
     * Wraps to 0 after the last ColorYio value, so any number of blocks gets a valid color index.
     */
    private int getNextColorIndex(int colorIndex) {
        int result = colorIndex + 1;
        if (result >= ColorYio.values().length) result = 0;
        return result;
    }


    private void addSeparator(String title, boolean hasLine, float height, ColorYio color) {
        SectionStartListItem sectionStartListItem = new SectionStartListItem();
        sectionStartListItem.setValues(title, hasLine, height);
        sectionStartListItem.setColor(color);
        customizableListYio.addItem(sectionStartListItem);
    }


    /**
     * Shows the hint only once: the flag is set and saved before the toast, so later openings
     * return at the first check.
     */
    private void checkToShowImportHint() {
        if (OneTimeInfo.getInstance().hintTransferProgress) return;
        OneTimeInfo.getInstance().hintTransferProgress = true;
        OneTimeInfo.getInstance().save();
        Scenes.toast.show("hint_transfer_progress", 2500);
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        scrollToFirstUnlockedLevel();
        // The hint toast is requested after the scroll, once the list is in its final position.
        checkToShowImportHint();
    }


    private void scrollToFirstUnlockedLevel() {
        customizableListYio.resetScroll();
        int firstUnlockedIndex = CampaignManager.getInstance().getIndexOfFirstUnlockedLevel();
        // A null result (no group holds the index, e.g. a negative index) leaves the list at its
        // reset position.
        CampaignCustomItem targetItem = findItemWithIndex(firstUnlockedIndex);
        if (targetItem == null) return;
        customizableListYio.scrollToItem(targetItem);
    }


    /**
     * Returns the first group whose range holds levelIndex. Separators are skipped.
     */
    private CampaignCustomItem findItemWithIndex(int levelIndex) {
        for (AbstractCustomListItem item: customizableListYio.items) {
            if (!(item instanceof CampaignCustomItem)) continue;
            CampaignCustomItem insideItem = (CampaignCustomItem) item;
            if (!insideItem.containsLevelIndex(levelIndex)) continue;
            return insideItem;
        }
        return null;
    }


    public void onLevelMarkedAsCompleted() {
        // A null list means the scene was never initialized; otherwise all groups and separators
        // are rebuilt.
        if (customizableListYio == null) return;
        loadValues();
    }
}
