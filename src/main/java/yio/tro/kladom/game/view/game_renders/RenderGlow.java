/*
 * For each wave in the glow manager that is not ready for removal, draws the wave's cells with the
 * glow texture at each cell's circle and then its lines with the black pixel. Each draw sets the
 * batch alpha from a factor, and alpha returns to 1 once all waves are done.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GlowWave;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.LineYio;

/**
 * Draws the glowing cells of each glow wave by their glowFactor, and the wave's border lines.
 */
public class RenderGlow extends GameRender{

    private TextureRegion glowTexture;


    @Override
    protected void loadTextures() {
        glowTexture = loadSmoothTexture("glow.png");
    }


    @Override
    public void render() {
        for (GlowWave wave : getObjectsLayer().glowManager.waves) {
            // Waves ready for removal are skipped even while they are still in the list.
            if (wave.isReadyToBeRemoved()) continue;
            renderCells(wave);
            renderLines(wave);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderCells(GlowWave wave) {
        for (Cell cell : wave.cells) {
            float value = cell.glowFactor.getValue();
            // Cells with zero glow are skipped; the alpha set below stays on the batch until the
            // next set.
            if (value == 0) continue;
            GraphicsYio.setBatchAlpha(batchMovable, value);
            GraphicsYio.drawByCircle(batchMovable, glowTexture, cell.position);
        }
    }


    private void renderLines(GlowWave wave) {
        float value = wave.lineAlphaFactor.getValue();
        // Line alpha belongs to the wave as a whole and is set once for all its lines; at 0 no
        // line is drawn.
        if (value == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, value);
        for (LineYio line : wave.lines) {
            GraphicsYio.drawLine(batchMovable, getBlackPixel(), line.start, line.finish, line.thickness);
        }
    }


    @Override
    protected void disposeTextures() {
        glowTexture.getTexture().dispose();
    }
}
