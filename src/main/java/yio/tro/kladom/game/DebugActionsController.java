/*
 * Holds debug actions that reach into the game's objects layer, UI, saves and campaign to trigger
 * generation, phase changes, pipe bubbles, entry plans, door and pause toggles, unit looks and
 * console dumps. Its references to the game, menu controller, objects layer and cell field are
 * taken from the GameController by updateReferences, so that call must come before any private
 * action runs. Only debugActions is public, and it just opens the spreadTheWord scene. Random
 * choices draw from the shared YioGdxGame.random unless a fresh Random is made.
 */
package yio.tro.kladom.game;

import java.util.Random;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.scenes.Scenes;

public class DebugActionsController {

    GameController gameController;
    private YioGdxGame yioGdxGame;
    private CellField cellField;
    private ObjectsLayer objectsLayer;
    /**
     * Null until updateReferences runs; the actions dereference these without checks.
     */
    private MenuControllerYio menuControllerYio;


    public DebugActionsController(GameController gameController) {
        this.gameController = gameController;
    }


    /**
     * Entry point for the debug trigger; currently it only creates the spreadTheWord scene and
     * calls none of the private actions.
     */
    public void debugActions() {
        Scenes.spreadTheWord.create();
    }


    /**
     * Only prints randomly proposed generation settings to the console; nothing is applied to the
     * level.
     */
    private void doProposeParametersForGeneration() {
        System.out.println();
        System.out.println("DebugActionsController.doProposeParametersForGeneration");

        Random random = YioGdxGame.random;
        // Five of six entries are small, so tiny comes up about one time in six.
        LevelSize[] levelSizes = {
                LevelSize.tiny,
                LevelSize.small,
                LevelSize.small,
                LevelSize.small,
                LevelSize.small,
                LevelSize.small
        };
        LevelSize size = levelSizes[random.nextInt(levelSizes.length)];
        System.out.println("size: " + size);

        // Eleven entries weight the pick: 15 is 2/11, 20 and 30 are 4/11 each, 45 is 1/11.
        int[] durationVariants = {15, 15, 20, 20, 20, 20, 30, 30, 30, 30, 45};
        int duration = durationVariants[random.nextInt(durationVariants.length)];
        System.out.println("duration: " + duration);

        // nextFloat is in [0, 1), so the cast gives 2 to 14; for example 0.5 gives 8.5, truncated
        // to 8.
        int colors = (int) (2 + random.nextFloat() * 13);
        System.out.println("colors: " + colors);

        // Multiplying two floats skews results low within 2 to 27; for example 0.5 * 0.5 * 26 =
        // 6.5, plus 2 is 8.5, giving 8.
        int types = (int) (2 + random.nextFloat() * random.nextFloat() * 26);
        System.out.println("types: " + types);

        int units = 2;
        if (random.nextFloat() < 0.25) {
            units = 3;
        }
        System.out.println("units: " + units);

        // Ten of twelve entries are 3, with 2 and 4 once each.
        int[] pipesVariants = {2, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
        int pipes = pipesVariants[random.nextInt(pipesVariants.length)];
        System.out.println("pipes: " + pipes);
    }


    private void doLaunchTutorial() {
        CampaignManager
                .getInstance()
                .launchCampaignLevel(yioGdxGame, 0);
    }


    private void doForceCompletion() {
        objectsLayer.finishManager.doForceWinManually();
    }


    /**
     * Builds a complete GenParameters and applies it to the current objects layer, then refreshes
     * capacity data and notifies the capacity graph scene.
     */
    private void doApplyFullGeneration() {
        GenParameters parameters = new GenParameters();

        parameters.setLayoutParameters(new LayoutParameters());
        parameters.setRandom(new Random());
        parameters.setUnitsQuantity(2);
        // nextInt(2) yields 0 or 1, so the level gets 2 or 3 pipes.
        parameters.setPipesQuantity(2 + YioGdxGame.random.nextInt(2));

        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = Difficulty.normal;
        // 45 minutes expressed in seconds, 2700.
        psParameters.overallDurationInSeconds = 45 * 60;
        // Read after setUnitsQuantity(2), so the scenarist sees the same count of 2 as the
        // generator.
        psParameters.unitsQuantity = parameters.unitsQuantity;
        parameters.setPsParameters(psParameters);

        objectsLayer.genMainWorker.apply(parameters);

        // Capacity is recomputed only when the debug flag already shows it; updateCapacity below
        // sets that flag.
        if (DebugFlags.showCapacity) gameController.objectsLayer.phasesManager.scenarist.capacityWorker.update();
        Scenes.capacityGraph.onLevelGeneratedManually();
    }


    /**
     * Sets the debug flag before generation so the layout is drawn, then applies a default layout
     * in one step instead of starting it.
     */
    private void doGenerateLayoutInstantly() {
        DebugFlags.showLayoutGeneration = true;
        LayoutParameters layoutParameters = new LayoutParameters();
        objectsLayer.layoutGenerator.applyInstantly(layoutParameters);
    }


    private void doStartLayoutGeneration() {
        DebugFlags.showLayoutGeneration = true;
        LayoutParameters layoutParameters = new LayoutParameters();
        // After starting generation the active cells and cache are refreshed so the field reflects
        // the new layout.
        objectsLayer.layoutGenerator.start(layoutParameters);
        objectsLayer.cellField.updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
        System.out.println("Layout generation started manually");
    }


    /**
     * Advances the menu background by 5000 steps at once.
     */
    private void doForceBackgroundMovement() {
        for (int i = 0; i < 5000; i++) {
            yioGdxGame.uiBackgroundManager.move();
        }
    }


    private void doAutosave() {
        gameController.savesManager.applyAutosave();
        System.out.println("Manual autosave applied");
    }


    private void updateCapacity() {
        objectsLayer.phasesManager.scenarist.capacityWorker.update();
        DebugFlags.showCapacity = true;
    }


    private void doRandomizePhases() {
    }


    private void doSwitchToReshufflePhase() {
        objectsLayer.phasesManager.setPhaseManually(PhaseType.reshuffle);
    }


    private void doShowPhasesInConsole() {
        objectsLayer.phasesManager.showInConsole();
    }


    private void doManuallySpawnBubbles() {
        PipesManager pipesManager = objectsLayer.pipesManager;

        // Existing bubbles are destroyed first, so each pipe then holds only the fresh random one
        // added below.
        for (PiBubble piBubble : pipesManager.bubbles) {
            piBubble.destroy();
        }

        for (Pipe pipe : pipesManager.pipes) {
            // Quantity is 3 plus nextInt(3), so 3 to 5.
            pipesManager.addBubble(
                    pipe,
                    MColor.values()[YioGdxGame.random.nextInt(MColor.values().length)],
                    MType.values()[YioGdxGame.random.nextInt(MType.values().length)],
                    3 + YioGdxGame.random.nextInt(3)
            );
        }
    }


    private void doAddSomePlansToEntry() {
        // Same 3 to 5 range as the bubbles, with colour and type picked uniformly from the enums.
        int quantity = 3 + YioGdxGame.random.nextInt(3);
        MColor color = MColor.values()[YioGdxGame.random.nextInt(MColor.values().length)];
        MType type = MType.values()[YioGdxGame.random.nextInt(MType.values().length)];
        objectsLayer.entryManager.addPlan(color, type, quantity);
    }


    private void doSwitchDoorManually() {
        EntryManager entryManager = objectsLayer.entryManager;
        // Only a fully opened door is closed; a door that is partly open or closed is sent the
        // open command.
        if (entryManager.isDoorFullyOpened()) {
            entryManager.doCloseDoor();
        } else {
            entryManager.doOpenDoor();
        }
    }


    private void doRandomizeAppearance() {
        for (Unit unit : objectsLayer.unitsManager.units) {
            UData uData = unit.uData;
            uData.legViewType = LegViewType.values()[YioGdxGame.random.nextInt(LegViewType.values().length)];
            // 80% of units get the default body; the other 20% pick uniformly from all body types,
            // which can also include def.
            if (YioGdxGame.random.nextDouble() < 0.8) {
                uData.bodyViewType = BodyViewType.def;
            } else {
                uData.bodyViewType = BodyViewType.values()[YioGdxGame.random.nextInt(BodyViewType.values().length)];
            }
            uData.hatViewType = HatViewType.values()[YioGdxGame.random.nextInt(HatViewType.values().length)];
        }
    }


    private void doLoadLevelCode() {
        IwLaunch iwLaunch = new IwLaunch(gameController);
        // Launches the fixed level code returned by getLevelCode through IwLaunch.
        iwLaunch.perform(getLevelCode());
    }


    private void doSwitchTacticalPause() {
        objectsLayer.tacticalPause = !objectsLayer.tacticalPause;
        // The flag is flipped first, so the notification reports the new state.
        if (objectsLayer.tacticalPause) {
            Scenes.notification.show("Pause");
        } else {
            Scenes.notification.show("Resume");
        }
    }


    private void doShowCameraPositionInConsole() {
        System.out.println("DebugActionsController.doShowCameraPositionInConsole: " + gameController.cameraController);
    }


    private void doShowKeyboard() {
        // The keyboard scene is created before the hint and reaction are set on it.
        Scenes.keyboard.create();
        Scenes.keyboard.setHint("Write something");
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String enteredText) {
                // Entered text is shown in brackets, so empty input still shows as [].
                Scenes.notification.show("[" + enteredText + "]");
            }
        });
    }


    /**
     * Returns a fixed level export string with sections separated by #, used only by
     * doLoadLevelCode.
     */
    private String getLevelCode() {
        return "kladom_code#launch_data:small expert#camera:0.5 0.47 0.8#cells:1 1,1 2,1 3,1 4,1 5,1 6,1 8,1 9,1 10,1 12,1 13,1 14,2 1,2 2,2 3,2 4,2 5,2 6,2 8,2 9,2 10,2 12,2 13,2 14,3 1,3 2,3 3,3 4,3 5,3 6,3 8,3 9,3 10,3 11,3 12,3 13,3 14,4 1,4 2,4 3,4 4,4 5,4 6,4 8,4 9,4 10,4 11,4 12,4 13,4 14,5 1,5 2,5 3,5 4,5 5,5 6,5 8,5 9,5 10,5 11,5 12,5 13,5 14,6 1,6 2,6 3,6 4,6 8,6 9,6 10,6 11,6 12,6 13,6 14,7 1,7 2,7 3,7 4,7 5,7 6,7 7,7 8,7 9,7 10,7 11,7 12,7 13,7 14,8 1,8 2,8 3,8 4,8 5,8 6,8 7,8 8,8 9,8 10,8 11,8 12,8 13,8 14,#minerals:1 1 mint dice2,1 2 rose dice4,1 3 brown dice1,1 4 ice circle,1 5 rose dice2,1 6 whiskey pentagon,2 1 orchid star,2 2 blue bomb,2 3 purple hypno,2 4 green hexagon,2 5 lavender dice2,2 6 red ring,3 1 ice crown,3 2 yellow cherry,3 3 green circle,3 5 ice pentagon,3 6 ice hypno,4 1 whiskey hexagon,4 2 lavender skull,4 3 mint radioactive_ring,4 5 purple crown,4 6 purple studded_ring,5 1 green hexagon,5 2 algae hexagon,5 3 green swords,5 5 blue wheel,5 6 mint radioactive_ring,#units:7 6 Ekeenao@7 5 mint face3>7 4 lavender heart>6 4 orchid dotted_ring>@1 10 drop>2 10 drop>3 10 drop>6 12 walk>,7 11 Toppertek@-@-,#";
    }


    private void doShowVisibleInterfaceElements() {
        menuControllerYio.showVisibleElementsInConsole();
    }


    /**
     * Copies references from the GameController; yioGdxGame is assigned first because the menu
     * controller is read from it.
     */
    public void updateReferences() {
        yioGdxGame = gameController.yioGdxGame;
        menuControllerYio = yioGdxGame.menuControllerYio;
        objectsLayer = gameController.objectsLayer;

        // With no objects layer yet, cellField keeps its previous value and actions that use the
        // objects layer cannot run.
        if (objectsLayer == null) return;

        cellField = objectsLayer.cellField;
    }

}
