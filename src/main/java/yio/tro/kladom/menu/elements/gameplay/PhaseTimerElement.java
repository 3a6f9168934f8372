/*
 * Shows the current phase's remaining time and, when tapped, offers to skip the phase. The text is
 * refreshed through repeatUpdateString rather than on every move. Each move then lays out the
 * text, the padded bounds and the larger touch area from it. A click only sets readyForAction;
 * checkToPerformAction later consumes that flag and opens the confirmSkipPhase scene when all
 * pipes are satisfied.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class PhaseTimerElement extends InterfaceElement<PhaseTimerElement> {

    public RenderableTextYio renderableTextYio;
    public boolean touchedCurrently;
    public RectangleYio incBounds;
    RepeatYio<PhaseTimerElement> repeatUpdateString;
    public RectangleYio touchArea;
    /**
     * Set by a click and cleared by checkToPerformAction or onAppear, so each click leads to at
     * most one check.
     */
    boolean readyForAction;
    public SelectionEngineYio selectionEngineYio;


    public PhaseTimerElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        renderableTextYio.setString("-");
        renderableTextYio.updateMetrics();

        incBounds = new RectangleYio();
        touchArea = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();

        initRepeats();
    }


    @Override
    protected PhaseTimerElement getThis() {
        return this;
    }


    private void initRepeats() {
        repeatUpdateString = new RepeatYio<PhaseTimerElement>(this, 30) {
            @Override
            public void performAction() {
                parent.updateString();
            }
        };
    }


    @Override
    public void onMove() {
        repeatUpdateString.move();
        updateTextPosition();
        updateIncBounds();
        updateTouchArea();
        moveSelection();
    }


    private void updateTouchArea() {
        touchArea.setBy(incBounds);
        // The touch area extends the already padded bounds, giving 0.035 of screen width around
        // the text in total.
        touchArea.increase(GraphicsYio.width * 0.02f);
    }


    private void moveSelection() {
        // Not advancing the selection engine while touched keeps the highlight held until release.
        if (touchedCurrently) return;

        selectionEngineYio.move();
    }


    /**
     * An empty string means there is nothing to show: during the receiving phase, or when there is
     * no phase. touchDown relies on it to ignore touches. countDown is taken as seconds, turned
     * into milliseconds, then into frames, then formatted by Yio.convertTime.
     */
    private void updateString() {
        Phase phase = getObjectsLayer().phasesManager.currentPhase;
        if (phase == null || phase.type == PhaseType.receiving) {
            // The string is reset only when it is not already empty, which avoids repeated metric
            // updates.
            if (renderableTextYio.string.length() > 0) {
                renderableTextYio.setString("");
                renderableTextYio.updateMetrics();
            }
            return;
        }

        int frames = Yio.convertMillisIntoFrames(1000L * phase.countDown);
        renderableTextYio.setString(Yio.convertTime(frames));
        renderableTextYio.updateMetrics();
    }


    private void updateIncBounds() {
        incBounds.setBy(renderableTextYio.bounds);
        incBounds.increase(GraphicsYio.width * 0.015f);
    }


    private void updateTextPosition() {
        renderableTextYio.position.x = viewPosition.x;
        renderableTextYio.centerVertical(viewPosition);
        renderableTextYio.updateBounds();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyForAction = false;
    }


    @Override
    public boolean checkToPerformAction() {
        if (readyForAction) {
            readyForAction = false;
            // The flag is consumed and true is returned even when the scene is not opened, so a
            // click while some pipe is unsatisfied only plays the sound.
            if (getObjectsLayer().pipesManager.areAllPipesSatisfied()) {
                Scenes.confirmSkipPhase.create();
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = touchArea.isPointInside(currentTouch);
        // With an empty label the element cannot be touched, even inside its touch area.
        if (renderableTextYio.string.length() == 0) touchedCurrently = false;
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();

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


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        readyForAction = true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderPhaseTimerElement;
    }
}
