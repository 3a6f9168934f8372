package yio.tro.kladom.stuff;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One texture in three zoom qualities. All qualities share the atlas region named like the
 * file without its extension.
 */
public class Storage3xTexture {

    private final TextureRegion textureRegion;


    public Storage3xTexture(TextureAtlas atlas, String fileName) {
        textureRegion = atlas.findRegion(fileName.replace(".png", ""));
    }


    public TextureRegion getTexture(int zoomQuality) {
        return textureRegion;
    }
}
