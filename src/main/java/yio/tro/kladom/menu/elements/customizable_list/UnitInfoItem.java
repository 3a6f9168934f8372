/*
 * Shows one unit's stats as a list item: a title line plus two columns of two stat lines each.
 * setUnit fills the five texts and measures them, and move lays them out from viewPosition using
 * those measured widths and heights. So setUnit must run before move, or the layout uses stale
 * sizes. setUnit also needs the item to be attached to a list, because it reaches the units
 * manager through customizableListYio.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class UnitInfoItem extends AbstractCustomListItem{

    /**
     * vDelta is the vertical gap between stacked texts, and topDelta is the drop from the item's
     * top edge to the title; both are fractions of screen height.
     */
    private float vDelta, topDelta;
    public Unit unit;
    public RenderableTextYio title, run, walk, sight, strength;
    /**
     * Only stored here, for the render to read.
     */
    public boolean darken;


    @Override
    protected void initialize() {
        unit = null;
        darken = false;

        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);

        run = new RenderableTextYio();
        run.setFont(Fonts.miniFont);

        walk = new RenderableTextYio();
        walk.setFont(Fonts.miniFont);

        sight = new RenderableTextYio();
        sight.setFont(Fonts.miniFont);

        strength = new RenderableTextYio();
        strength.setFont(Fonts.miniFont);

        vDelta = 0.012f * GraphicsYio.height;
        topDelta = 0.03f * GraphicsYio.height;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void move() {
        // Centres the title horizontally; title.width comes from updateMetrics in setUnit.
        title.position.x = viewPosition.x + viewPosition.width / 2 - title.width / 2;
        title.position.y = viewPosition.y + viewPosition.height - topDelta;
        title.updateBounds();

        // Each column is centred at 25% or 75% of the width, using the wider of its two texts, so
        // both lines in a column share a left edge. For example, with run 40 and walk 60 wide, the
        // column starts 30 left of the quarter line.
        float x1 = viewPosition.x + viewPosition.width * 0.25f - Math.max(run.width, walk.width) / 2;
        float x2 = viewPosition.x + viewPosition.width * 0.75f - Math.max(sight.width, strength.width) / 2;
        placeUnderAnotherRenderableText(run, title, x1);
        placeUnderAnotherRenderableText(walk, run, x1);
        placeUnderAnotherRenderableText(sight, title, x2);
        placeUnderAnotherRenderableText(strength, sight, x2);
    }


    /**
     * Puts a text below upperText, gapped by vDelta. Callers must place upperText first, which is
     * why run precedes walk and sight precedes strength. For example, run.y = title.y -
     * title.height - 0.012 * screen height.
     */
    private void placeUnderAnotherRenderableText(RenderableTextYio renderableTextYio, RenderableTextYio upperText, float x) {
        renderableTextYio.position.x = x;
        renderableTextYio.position.y = upperText.position.y - upperText.height - vDelta;
        renderableTextYio.updateBounds();
    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // A fixed height of 14% of screen height, whatever the content.
        return 0.14f * GraphicsYio.height;
    }


    public void setUnit(Unit unit) {
        this.unit = unit;

        // Looks up the unit's slot in the units manager to pick its short name; a unit not in that
        // list falls back to the first short name.
        int index = customizableListYio.getObjectsLayer().unitsManager.units.indexOf(unit);
        if (index == -1) index = 0;
        String shortName = UnitsManager.shortNames[index];
        // The title reads as the upper-cased short name in brackets, followed by the unit's name.
        title.setString("[" + shortName.toUpperCase() + "] " + unit.name);
        title.updateMetrics();

        LanguagesManager languagesManager = LanguagesManager.getInstance();
        UData uData = unit.uData;

        // Run comes from emptySpeed and walk from cargoSpeed, both passed through Yio.roundUp.
        // Sight and strength are shown unrounded.
        run.setString(languagesManager.getString("run") + ": " + Yio.roundUp(uData.emptySpeed));
        run.updateMetrics();

        walk.setString(languagesManager.getString("walk") + ": " + Yio.roundUp(uData.cargoSpeed));
        walk.updateMetrics();

        sight.setString(languagesManager.getString("sight") + ": " + uData.visibilityRange);
        sight.updateMetrics();

        strength.setString(languagesManager.getString("strength") + ": " + uData.strength);
        strength.updateMetrics();
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderUnitInfoItem;
    }
}
