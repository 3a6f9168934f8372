/*
 * Gives each render shared atlases, the batches and view state it draws with, and helpers that
 * load textures from the game folder. The constructor loads the atlases, registers the render and
 * then calls loadTextures. update must run before render, since the batches, view and controller
 * are null until it copies them.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Base of the game renders. A render joins GameRendersList when it is created and gets its batches
 * from the game view in update().
 */
public abstract class GameRender {

    protected static TextureAtlas smoothAtlas;
    protected static TextureAtlas colorblindAtlas;
    protected GameView gameView;
    protected GameController gameController;
    protected SpriteBatch batchMovable;
    protected SpriteBatch batchSolid;


    public GameRender() {
        loadAtlases();
        GameRendersList.getInstance().gameRenders.add(this);
        // Runs inside the base constructor, before the subclass's field initializers, so a
        // subclass field that also has an initializer would overwrite what loadTextures set.
        loadTextures();
    }


    private static void loadAtlases() {
        // The atlases are shared by every render, so they are loaded only once.
        if (smoothAtlas != null) return;
        smoothAtlas = new TextureAtlas(Gdx.files.internal("game/atlas/smooth.atlas"));
        colorblindAtlas = new TextureAtlas(Gdx.files.internal("game/atlas/colorblind.atlas"));
    }


    /**
     * Copies the batches, view and controller from the game view; render uses them, so this must
     * come first.
     */
    public void update(GameView gameView) {
        this.gameView = gameView;
        gameController = gameView.gameController;
        batchMovable = gameView.batchMovable;
        batchSolid = gameView.batchSolid;
    }


    protected TextureRegion loadSmoothTexture(String name) {
        // Passes true here and false in loadRoughTexture; that flag is the only difference between
        // the two loaders.
        return GraphicsYio.loadTextureRegion("game/" + name, true);
    }


    protected TextureRegion loadRoughTexture(String name) {
        return GraphicsYio.loadTextureRegion("game/" + name, false);
    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    protected TextureRegion getBlackPixel() {
        return gameView.blackPixel;
    }


    /**
     * 0, 1 or 2, set by GameView from the camera zoom.
     */
    protected int getCurrentZoomQuality() {
        return gameView.currentZoomQuality;
    }


    protected abstract void loadTextures();


    public abstract void render();


    protected abstract void disposeTextures();
}
