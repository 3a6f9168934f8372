/*
 * A tappable campaign-level row that draws a circular icon at its left and a title beside it,
 * sized from the row's own height. Callers fill it through the setters, then move() places the
 * icon before the title, because the title's x is read from the icon circle. A tap opens the
 * pro-version scene when wantMore is set; otherwise it launches levelIndex through
 * CampaignManager. An unknown level is launched only if the debug unlock flag is on.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class FreeCcItem extends AbstractCustomListItem{

    public boolean darken;
    public int levelIndex;
    public CciType cciType;
    public CircleYio iconPosition;
    public RenderableTextYio title;
    /**
     * When true, a tap only opens the pro-version scene and never launches a level.
     */
    boolean wantMore;


    @Override
    protected void initialize() {
        darken = false;
        levelIndex = -1;
        cciType = null;
        iconPosition = new CircleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        wantMore = false;
    }


    @Override
    protected void move() {
        updateIconPosition();
        updateTitlePosition();
    }


    public void setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setCciType(CciType cciType) {
        this.cciType = cciType;
    }


    public void setWantMore(boolean wantMore) {
        this.wantMore = wantMore;
    }


    private void updateTitlePosition() {
        title.centerVertical(viewPosition);
        // The title starts one icon diameter right of the icon's center. With an 80px-tall row the
        // radius is 20 and the center is at x+40, so the title starts at x+80.
        title.position.x = iconPosition.center.x + 2 * iconPosition.radius;
        title.updateBounds();
    }


    private void updateIconPosition() {
        // The radius is a quarter of the row height, so the icon spans half the row, and the
        // center sits two radii in from the left edge.
        iconPosition.radius = viewPosition.height * 0.25f;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        iconPosition.center.x = viewPosition.x + 2 * iconPosition.radius;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Eight percent of screen height, the same for every campaign row.
        return 0.08f * GraphicsYio.height;
    }


    @Override
    protected void onClicked() {
        // Checked first, so a wantMore row never reaches the lock check or a launch.
        if (wantMore) {
            Scenes.aboutProVersion.create();
            return;
        }

        if (cciType == CciType.unknown && !DebugFlags.unlockLevels) return;

        CampaignManager.getInstance().launchCampaignLevel(getGameController().yioGdxGame, levelIndex);
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderFreeCcItem;
    }
}
