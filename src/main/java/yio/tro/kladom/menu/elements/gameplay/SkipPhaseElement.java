/*
 * Shows a next button that fades in only when skipping the current phase is offered, and that
 * opens a confirmation scene when tapped. Two repeats with period 10 re-evaluate the target state
 * and start the appear or destroy animation of activityFactor. That factor also scales the alpha
 * and shadow alpha and gates touches. The target state needs the pipes manager to report all pipes
 * satisfied, plus one of three cases: no time limit outside the receiving phase, the reshuffle
 * phase, or late sorting with units idle for 3000 ms.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SkipPhaseElement extends InterfaceElement<SkipPhaseElement> {

    public RenderableTextYio title;
    public FactorYio activityFactor;
    RepeatYio<SkipPhaseElement> repeatActivate;
    RepeatYio<SkipPhaseElement> repeatDeactivate;
    public boolean touchedCurrently;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Wall-clock time of the last sorting check that saw a unit travelling; reset on appear so the
     * idle wait counts from the element's appearance.
     */
    private long lastTimeDetectedUnitMovement;


    public SkipPhaseElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        initTitle();
        activityFactor = new FactorYio();
        selectionEngineYio = new SelectionEngineYio();

        initRepeats();
    }


    private void initRepeats() {
        repeatActivate = new RepeatYio<SkipPhaseElement>(this, 10) {
            @Override
            public void performAction() {
                parent.checkToActivate();
            }
        };

        repeatDeactivate = new RepeatYio<SkipPhaseElement>(this, 10) {
            @Override
            public void performAction() {
                parent.checkToDeactivate();
            }
        };
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString(LanguagesManager.getInstance().getString("next"));
        title.updateMetrics();
    }


    @Override
    protected SkipPhaseElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSkipPhaseElement;
    }


    @Override
    public boolean touchDown() {
        // Touches are ignored unless the button is appearing or shown.
        if (!activityFactor.isInAppearState()) return false;

        // The hit area reaches 2% of screen width beyond the view rectangle.
        touchedCurrently = viewPosition.isPointInside(currentTouch, 0.02f * GraphicsYio.width);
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

        // isClicked decides whether the release counts as a click; either way, a touch that began
        // on the button is reported as handled.
        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        Scenes.confirmSkipPhase.create();
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onAppear() {
        activityFactor.reset();
        touchedCurrently = false;

        lastTimeDetectedUnitMovement = System.currentTimeMillis();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        activityFactor.move();
        repeatActivate.move();
        repeatDeactivate.move();
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        // The selection engine is not advanced while the button is held.
        if (touchedCurrently) return;

        selectionEngineYio.move();
    }


    private void checkToDeactivate() {
        // Starts fading out only on a change: it is skipped if already destroying or if the target
        // is still active.
        if (activityFactor.isInDestroyState()) return;
        if (getCurrentTargetState()) return;

        activityFactor.destroy(MovementType.lighty, 4);
    }


    private void checkToActivate() {
        // Starts appearing only on a change, mirroring checkToDeactivate with a slower,
        // approach-style motion.
        if (activityFactor.isInAppearState()) return;
        if (!getCurrentTargetState()) return;

        activityFactor.appear(MovementType.approach, 2.5f);
    }


    private boolean getCurrentTargetState() {
        // Nothing is offered while pipes are unsatisfied. The detectors below stop at the first
        // true result, so detectSortingEnd, which also refreshes the movement timestamp, runs only
        // when the first two fail.
        if (!getObjectsLayer().pipesManager.areAllPipesSatisfied()) return false;

        // when all pipes are satisfied
        if (detectLazyMode()) return true;
        if (detectReshufflePhase()) return true;
        if (detectSortingEnd()) return true;

        return false;
    }


    private boolean detectLazyMode() {
        // With a time limit on, this shortcut is off; otherwise any current phase other than
        // receiving qualifies.
        if (SettingsManager.getInstance().timeLimit) return false;

        Phase currentPhase = getObjectsLayer().phasesManager.currentPhase;
        if (currentPhase == null) return false;

        return !(currentPhase.type == PhaseType.receiving);
    }


    private boolean detectSortingEnd() {
        Phase currentPhase = getObjectsLayer().phasesManager.currentPhase;
        if (currentPhase == null) return false;
        if (currentPhase.type != PhaseType.sorting) return false;

        if (getObjectsLayer().unitsManager.isSomeoneInTravel()) {
            lastTimeDetectedUnitMovement = System.currentTimeMillis();
        }

        // Only the second half of sorting counts: e.g. a multiplied duration of 600 needs
        // countDown at or below 300, then 3000 ms with no unit travelling.
        if (currentPhase.countDown > currentPhase.getMultipliedDuration() / 2) return false;

        return System.currentTimeMillis() - lastTimeDetectedUnitMovement >= 3000;
    }


    private boolean detectReshufflePhase() {
        Phase currentPhase = getObjectsLayer().phasesManager.currentPhase;
        if (currentPhase == null) return false;

        return currentPhase.type == PhaseType.reshuffle;
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    public float getAlpha() {
        // Multiplying by activityFactor makes the button transparent while inactive and fades it
        // in step with the factor.
        return super.getAlpha() * activityFactor.getValue();
    }


    @Override
    public float getShadowAlpha() {
        return super.getShadowAlpha() * activityFactor.getValue();
    }

}
