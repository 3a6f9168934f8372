/*
 * Process-wide holder of one instance of every game render, built lazily by getInstance. The first
 * getInstance call constructs the list and then creates all the renders, exposing each through a
 * public field. initialize drops the instance, so the next getInstance builds a fresh set.
 * updateGameRenders passes the GameView to update on each render held in gameRenders.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.ArrayList;

import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.game.view.game_renders.tm_renders.RenderTmDefault;

public class GameRendersList {

    /**
     * Renders visited, in list order, by updateGameRenders.
     */
    ArrayList<GameRender> gameRenders;

    private static GameRendersList instance = null;

    public RenderTmDefault renderTmDefault;
    public RenderBackground renderBackground;
    public RenderFieldRaw renderFieldRaw;
    public RenderParticles renderParticles;
    public RenderSimulationCache renderSimulationCache;
    public RenderPipes renderPipes;
    public RenderMinerals renderMinerals;
    public RenderUnitMessages renderUnitMessages;
    public RenderUnits renderUnits;
    public RenderOwnedCells renderOwnedCells;
    public RenderHumanControls renderHumanControls;
    public RenderDashLines renderDashLines;
    public RenderDropIcons renderDropIcons;
    public RenderFog renderFog;
    public RenderEntry renderEntry;
    public RenderGlow renderGlow;
    public RenderCapacity renderCapacity;
    public RenderLayoutGeneration renderLayoutGeneration;


    public static GameRendersList getInstance() {
        if (instance == null) {
            instance = new GameRendersList();
            // Renders are created only after the instance is assigned, and only when it was null,
            // so this runs once per instance until initialize resets it.
            instance.createAllRenders();
        }
        return instance;
    }


    public static void initialize() {
        // Only clears the static reference; the next getInstance call builds a new list with new
        // render objects.
        instance = null;
    }


    public GameRendersList() {
        gameRenders = new ArrayList<>();
    }


    public void updateGameRenders(GameView gameView) {
        for (GameRender gameRender : gameRenders) {
            gameRender.update(gameView);
        }
    }


    /**
     * Called only from getInstance, once for each newly built instance.
     */
    private void createAllRenders() {
        renderTmDefault = new RenderTmDefault();
        renderBackground = new RenderBackground();
        renderFieldRaw = new RenderFieldRaw();
        renderParticles = new RenderParticles();
        renderSimulationCache = new RenderSimulationCache();
        renderMinerals = new RenderMinerals();
        renderUnits = new RenderUnits();
        renderOwnedCells = new RenderOwnedCells();
        renderHumanControls = new RenderHumanControls();
        renderDashLines = new RenderDashLines();
        renderDropIcons = new RenderDropIcons();
        renderFog = new RenderFog();
        renderEntry = new RenderEntry();
        renderPipes = new RenderPipes();
        renderUnitMessages = new RenderUnitMessages();
        renderGlow = new RenderGlow();
        renderCapacity = new RenderCapacity();
        renderLayoutGeneration = new RenderLayoutGeneration();
    }
}
