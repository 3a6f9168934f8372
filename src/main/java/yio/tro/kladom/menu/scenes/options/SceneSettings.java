/*
 * Builds the settings screen and moves values between its widgets and the SettingsManager
 * singleton. Three panels sit inside a scrollable area, each aligned under the one before: the
 * main panel, the secondary panel and a privacy-policy panel. A top cover is tied to the area's
 * scroll engine, and back and info buttons float above. loadValues copies the singleton's fields
 * into the widgets every time the scene appears, while applyValues copies them back and calls
 * onValuesChanged. The back, info and language buttons first call applyAndSave, which applies the
 * values and then persists them.
 */
package yio.tro.kladom.menu.scenes.options;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.GridType;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.ScrollableAreaYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelPlacementType;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneSettings extends SceneYio{

    private ScrollableAreaYio scrollableAreaYio;
    AnnounceViewElement mainPanel;
    private AnnounceViewElement secondaryPanel;
    public CheckButtonYio chkSound, chkFullScreen;
    /**
     * The units-panel and grid sliders store their index as an enum ordinal, while the time-factor
     * slider stores it as a raw index.
     */
    private SliderElement unitsPanelSlider, gridSlider, sliderTimeFactor;
    private CheckButtonYio chkThinBezels, chkDoubleTapTake, chkParticles, chkNextUnitButton,
            chkDirectSwitch, chkTimeLimit, chkColorblind, chkFogOfWar, chkTouchAreas;
    private AnnounceViewElement privacyPolicyPanel;
    private CircleButtonYio infoButton;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    public void initialize() {
        // Order matters here. The panels take scrollableAreaYio as parent, each later panel is
        // aligned under mainPanel or secondaryPanel, and the top cover reads the area's scroll
        // engine, so each must exist before the next step uses it.
        createScrollableArea();
        createMainSection();
        createSecondarySection();
        createPrivacyPolicySection();
        createTopCover();
        createBackButton();
        createInfoButton();
    }


    private void createPrivacyPolicySection() {
        // Its Read button opens the policy through getOpenSceneReaction, which does not call
        // applyAndSave, unlike the back, info and language buttons.
        privacyPolicyPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, 0.14)
                .alignUnder(secondaryPanel, 0.05)
                .centerHorizontal()
                .setTitle("Privacy policy")
                .setText(" ")
                .setTouchable(false);

        uiFactory.getButton()
                .setParent(privacyPolicyPanel)
                .setSize(0.4, 0.06)
                .centerHorizontal()
                .alignTop(0.06)
                .applyText("Read")
                .setReaction(getOpenSceneReaction(Scenes.privacyPolicy));
    }


    private void createSecondarySection() {
        secondaryPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, 0.78)
                .alignUnder(mainPanel, 0.05)
                .centerHorizontal()
                .setTitle(" ")
                .setText(" ")
                .setTouchable(false);

        // applyValues and loadValues treat this slider's index as the GridType ordinal, so the
        // slider's possible values must follow the enum's declaration order.
        gridSlider = uiFactory.getSlider()
                .setParent(secondaryPanel)
                .centerHorizontal()
                .alignTop(0.03)
                .setTitle("grid")
                .setPossibleValues(GridType.class);

        // Each control from here on is aligned under previousElement with no gap, so the order of
        // these blocks sets their vertical order inside the panel.
        chkDoubleTapTake = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("double_tap_take")
                .setToast("double_tap_take_hint")
                .alignUnder(previousElement, 0);

        chkNextUnitButton = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("next_unit_button")
                .alignUnder(previousElement, 0);

        chkParticles = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("particles")
                .alignUnder(previousElement, 0);

        chkDirectSwitch = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("direct_switch")
                .setToast("direct_switch_hint")
                .alignUnder(previousElement, 0);

        chkColorblind = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("colorblind_mode")
                .alignUnder(previousElement, 0);

        // Only the chosen index reaches SettingsManager.timeFactorIndex, not the value itself, so
        // the index must stay within SettingsManager.timeFactorValues.
        sliderTimeFactor = uiFactory.getSlider()
                .setParent(secondaryPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.04)
                .setTitle("time_factor")
                .setPossibleValues(SettingsManager.timeFactorValues);

        chkTimeLimit = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("time_limit")
                .alignUnder(previousElement, 0);

        chkFogOfWar = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("fog_of_war")
                .alignUnder(previousElement, 0);

        chkTouchAreas = uiFactory.getCheckButton()
                .setParent(secondaryPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("show_touch_areas")
                .alignUnder(previousElement, 0);
    }


    private void createTopCover() {
        uiFactory.getTopCoverElement()
                .setSize(1, 0.13)
                .alignTop(0)
                .setAnimation(AnimationYio.up)
                .setTargetScrollEngine(scrollableAreaYio.getScrollEngineYio())
                .setTitle("settings");
    }


    private void createBackButton() {
        // Values are applied and saved before the main menu is created, so leaving by this button
        // persists any changes.
        spawnBackButton(new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();

                Scenes.mainMenu.create();
            }
        });
    }


    /**
     * Applies first, so onValuesChanged runs on the new values, and then saves them. The back,
     * info and language reactions call this before switching scenes.
     */
    void applyAndSave() {
        applyValues();

        SettingsManager.getInstance().saveValues();
    }


    private void createScrollableArea() {
        scrollableAreaYio = uiFactory.getScrollableAreaYio()
                .setSize(1, 0.85)
                .setAnimation(AnimationYio.none);
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();

        // Runs after every element exists and lifts the back and info buttons to the top, so the
        // scrolling panels and the top cover created earlier do not sit above them.
        forceElementToTop(backButton);
        forceElementToTop(infoButton);
    }


    private void createInfoButton() {
        infoButton = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignRight(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .loadTexture("menu/info_icon.png")
                .setReaction(getInfoReaction());
    }


    private Reaction getInfoReaction() {
        // Like the back button, this saves the settings before opening the about-game scene.
        return new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();

                Scenes.aboutGame.create();
            }
        };
    }


    private void createLangButton() {
        // Anchored near the bottom of mainPanel, while the slider and the check buttons stack down
        // from its top.
        uiFactory.getButton()
                .setParent(mainPanel)
                .setSize(0.4, 0.06)
                .centerHorizontal()
                .alignBottom(0.02)
                .applyText("language")
                .setReaction(getLanguageReaction());
    }


    private Reaction getLanguageReaction() {
        // Saves before switching to the languages scene, so choices made here are kept.
        return new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();

                Scenes.languages.create();
            }
        };
    }


    private void createMainSection() {
        // Created first and aligned to the top of the scroll area. It parents the units slider,
        // three check buttons and the language button, and the secondary panel is aligned under
        // it.
        mainPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, 0.45)
                .alignTop(0)
                .centerHorizontal()
                .setTitle("settings")
                .setText(" ")
                .setTouchable(false);

        createUnitsPanelSlider();
        createCheckButtons();
        createLangButton();
    }


    private void createUnitsPanelSlider() {
        unitsPanelSlider = uiFactory.getSlider()
                .setParent(mainPanel)
                .centerHorizontal()
                .alignTop(0.08)
                .setTitle("units_panel")
                .setPossibleValues(UnitsPanelPlacementType.class);
    }


    private void createCheckButtons() {
        // chkSound is built in full first, because the next two buttons clone previousElement and
        // then only set their own name.
        chkSound = uiFactory.getCheckButton()
                .setParent(mainPanel).setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("sound")
                .alignUnder(previousElement, 0)
                .setReaction(getSoundReaction());

        chkFullScreen = uiFactory.getCheckButton()
                .setParent(mainPanel)
                .clone(previousElement)
                .setName("full_screen")
                .alignUnder(previousElement, 0);

        chkThinBezels = uiFactory.getCheckButton()
                .setParent(mainPanel)
                .clone(previousElement)
                .setName("thin_bezels")
                .alignUnder(previousElement, 0);
    }


    private Reaction getSoundReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // A toggle writes into the singleton at once, but the value is only persisted when
                // applyAndSave runs.
                SettingsManager.getInstance().soundEnabled = chkSound.isChecked();
            }
        };
    }


    /**
     * Copies every widget into the singleton and then calls onValuesChanged once, after all fields
     * are written. A slider index outside the enum's range would throw
     * ArrayIndexOutOfBoundsException at the values() lookup.
     */
    private void applyValues() {
        SettingsManager instance = SettingsManager.getInstance();

        instance.soundEnabled = chkSound.isChecked();
        instance.fullScreenMode = chkFullScreen.isChecked();
        instance.unitsPanelPlacementType = UnitsPanelPlacementType.values()[unitsPanelSlider.getValueIndex()];
        instance.thinBezels = chkThinBezels.isChecked();
        instance.gridType = GridType.values()[gridSlider.getValueIndex()];
        instance.doubleTapTake = chkDoubleTapTake.isChecked();
        instance.nextUnitButton = chkNextUnitButton.isChecked();
        instance.particles = chkParticles.isChecked();
        instance.directSwitch = chkDirectSwitch.isChecked();
        instance.timeLimit = chkTimeLimit.isChecked();
        instance.colorblind = chkColorblind.isChecked();
        instance.fogOfWar = chkFogOfWar.isChecked();
        instance.timeFactorIndex = sliderTimeFactor.getValueIndex();
        instance.showTouchAreas = chkTouchAreas.isChecked();

        // apply
        instance.onValuesChanged();
    }


    /**
     * Mirrors applyValues field for field. Enums go to the sliders as ordinals and timeFactorIndex
     * goes in unchanged. A null enum field in SettingsManager would throw NullPointerException
     * here.
     */
    public void loadValues() {
        SettingsManager instance = SettingsManager.getInstance();

        chkSound.setChecked(instance.soundEnabled);
        chkFullScreen.setChecked(instance.fullScreenMode);
        unitsPanelSlider.setValueIndex(instance.unitsPanelPlacementType.ordinal());
        chkThinBezels.setChecked(instance.thinBezels);
        gridSlider.setValueIndex(instance.gridType.ordinal());
        chkDoubleTapTake.setChecked(instance.doubleTapTake);
        chkNextUnitButton.setChecked(instance.nextUnitButton);
        chkParticles.setChecked(instance.particles);
        chkDirectSwitch.setChecked(instance.directSwitch);
        chkTimeLimit.setChecked(instance.timeLimit);
        chkColorblind.setChecked(instance.colorblind);
        chkFogOfWar.setChecked(instance.fogOfWar);
        sliderTimeFactor.setValueIndex(instance.timeFactorIndex);
        chkTouchAreas.setChecked(instance.showTouchAreas);
    }

}
