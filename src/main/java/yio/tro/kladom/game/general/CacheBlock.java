package yio.tro.kladom.game.general;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;

import yio.tro.kladom.stuff.RectangleYio;

/**
 * One screen-sized piece of the field, drawn once into its frame buffer and then shown as a
 * texture region.
 */
public class CacheBlock {

    public RectangleYio position;
    public FrameBuffer frameBufferYio;
    public TextureRegion textureRegion;
    Matrix4 projection;


    public CacheBlock(SimulationCacheManager simulationCacheManager) {
        position = new RectangleYio();
        frameBufferYio = null;
        textureRegion = null;
        projection = new Matrix4();
    }


    /**
     * The buffer has one pixel per world unit of the block.
     */
    public void onPositionChanged() {
        if (frameBufferYio == null) {
            frameBufferYio = new FrameBuffer(Pixmap.Format.RGBA8888, (int) position.width, (int) position.height, false);
        }
        projection.setToOrtho2D(position.x, position.y, position.width, position.height);
    }


    public void prepareBatch(SpriteBatch batch) {
        batch.setProjectionMatrix(projection);
    }


    public void checkToCreateTextureRegion() {
        if (textureRegion != null) return;
        textureRegion = new TextureRegion(frameBufferYio.getColorBufferTexture());
        // Frame buffer textures are stored upside down.
        textureRegion.flip(false, true);
    }
}
