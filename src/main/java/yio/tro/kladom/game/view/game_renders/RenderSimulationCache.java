/*
 * Draws each cache block of the objects layer's cache manager, stretching its stored texture
 * region over the block's rectangle, in list order on the movable batch.
 */
package yio.tro.kladom.game.view.game_renders;

import yio.tro.kladom.game.general.CacheBlock;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderSimulationCache extends GameRender{

    @Override
    protected void loadTextures() {

    }


    @Override
    public void render() {
        for (CacheBlock cacheBlock : getObjectsLayer().cacheManager.blocks) {
            GraphicsYio.drawByRectangle(batchMovable, cacheBlock.textureRegion, cacheBlock.position);
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
