/*
 * Covers the levels firstIndex through lastIndex, one LevelCell each, in equal slots that are a
 * sixth of the row's width. move reads each level's state from CampaignManager and centers the
 * circle and its number in the slot. A click maps the touch's x to a slot and launches that level,
 * except cells whose state is unknown, unless DebugFlags.unlockLevels is set.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A row of up to six campaign levels, each a numbered circle showing whether the level is locked,
 * unlocked or completed. Tapping an open level launches it.
 */
public class CampaignCustomItem extends AbstractCustomListItem {

    /**
     * The number of slots: a shorter range leaves empty slots on the right, and a longer one
     * places cells past the right edge.
     */
    public static final int LEVELS_IN_ROW = 6;

    /**
     * The initial 0..-1 range is empty, so containsLevelIndex returns false for every index.
     */
    int firstIndex, lastIndex;
    public ColorYio color;
    public ArrayList<LevelCell> cells;


    /**
     * One level of the row.
     */
    public static class LevelCell {

        public int levelIndex;
        /**
         * Starts as unknown and is refreshed on each move.
         */
        public CciType cciType;
        public CircleYio position;
        public RenderableTextYio text;


        LevelCell(int levelIndex) {
            this.levelIndex = levelIndex;
            cciType = CciType.unknown;
            position = new CircleYio();
            text = new RenderableTextYio();
            text.setFont(Fonts.gameFont);
            text.setString("" + levelIndex);
            text.updateMetrics();
        }
    }


    @Override
    protected void initialize() {
        firstIndex = 0;
        lastIndex = -1;
        color = ColorYio.green;
        cells = new ArrayList<>();
    }


    public void set(int firstIndex, int lastIndex) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        cells.clear();
        // Both ends are included: set(6, 11) makes 6 cells, and lastIndex below firstIndex makes
        // none.
        for (int i = firstIndex; i <= lastIndex; i++) {
            cells.add(new LevelCell(i));
        }
    }


    public void setColor(ColorYio color) {
        this.color = color;
    }


    public boolean containsLevelIndex(int index) {
        return index >= firstIndex && index <= lastIndex;
    }


    private float getCellWidth() {
        return viewPosition.width / LEVELS_IN_ROW;
    }


    @Override
    protected void move() {
        float cellWidth = getCellWidth();
        // 35% of the smaller of slot width and row height keeps the circle inside its slot: a
        // width of 600 and height of 80 give slot 100 and radius 28.
        float radius = 0.35f * Math.min(cellWidth, viewPosition.height);
        CampaignManager campaignManager = CampaignManager.getInstance();
        for (int i = 0; i < cells.size(); i++) {
            LevelCell cell = cells.get(i);
            // the progress is read here, so the row shows levels completed since it was made
            cell.cciType = campaignManager.getLevelType(cell.levelIndex);
            cell.position.radius = radius;
            // Centered in slot i: slot 2 of 100 is at x + 250.
            cell.position.center.x = viewPosition.x + (i + 0.5f) * cellWidth;
            cell.position.center.y = viewPosition.y + viewPosition.height / 2;
            // Places the number by half its width and half its height around the circle's center.
            cell.text.position.x = cell.position.center.x - cell.text.width / 2;
            cell.text.position.y = cell.position.center.y + cell.text.height / 2;
            cell.text.updateBounds();
        }
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return 0.1f * GraphicsYio.height;
    }


    @Override
    protected void onClicked() {
        // Uses only the x of the list's current touch: an offset of 250 with slots of 100 gives
        // slot 2.
        int i = (int) ((customizableListYio.currentTouch.x - viewPosition.x) / getCellWidth());
        // Taps on empty slots of a short row are ignored.
        if (i < 0 || i >= cells.size()) return;
        LevelCell cell = cells.get(i);
        if (cell.cciType == CciType.unknown && !DebugFlags.unlockLevels) return;
        CampaignManager.getInstance().launchCampaignLevel(getGameController().yioGdxGame, cell.levelIndex);
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderCampaignCustomItem;
    }
}
