/*
 * Builds the in-game heads-up overlay: tactical pause, info and edit buttons on the left, phase
 * timer and reserve time at the top, the units panel, phase start and request indicators, a
 * skip-phase element, and bottom buttons for next unit and tutorial evidence. initialize creates
 * them in a fixed order, because several elements are positioned under previousElement or under
 * phaseTimerElement. Buttons whose visibility depends on a setting, debug flag or game mode get a
 * ConditionYio that reads that state when the condition is checked.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.PlatformType;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.gameplay.PhaseStartElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseTimerElement;
import yio.tro.kladom.menu.elements.gameplay.RqIndicatorsElement;
import yio.tro.kladom.menu.elements.gameplay.TacticalPauseElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneMechanicsOverlay extends ModalSceneYio{

    /**
     * Square button size, converted from a 0.05 share of the width. It is reused for the height of
     * the phase timer and the reserve time element.
     */
    private double bSize;
    private PhaseTimerElement phaseTimerElement;
    private TextureRegion selectionTexture;
    public UnitsPanelElement unitsPanelElement;
    public TacticalPauseElement tacticalPauseElement;
    public ButtonYio nextUnitButton;
    private double touchOffset;
    public RqIndicatorsElement rqIndicatorsElement;
    public PhaseStartElement phaseStartElement;


    @Override
    protected void initialize() {
        // Runs first so that selectionTexture is ready for the info and edit buttons created
        // below.
        loadTextures();

        bSize = GraphicsYio.convertToWidth(0.05);
        touchOffset = 0.06;

        // The tactical pause element goes first because the info button aligns under it and the
        // edit button aligns under the info button.
        createTacticalPauseElement();
        createInfoButton();
        createEditButton();
        createRqIndicatorsElement();
        createUnitsPanelElement();
        createPhaseTimerElement();
        createPhaseStartElement();
        createNextUnitButton();
        createReserveTimeElement();
        createSkipPhaseElement();
        createEvidenceButton();
    }


    private void createEvidenceButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .centerHorizontal()
                .alignBottom(getBezelsOffset())
                .setTouchOffset(0.02)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("evidence"))
                .setReaction(getEvidenceReaction())
                .setAllowedToAppear(getEvidenceCondition())
                .setSelectionTexture(getSelectionTexture());
    }


    private Reaction getEvidenceReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onEvidenceButtonPressed();
            }
        };
    }


    /**
     * Replays the last tutorial message in the message dialog. Keys shorter than 2 characters,
     * including an empty one, are ignored. Before showing the dialog, the first unit in the list
     * is stopped and its brain cleared. get(0) assumes the list has at least one unit.
     */
    private void onEvidenceButtonPressed() {
        String lastShownMessageKey = getObjectsLayer().tutorialManager.lastShownMessageKey;
        if (lastShownMessageKey.length() < 2) return;

        Unit unit = getObjectsLayer().unitsManager.units.get(0);
        unit.walkingComponent.stop();
        unit.brainComponent.clear();
        Scenes.messageDialog.create();

        // The key is resolved here, and the resulting text is passed to updateText(String) on the
        // dialog.
        String string = LanguagesManager.getInstance().getString(lastShownMessageKey);
        Scenes.messageDialog.updateText(string);
    }


    private ConditionYio getEvidenceCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                // The evidence button can appear only in tutorial mode.
                return getGameController().gameMode == GameMode.tutorial;
            }
        };
    }


    private void createRqIndicatorsElement() {
        rqIndicatorsElement = uiFactory.getRqIndicatorsElement()
                .setSize(1, 1)
                .setAnimation(AnimationYio.none);
    }


    private void createSkipPhaseElement() {
        uiFactory.getSkipPhaseElement()
                .setSize(0.33, 0.05)
                .centerHorizontal()
                .alignTop(0.01)
                .setAnimation(AnimationYio.up);
    }


    private void createReserveTimeElement() {
        // Must be created after the phase timer, because it aligns directly under
        // phaseTimerElement rather than under previousElement.
        uiFactory.getReserveTimeElement()
                .setSize(0.2, GraphicsYio.convertToHeight(bSize))
                .alignLeft(0.12)
                .alignUnder(phaseTimerElement, 0)
                .setAnimation(AnimationYio.up);
    }


    private void createNextUnitButton() {
        // Bottom-right button with a larger touch offset and no click sound. Its visibility
        // follows the nextUnitButton setting.
        nextUnitButton = uiFactory.getButton()
                .setSize(bSize)
                .alignRight(0)
                .alignBottom(getBezelsOffset())
                .setTouchOffset(0.1)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("next_unit"))
                .setClickSound(null)
                .setReaction(getNextUnitReaction())
                .setAllowedToAppear(getNextUnitCondition())
                .setSelectionTexture(getSelectionTexture());
    }


    private ConditionYio getNextUnitCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                // Reads the setting each time the condition is checked, so toggling it in settings
                // affects the button without rebuilding the scene.
                return SettingsManager.getInstance().nextUnitButton;
            }
        };
    }


    private Reaction getNextUnitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().humanControlsManager.onNextUnitButtonPressed();
            }
        };
    }


    private void createPhaseStartElement() {
        phaseStartElement = uiFactory.getPhaseStartElement()
                .setSize(1, 1);
    }


    private void createPhaseTimerElement() {
        phaseTimerElement = uiFactory.getPhaseTimerElement()
                .setSize(0.2, GraphicsYio.convertToHeight(bSize))
                .alignLeft(0.16)
                .alignTop(0)
                .setAnimation(AnimationYio.up);
    }


    private void createInfoButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(0)
                .alignUnder(previousElement, 0.02 + GraphicsYio.convertToHeight(0.06))
                .setTouchOffset(0.02)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.up)
                .setCustomTexture(getTextureFromAtlas("info"))
                .setReaction(getOpenSceneReaction(Scenes.unitsInfo))
                .setSelectionTexture(selectionTexture);
    }


    private void createUnitsPanelElement() {
        unitsPanelElement = uiFactory.getUnitsPanelElement()
                .setSize(1, 1);
    }


    private void createTacticalPauseElement() {
        tacticalPauseElement = uiFactory.getTacticalPauseElement()
                .setSize(bSize)
                .alignLeft(0)
                .alignTop(0)
                .setAnimation(AnimationYio.up);
    }


    private void createEditButton() {
        // On Android this forces the debug flag on before the button is built, so the edit panel
        // is always reachable there. On other platforms the flag keeps its current value.
        if (YioGdxGame.platformType == PlatformType.android) DebugFlags.editButtonEnabled = true;
        uiFactory.getButton()
                .setSize(bSize)
                .alignLeft(0)
                .alignUnder(previousElement, 0.03)
                .setTouchOffset(0.05)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.up)
                .setAllowedToAppear(getEditButtonCondition())
                .setCustomTexture(getTextureFromAtlas("plus"))
                .setReaction(getOpenSceneReaction(Scenes.editPanel))
                .setSelectionTexture(selectionTexture);
    }


    private ConditionYio getEditButtonCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return DebugFlags.editButtonEnabled;
            }
        };
    }


    private void loadTextures() {
        selectionTexture = getSelectionTexture();
    }


    /**
     * Lifts bottom-row buttons by 0.03 when the thin bezels setting is on, and leaves them on the
     * edge otherwise.
     */
    private double getBezelsOffset() {
        if (SettingsManager.getInstance().thinBezels) return 0.03f;
        return 0;
    }
}
