/*
 * Loads a smooth texture for each PaType, named particle_ plus the type name. It draws each
 * visible particle with its type's texture on the particle's circle at the particle's own alpha,
 * then sets alpha back to 1.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.particles.PaType;
import yio.tro.kladom.game.general.particles.Particle;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the visible particles, one texture per particle type, faded by their alpha.
 */
public class RenderParticles extends GameRender{

    HashMap<PaType, TextureRegion> mapTextures;


    @Override
    protected void loadTextures() {
        mapTextures = new HashMap<>();
        for (PaType paType : PaType.values()) {
            // A new PaType value needs an image named after it, since every value is loaded here.
            mapTextures.put(paType, loadSmoothTexture("particle_" + paType + ".png"));
        }
    }


    @Override
    public void render() {
        for (Particle particle : getObjectsLayer().particlesManager.particles) {
            // Invisible particles are skipped without changing the alpha.
            if (!particle.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, particle.getAlpha());
            GraphicsYio.drawByCircle(batchMovable, mapTextures.get(particle.type), particle.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
