/*
 * Builds the main menu: a central play button between settings and exit icons on one horizontal
 * line, a logo under a thin line, a resume button shown only when a normal save exists, and a
 * corner button to the community scene gated by the language check. Sizes come from initMetrics,
 * which must run first. After creation at most one one-time announcement scene opens. The first
 * press of play starts campaign level 0 instead of opening the campaign scene. Each one-time flag
 * is set and saved in OneTimeInfo before acting, so it fires only once.
 */
package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.Input;

import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuParams;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneMainMenu extends SceneYio{

    /**
     * Layout metrics as screen fractions, filled by initMetrics; verticalPosition is the shared
     * center line of the three circle buttons.
     */
    private double verticalPosition, iconSize, playButtonSize, logoWidth, iconOffset, touchOffset;
    public CircleButtonYio playButton, exitButton, settingsButton;
    private ButtonYio logoButton;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    public void initialize() {
        // Must come before the create calls, which read the metrics; settings must also follow
        // exit because it clones previousElement.
        initMetrics();
        createExitButton();
        createSettingsButton();
        createPlayButton();
        createLogo();
        createResumeButton();
        createCommunityButton();
    }


    private void createCommunityButton() {
        // Width is 0.05 converted to width units and doubled, giving a button twice as wide as its
        // 0.05 height.
        double buttonWidth = GraphicsYio.convertToWidth(0.05) * 2;
        uiFactory.getButton()
                .setSize(buttonWidth, 0.05)
                .alignTop(0)
                .alignRight(0)
                .setTouchOffset(0.04)
                .setAnimation(AnimationYio.up)
                .loadCustomTexture("menu/external/mm_links.png")
                .setAllowedToAppear(getCommunityCondition())
                .setReaction(getOpenSceneReaction(Scenes.community));
    }


    private ConditionYio getCommunityCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return LanguagesManager.isXmlExtensionValid();
            }
        };
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // Returns after the first scene shown, so the two announcements never open together; the
        // 10-level attraction check takes priority over the 80-level one.
        if (checkForAttraction()) return;
        if (checkToShowSceneSpreadTheWord()) return;
    }


    boolean checkToShowSceneSpreadTheWord() {
        if (OneTimeInfo.getInstance().spreadTheWord) return false;
        if (!LanguagesManager.isXmlExtensionValid()) return false;
        if (CampaignManager.getInstance().completedLevels.size() < 80) return false;
        // The flag is set and saved before the scene is shown, so it appears only once even if the
        // app closes while the scene is open.
        OneTimeInfo.getInstance().spreadTheWord = true;
        OneTimeInfo.getInstance().save();

        Scenes.spreadTheWord.create();
        return true;
    }


    private boolean checkForAttraction() {
        if (OneTimeInfo.getInstance().psinaRelease) return false;
        if (!LanguagesManager.isXmlExtensionValid()) return false;
        if (CampaignManager.getInstance().completedLevels.size() < 10) return false;
        OneTimeInfo.getInstance().psinaRelease = true;
        OneTimeInfo.getInstance().save();

        Scenes.attraction.create();
        return true;
    }


    private void createResumeButton() {
        uiFactory.getButton()
                .setSize(0.5, 0.057)
                .centerHorizontal()
                .alignBottom(0.02)
                .setAnimation(AnimationYio.down)
                .setBackground(BackgroundYio.yellow)
                .applyText("resume")
                .setAllowedToAppear(getResumeCondition())
                .setReaction(getResumeReaction());
    }


    private Reaction getResumeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onResumeButtonPressed();
            }
        };
    }


    private void onResumeButtonPressed() {
        Scenes.loadFromSlot.create();
    }


    private ConditionYio getResumeCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                // Evaluated through ConditionYio, so the resume button appears only while a normal
                // save exists; pressing it opens the load-from-slot scene.
                return yioGdxGame.gameController.savesManager.contains(SaveType.normal);
            }
        };
    }


    private void createLogo() {
        // The logo is half as tall as it is wide: a width of 0.5 converted to height and halved.
        // Its bottom is at 0.5, and the line's bottom is at 0.51.
        double realHeight = GraphicsYio.convertToHeight(logoWidth) / 2;
        uiFactory.getButton()
                .setSize(0.7, GraphicsYio.convertToHeight(0.005))
                .centerHorizontal()
                .alignBottom(0.51)
                .loadCustomTexture("menu/main_menu/black_line.png")
                .setAppearParameters(MenuParams.APPEAR_MOVEMENT, 1.8D)
                .setTouchable(false);
        logoButton = uiFactory.getButton()
                .setSize(logoWidth, realHeight)
                .centerHorizontal()
                .alignBottom(0.5)
                .loadCustomTexture("menu/main_menu/mm_logo.png")
                .setTouchable(false);
    }


    private void createPlayButton() {
        // Centered: x = (1 - 0.32) / 2 = 0.34, and y drops half the converted size below
        // verticalPosition 0.4, so the circle's middle lies on that line.
        playButton = uiFactory.getCircleButton()
                .loadTexture("menu/main_menu/play.png")
                .setPosition((1d - playButtonSize) / 2d, verticalPosition - GraphicsYio.convertToHeight(playButtonSize) / 2d)
                .setSize(playButtonSize)
                .setTouchOffset(touchOffset)
                .setHotkeyKeycode(Input.Keys.ENTER)
                .addVolumeTexture()
                .setReaction(getPlayReaction());
    }


    private Reaction getPlayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onPlayButtonPressed();
            }
        };
    }


    private void createSettingsButton() {
        // Clones previousElement, which is the exit button created just before, then realigns to
        // the left edge with the same 0.07 offset and the same vertical center.
        settingsButton = uiFactory.getCircleButton()
                .loadTexture("menu/main_menu/options.png")
                .clone(previousElement)
                .alignBottom(verticalPosition - GraphicsYio.convertToHeight(iconSize) / 2d)
                .alignLeft(iconOffset)
                .addVolumeTexture()
                .setAppearParameters(MenuParams.APPEAR_MOVEMENT, 1.8D)
                .setReaction(getOpenSceneReaction(Scenes.settings));
    }


    private void createExitButton() {
        // Mirrors settings on the right edge; its BACK hotkey exits the app from the main menu.
        exitButton = uiFactory.getCircleButton()
                .setSize(iconSize)
                .alignBottom(verticalPosition - GraphicsYio.convertToHeight(iconSize) / 2d)
                .alignRight(iconOffset)
                .setTouchOffset(touchOffset)
                .loadTexture("menu/main_menu/exit.png")
                .addVolumeTexture()
                .setHotkeyKeycode(Input.Keys.BACK)
                .setAppearParameters(MenuParams.APPEAR_MOVEMENT, 1.8D)
                .setReaction(getExitReaction());
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                yioGdxGame.exitApp();
            }
        };
    }


    private void initMetrics() {
        verticalPosition = 0.4;
        iconSize = 0.16;
        playButtonSize = 0.32;
        logoWidth = 0.5;
        iconOffset = 0.07;
        touchOffset = 0.05;
    }


    private void onPlayButtonPressed() {
        // The tutorial launch replaces the campaign scene on the first press only.
        if (checkForTutorial()) return;
        MenuSwitcher.getInstance().createCampaignScene();
    }


    private boolean checkForTutorial() {
        if (OneTimeInfo.getInstance().tutorial) return false;
        // Set and saved before launching level 0, so later presses go to the campaign scene.
        OneTimeInfo.getInstance().tutorial = true;
        OneTimeInfo.getInstance().save();

        CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, 0);
        return true;
    }
}
