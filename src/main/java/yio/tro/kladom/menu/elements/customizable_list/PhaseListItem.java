/*
 * A list row for one game phase, with a localized title and a horizontal row of mineral
 * indicators, one per entry in the phase's data list. setPhase builds the title text first and
 * then the indicators, since indicator placement uses the measured title height. move() pins the
 * title to the row's top-left corner, then each indicator places itself from its stored offset. A
 * tap replaces the phases scene with the phase editor for this phase.
 */
package yio.tro.kladom.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class PhaseListItem extends AbstractCustomListItem {

    public RenderableTextYio title;
    public ArrayList<PliIndicator> indicators;
    /**
     * Gaps from the row's left and top edges, shared by the title and the indicator row.
     */
    private float leftOffset, topOffset;
    public boolean darken;
    Phase phase;
    /**
     * Read by each PliIndicator to center its scaled quantity text.
     */
    public float textScale;


    @Override
    protected void initialize() {
        darken = false;
        phase = null;
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        leftOffset = 0.02f * GraphicsYio.width;
        topOffset = 0.015f * GraphicsYio.height;
        indicators = new ArrayList<>();
        textScale = 0.66f;
    }


    @Override
    protected void move() {
        updateTitlePosition();
        moveIndicators();
    }


    private void moveIndicators() {
        for (PliIndicator indicator : indicators) {
            indicator.move();
        }
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + leftOffset;
        title.position.y = viewPosition.y + viewPosition.height - topOffset;
        title.updateBounds();
    }


    @Override
    protected void onPositionChanged() {

    }


    /**
     * Must run before the row is sized or laid out, because getHeight and the title and indicator
     * code all read phase.
     */
    public void setPhase(Phase phase) {
        this.phase = phase;
        updateTitleString();
        updateIndicators();
    }


    private void updateIndicators() {
        indicators.clear();
        // Indicators are rebuilt from scratch, so calling setPhase again never leaves stale ones.
        float delta = 0.014f * GraphicsYio.height;
        float x = leftOffset + delta;
        // Offset from the row's bottom edge: the full height minus the top gap, the title, a
        // one-percent gap and one radius, which places the indicator row just under the title.
        float y = (float) (getHeight() - topOffset - title.height - 0.01f * GraphicsYio.height - delta);
        for (MData data : phase.dataList) {
            PliIndicator pliIndicator = new PliIndicator(this);
            pliIndicator.setData(data);
            pliIndicator.mineralPosition.radius = delta;
            pliIndicator.delta.set(x, y);
            indicators.add(pliIndicator);
            // Each circle has diameter 2*delta, so stepping 3*delta leaves one radius of space
            // between neighbours.
            x += 3 * delta;
        }
    }


    private void updateTitleString() {
        LanguagesManager languagesManager = LanguagesManager.getInstance();
        String key = "" + phase.type;
        String string = languagesManager.getString(key);
        // A zero duration adds no suffix; otherwise seconds are turned into milliseconds, then
        // frames, then readable text after a comma.
        string += phase.durationInSeconds == 0 ? "" : ", " + Yio.convertTimeToUnderstandableString(Yio.convertMillisIntoFrames(phase.durationInSeconds * 1000L));
        title.setString(string);
        title.updateMetrics();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Sorting and reshuffle rows are half height; every other phase type gets room for the
        // indicator row.
        switch (phase.type) {
            case sorting:
            case reshuffle:
                return 0.05f * GraphicsYio.height;
            default:
                return 0.1f * GraphicsYio.height;
        }
    }


    @Override
    protected void onClicked() {
        // The list scene is destroyed before the editor gets its phase and is created.
        Scenes.phases.destroy();
        Scenes.editPhase.setPhase(phase);
        Scenes.editPhase.create();
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderPhaseListItem;
    }
}
