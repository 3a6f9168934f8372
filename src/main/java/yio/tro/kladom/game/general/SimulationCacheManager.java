/*
 * Pre-renders the static field into screen-sized cache blocks that tile the level rectangle.
 * onAdvancedStuffCreated builds the blocks and renders them once; applyUpdate redraws every block.
 * Each block's pass opens its frame buffer, begins the shared movable batch, lets the block set it
 * up, draws the grey void texture and then the raw field, and closes both in reverse order. The
 * batch projection is reset to the game camera afterwards.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

public class SimulationCacheManager {

    public ObjectsLayer objectsLayer;
    /**
     * Block size equals the screen size in pixels, read once at construction.
     */
    int bHeight;
    int bWidth;
    public ArrayList<CacheBlock> blocks;
    private TextureRegion voidTexture;


    public SimulationCacheManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        blocks = new ArrayList<>();
        setupBlockSize();
        loadTextures();
    }


    private void loadTextures() {
        voidTexture = GraphicsYio.loadTextureRegion("game/background/gray_void.png", false);
    }


    private void setupBlockSize() {
        bWidth = Gdx.graphics.getWidth();
        bHeight = Gdx.graphics.getHeight();
    }


    public void onAdvancedStuffCreated() {
        initBlocks();
        applyUpdate();
    }


    public void applyUpdate() {
        YioGdxGame yioGdxGame = getYioGdxGame();
        GameView gameView = yioGdxGame.gameView;
        SpriteBatch batchMovable = gameView.batchMovable;

        for (CacheBlock cacheBlock : blocks) {
            updateCacheBlock(batchMovable, cacheBlock);
        }

        // Later drawing with batchMovable must use the game camera again, whatever the blocks'
        // prepareBatch calls set.
        batchMovable.setProjectionMatrix(gameView.orthoCam.combined);
    }


    private void updateCacheBlock(SpriteBatch batchMovable, CacheBlock cacheBlock) {
        cacheBlock.frameBufferYio.begin();

        // The batch begins inside the frame buffer and ends before it, so all of the block's
        // drawing lands in that buffer.
        batchMovable.begin();
        cacheBlock.prepareBatch(batchMovable);

        applyGameRenders(cacheBlock);
        cacheBlock.checkToCreateTextureRegion();

        batchMovable.end();
        cacheBlock.frameBufferYio.end();
    }


    private void applyGameRenders(CacheBlock cacheBlock) {
        GameRendersList gameRendersList = GameRendersList.getInstance();
        // The void texture is drawn first so the field render paints over it.
        renderVoid(cacheBlock);
        gameRendersList.renderFieldRaw.render();
    }


    private void renderVoid(CacheBlock cacheBlock) {
        GraphicsYio.drawByRectangle(
                getYioGdxGame().gameView.batchMovable,
                voidTexture,
                cacheBlock.position
        );
    }


    /**
     * Steps from the floored origin by block size while still inside the level, so the last row or
     * column may overhang. For example, a level width of 1512 with block width 1080 gives blocks
     * at x 0 and 1080.
     */
    private void initBlocks() {
        blocks.clear();
        RectangleYio position = objectsLayer.gameController.sizeManager.position;
        for (int y = (int)position.y; y < position.y + position.height; y += bHeight) {
            for (int x = (int)position.x; x < position.x + position.width; x += bWidth) {
                addBlock(x, y, bWidth, bHeight);
            }
        }
    }


    private void addBlock(int x, int y, int width, int height) {
        CacheBlock cacheBlock = new CacheBlock(this);
        cacheBlock.position.set(x, y, width, height);
        cacheBlock.onPositionChanged();
        blocks.add(cacheBlock);
    }


    private YioGdxGame getYioGdxGame() {
        return objectsLayer.gameController.yioGdxGame;
    }

}
