/*
 * Owns the two sprite batches, the camera and the fade state used to draw a level.
 * onBasicStuffCreated refreshes the renders and starts a fade-in, and appear and hide take a fresh
 * snapshot before moving appearFactor. move advances that factor. render draws nothing until the
 * camera and objects layer exist. It shows the snapshot while the factor is between 0 and 1 and
 * runs the full render list once the factor reaches 1.
 */
package yio.tro.kladom.game.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.game.view.game_renders.GameRender;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Draws the level under the menu. batchMovable draws in field coordinates through orthoCam,
 * batchSolid in screen coordinates. While the view fades in or out, a snapshot of the field
 * (animationTexture) is drawn instead of the field itself.
 */
public class GameView {

    public GameController gameController;
    public SpriteBatch batchMovable;
    public SpriteBatch batchSolid;
    public OrthographicCamera orthoCam;
    public TextureRegion blackPixel;
    public int currentZoomQuality;
    FactorYio appearFactor;
    FrameBuffer frameBuffer;
    TextureRegion animationTexture;
    /**
     * Screen size read once at construction and reused for the camera, the frame buffer and the
     * snapshot quad.
     */
    int w, h;


    public GameView(YioGdxGame yioGdxGame) {
        gameController = yioGdxGame.gameController;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        batchMovable = new SpriteBatch();
        batchSolid = new SpriteBatch();
        blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        appearFactor = new FactorYio();
        frameBuffer = null;
        animationTexture = null;
        // Starts at the middle quality, 1, until updateCam first runs.
        currentZoomQuality = 1;
    }


    public void createOrthoCam() {
        orthoCam = new OrthographicCamera(w, h);
        // Centring the camera on half the screen puts field point 0,0 at the bottom-left corner at
        // zoom 1.
        orthoCam.position.set(w / 2f, h / 2f, 0);
    }


    public void updateCam() {
        orthoCam.update();
        // The movable batch takes the new matrix after each camera update; otherwise it would draw
        // with the previous view.
        batchMovable.setProjectionMatrix(orthoCam.combined);
        updateZoomQuality();
    }


    private void updateZoomQuality() {
        // Zoomed out (zoom above 1.5) gets the low quality texture, zoomed in (below 0.8) the high.
        currentZoomQuality = 1;
        if (orthoCam.zoom > 1.5f) currentZoomQuality = 0;
        // For example zoom 2.0 gives 0, zoom 1.0 keeps 1 and zoom 0.5 gives 2; the two checks can
        // never both hold.
        if (orthoCam.zoom < 0.8f) currentZoomQuality = 2;
    }


    public void onBasicStuffCreated() {
        GameRendersList.getInstance().updateGameRenders(this);
        // A snapshot of the previous level must not show while this one fades in.
        animationTexture = null;
        // Reset to 0 so the fade-in starts from fully hidden even if the factor was still partly
        // up.
        appearFactor.setValue(0);
        appearFactor.appear(MovementType.approach, 2);
    }


    public void appear() {
        updateAnimationTexture();
        appearFactor.appear(MovementType.approach, 2);
    }


    public void hide() {
        updateAnimationTexture();
        appearFactor.destroy(MovementType.lighty, 2);
    }


    public void move() {
        // Advances the fade that render reads, so it has to be called each frame for a fade to
        // progress.
        appearFactor.move();
    }


    public void updateAnimationTexture() {
        // Without a camera or a level there is nothing to draw, so the earlier snapshot, possibly
        // null, is kept.
        if (orthoCam == null) return;
        if (gameController.objectsLayer == null) return;

        // Created on first use and reused at screen size for every later snapshot.
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false, true);
        }
        // The frame buffer has a stencil, so the entry's masking works in the snapshot too.
        frameBuffer.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Clearing to opaque black first keeps the old snapshot's pixels out of the new one.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderInternals();
        frameBuffer.end();

        // The region wraps the buffer's own texture, so the next snapshot draws into the same
        // texture this one shows.
        animationTexture = new TextureRegion(frameBuffer.getColorBufferTexture());
        // Frame buffer textures are stored upside down.
        animationTexture.flip(false, true);
    }


    public void render() {
        // At 0 the view is fully hidden and nothing is drawn.
        if (appearFactor.getValue() == 0) return;
        if (orthoCam == null) return;
        if (gameController.objectsLayer == null) return;

        // Between 0 and 1 only the snapshot is drawn, faded by the factor's progress, and the
        // field itself is not rendered.
        if (appearFactor.getValue() < 1) {
            renderAnimationTexture();
            return;
        }
        renderInternals();
    }


    private void renderAnimationTexture() {
        // Right after onBasicStuffCreated no snapshot exists, so the fade-in shows nothing until
        // the factor reaches 1.
        if (animationTexture == null) return;
        batchSolid.begin();
        GraphicsYio.setBatchAlpha(batchSolid, appearFactor.getProgress());
        batchSolid.draw(animationTexture, 0, 0, w, h);
        // Alpha goes back to 1 before end so later draws on this batch are opaque.
        GraphicsYio.setBatchAlpha(batchSolid, 1);
        batchSolid.end();
    }


    private void renderInternals() {
        GameRendersList gameRendersList = GameRendersList.getInstance();
        // Runs here so both the live frame and the snapshot use the current camera and zoom
        // quality.
        updateCam();

        // The background uses the solid batch, so it stays fixed on screen whatever the camera
        // does; that batch ends before the movable one begins.
        batchSolid.begin();
        gameRendersList.renderBackground.render();
        batchSolid.end();

        // Bottom to top: what is drawn later covers what is drawn earlier.
        batchMovable.begin();
        gameRendersList.renderSimulationCache.render();
        gameRendersList.renderGlow.render();
        gameRendersList.renderParticles.render();
        gameRendersList.renderFog.render();
        gameRendersList.renderPipes.render();
        gameRendersList.renderMinerals.render();
        gameRendersList.renderUnits.render();
        gameRendersList.renderEntry.render();
        gameRendersList.renderHumanControls.render();
        gameRendersList.renderDashLines.render();
        gameRendersList.renderDropIcons.render();
        gameRendersList.renderUnitMessages.render();
        // The touch mode's render sits above unit messages and below owned cells, capacity and
        // layout generation.
        renderTouchMode();
        gameRendersList.renderOwnedCells.render();
        gameRendersList.renderCapacity.render();
        gameRendersList.renderLayoutGeneration.render();
        batchMovable.end();
    }


    private void renderTouchMode() {
        TouchMode touchMode = gameController.touchMode;
        // The touch mode may be unset, and a mode may have no render.
        if (touchMode == null) return;
        GameRender render = touchMode.getRender();
        if (render == null) return;
        render.render();
    }
}
