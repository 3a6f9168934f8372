/*
 * Draws the pipes layer from the objects layer's pipes manager in three passes: moving mineral
 * particles, then visible pipes, then info bubbles, so bubbles end up on top. Particles and
 * bubbles take their mineral bases from the normal or the colorblind atlas according to the
 * current setting. Every texture is fetched at the current zoom quality. A debug flag adds faint
 * shading over each pipe's scope cells, and batch alpha is reset to 1 after all passes.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.HashMap;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.game.general.PiParticle;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Storage3xTexture;

public class RenderPipes extends GameRender{

    HashMap<MType, Storage3xTexture> mapIcons;
    HashMap<MColor, Storage3xTexture> mapBases;
    private Storage3xTexture pipe3xTexture;
    /**
     * Refreshed at the start of each render and read by all three passes.
     */
    private PipesManager pipesManager;
    private HashMap<MColor, Storage3xTexture> mapColorBlindBases;
    private Storage3xTexture bubbleBody3xTexture;
    private Storage3xTexture bubbleArrow3xTexture;


    @Override
    protected void loadTextures() {
        pipe3xTexture = new Storage3xTexture(smoothAtlas, "pipe.png");
        mapBases = new HashMap<>();
        for (MColor mineralColor : MColor.values()) {
            mapBases.put(mineralColor, new Storage3xTexture(smoothAtlas, "base_" + mineralColor + ".png"));
        }
        mapColorBlindBases = new HashMap<>();
        for (MColor mineralColor : MColor.values()) {
            mapColorBlindBases.put(mineralColor, new Storage3xTexture(colorblindAtlas, "base_" + mineralColor + ".png"));
        }
        mapIcons = new HashMap<>();
        for (MType mineralType : MType.values()) {
            mapIcons.put(mineralType, new Storage3xTexture(smoothAtlas, "mineral_" + mineralType + ".png"));
        }
        bubbleBody3xTexture = new Storage3xTexture(smoothAtlas, "bubble_body.png");
        bubbleArrow3xTexture = new Storage3xTexture(smoothAtlas, "bubble_arrow.png");
    }


    @Override
    public void render() {
        pipesManager = getObjectsLayer().pipesManager;
        renderParticles();
        renderPipes();
        renderBubbles();
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderBubbles() {
        HashMap<MColor, Storage3xTexture> currentMapBases = mapBases;
        // The setting is checked every frame, so switching colorblind mode takes effect without
        // reloading textures.
        if (SettingsManager.getInstance().colorblind) currentMapBases = mapColorBlindBases;

        for (PiBubble bubble : pipesManager.bubbles) {
            if (!bubble.isCurrentlyVisible()) continue;

            // One alpha, taken from the appear progress, is shared by the bubble's four layers:
            // arrow, body, mineral base and icon, drawn back to front in that order.
            GraphicsYio.setBatchAlpha(batchMovable, bubble.appearFactor.getProgress());
            GraphicsYio.drawByCircle(batchMovable, bubbleArrow3xTexture.getTexture(getCurrentZoomQuality()), bubble.arrowPosition);
            GraphicsYio.drawByCircle(batchMovable, bubbleBody3xTexture.getTexture(getCurrentZoomQuality()), bubble.viewPosition);
            GraphicsYio.drawByCircle(batchMovable, currentMapBases.get(bubble.mData.color).getTexture(getCurrentZoomQuality()), bubble.mineralPosition);
            GraphicsYio.drawByCircle(batchMovable, mapIcons.get(bubble.mData.type).getTexture(getCurrentZoomQuality()), bubble.iconPosition);

            // The font's scale is set to the bubble's text scale only around this draw and put
            // back to 1 afterwards, so other text drawn with the same font keeps its normal size.
            bubble.renderableTextYio.font.getData().setScale(bubble.textScale);
            GraphicsYio.renderTextOptimized(batchMovable, getBlackPixel(), bubble.renderableTextYio, bubble.appearFactor.getProgress());
            bubble.renderableTextYio.font.getData().setScale(1);

        }
    }


    private void renderParticles() {
        HashMap<MColor, Storage3xTexture> currentMapBases = mapBases;
        if (SettingsManager.getInstance().colorblind) currentMapBases = mapColorBlindBases;

        for (PiParticle particle : pipesManager.particles) {
            if (!particle.isCurrentlyVisible()) continue;
            // Each visible particle is a mineral base with its type icon over it, the same pairing
            // used for minerals on cells.
            GraphicsYio.drawByCircle(batchMovable, currentMapBases.get(particle.color).getTexture(getCurrentZoomQuality()), particle.position);
            GraphicsYio.drawByCircle(batchMovable, mapIcons.get(particle.type).getTexture(getCurrentZoomQuality()), particle.iconPosition);
        }
    }


    private void renderPipes() {
        for (Pipe pipe : pipesManager.pipes) {
            if (!pipe.isCurrentlyVisible()) continue;

            GraphicsYio.drawByCircle(batchMovable, pipe3xTexture.getTexture(getCurrentZoomQuality()), pipe.viewPosition);

            showScope(pipe);
        }
    }


    private void showScope(Pipe pipe) {
        // Debug only: shades every cell in the pipe's scope at 10% opacity, then restores full
        // opacity so the next pipe draws normally.
        if (!DebugFlags.showPipeScope) return;

        GraphicsYio.setBatchAlpha(batchMovable, 0.1);
        for (Cell scopeCell : pipe.scope) {
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), scopeCell.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
