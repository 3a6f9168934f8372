/*
 * Shows the end-of-game results screen. setSimulationResults must be called before create, because
 * onEndCreation and onAppear read the results and the constructor leaves them null. A label in a
 * white panel shows victory, defeat or a level-completed message. The next button routes by the
 * game controller's mode, and the statistics button opens the statistics scene with the results'
 * statistics data. After a campaign defeat, a toast suggests the difficulty setting.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.SimulationResults;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneSimulationResults extends SceneYio {


    private ButtonYio panel;
    SimulationResults simulationResults;
    private LabelElement label;


    public SceneSimulationResults() {
        // Stays null until setSimulationResults is called.
        this.simulationResults = null;
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createPanel();
        createLabel();
        createButtons();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        checkToShowSettingsHint();
    }


    private void checkToShowSettingsHint() {
        // The hint shows only for a defeat in campaign mode; all other outcomes return early.
        if (simulationResults.victory) return;
        if (simulationResults.gameMode != GameMode.campaign) return;

        Scenes.toast.show("hint_settings_difficulty", 2500);
    }


    private void createButtons() {
        uiFactory.getButton()
                .setParent(panel)
                .setSize(0.33, 0.06)
                .alignRight(GraphicsYio.convertToWidth(0.025))
                .setTouchOffset(0.1)
                .alignBottom(0.025)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.75f)
                .setBackground(BackgroundYio.gray)
                .setConvex(false)
                .applyText("next")
                .setReaction(getNextReaction());

        // A square icon button in the left corner, facing the next button in the right corner.
        StatisticsButtonElement statisticsButtonElement = uiFactory.getStatisticsButtonElement()
                .setParent(panel)
                .setSize(GraphicsYio.convertToWidth(0.06))
                .alignLeft(GraphicsYio.convertToWidth(0.025))
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.75f)
                .alignBottom(0.025);
        statisticsButtonElement.setReaction(getStatisticsReaction());
    }


    private Reaction getStatisticsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Hands over the statistics data before create, so the statistics scene opens with
                // this game's data.
                Scenes.statistics.setStatisticsData(simulationResults.statisticsData);
                Scenes.statistics.create();
            }
        };
    }


    private Reaction getNextReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onNextButtonPressed();
            }
        };
    }


    /**
     * Routing is based on getGameController().gameMode, while the label text uses
     * simulationResults.gameMode. Modes without a case go to the game mode chooser; the position
     * of default in the switch does not change that.
     */
    private void onNextButtonPressed() {
        int levelIndex;

        switch (getGameController().gameMode) {
            default:
                Scenes.chooseGameMode.create();
                break;
            case skirmish:
                Scenes.setupSkirmish.create();
                break;
            case calendar:
                Scenes.calendar.create();
                break;
            case tutorial:
            case campaign:
                // After a defeat the same levelIndex is relaunched. After a victory the next index
                // is used, for example level 4 leading to level 5. If getNextLevelIndex returns
                // the same index, the game is treated as the end of the campaign, and that scene
                // opens instead of a launch.
                levelIndex = getObjectsLayer().progressDataStorage.levelIndex;
                if (simulationResults.victory) {
                    int nextLevelIndex = CampaignManager.getInstance().getNextLevelIndex(levelIndex);
                    if (nextLevelIndex == levelIndex) {
                        onReachedEndOfCampaign();
                        break;
                    }
                    levelIndex = nextLevelIndex;
                }
                CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, levelIndex);
                break;
        }
    }


    private void onReachedEndOfCampaign() {
        Scenes.aboutProVersion.create();
    }


    private void createLabel() {
        // The "-" title is only a placeholder; onAppear replaces it each time the scene appears.
        label = uiFactory.getLabelElement()
                .setParent(panel)
                .setSize(0.01, 0.06)
                .alignTop(0.015)
                .centerHorizontal()
                .setFont(Fonts.gameFont)
                .setTitle("-");
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Rebuilt on every appearance, so it reflects whichever results were set last; the title
        // is then trimmed to fit the panel.
        label.setTitle(generateMessage());
        label.trimTitleToFitParent();
    }


    private String generateMessage() {
        switch (simulationResults.gameMode) {
            default:
            // Skirmish and any unlisted mode show only "victory" or "defeat".
            case skirmish:
                if (simulationResults.victory) {
                    return languagesManager.getString("victory");
                } else {
                    return languagesManager.getString("defeat");
                }
            case calendar:
            case tutorial:
            case campaign:
                if (simulationResults.victory) {
                    String message = languagesManager.getString("level_completed");
                    String levelName = simulationResults.levelName;
                    // With an empty level name, the placeholder and its trailing space are removed
                    // together. For example, a template "Level [name] done" becomes "Level done"
                    // rather than having a double space.
                    if (levelName.length() == 0) return message.replace("[name] ", "");
                    return message.replace("[name]", levelName);
                } else {
                    return languagesManager.getString("defeat");
                }
        }
    }


    private void createPanel() {
        // A silent white button with no reaction serves only as the container that the label and
        // buttons are placed in.
        panel = uiFactory.getButton()
                .setSize(0.9, 0.2)
                .centerHorizontal()
                .alignBottom(0.35)
                .setSilent(true)
                .setBackground(BackgroundYio.white);
    }


    public void setSimulationResults(SimulationResults simulationResults) {
        this.simulationResults = simulationResults;
    }
}
