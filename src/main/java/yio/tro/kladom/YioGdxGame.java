/*
 * Runs the game's libGDX lifecycle. create builds fonts, sounds and reset singletons, then the
 * managers, and each manager is built after the ones it is given. Each render first advances the
 * parts by one step, then draws the background, the game and the menu in that order, so the menu
 * lies on top. GameInputProcessor offers every touch to the menu first. It passes the touch to the
 * game controller only while gamePaused is false, and the same flag also stops game movement.
 */
package yio.tro.kladom;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;

import java.util.Random;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.campaign.CampaignTransferWorker;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.MenuViewYio;
import yio.tro.kladom.menu.background.UiBackgroundManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * The game: creates the managers and joins them, moves and draws them each frame and routes the
 * input, first to the menu and then to the game controller.
 */
public class YioGdxGame extends ApplicationAdapter {

    /**
     * Base window size in pixels, used at launch and when leaving full screen.
     */
    public static final int WINDOW_WIDTH = 480;
    public static final int WINDOW_HEIGHT = 800;

    /**
     * One shared random source for the whole game.
     */
    public static Random random = new Random();
    public static PlatformType platformType = PlatformType.pc;
    public GameController gameController;
    public GameView gameView;
    public LoadingManager loadingManager;
    public MenuControllerYio menuControllerYio;
    public MenuViewYio menuViewYio;
    public UiBackgroundManager uiBackgroundManager;
    public boolean gamePaused;
    public boolean alreadyShownErrorMessageOnce;


    @Override
    public void create() {
        GraphicsYio.initialize();
        Fonts.initFonts();
        // Singletons are reset before anything calls getInstance, so every later getInstance
        // builds fresh state.
        initializeSingletons();
        SoundManager.loadAllSounds();
        // Starts paused, so the level neither moves nor takes touches until something unpauses it.
        gamePaused = true;

        gameController = new GameController(this);
        gameView = new GameView(this);
        loadingManager = new LoadingManager(gameController);
        menuControllerYio = new MenuControllerYio(this);
        menuViewYio = new MenuViewYio(this);
        // The switcher needs the menu controller, so this call must follow its creation.
        MenuSwitcher.getInstance().onMenuControllerCreated(menuControllerYio);
        uiBackgroundManager = new UiBackgroundManager(this);
        Scenes.createAllScenes();
        Gdx.input.setInputProcessor(new GameInputProcessor());
        // The back key is caught instead of being left to the system; on pc, keyDown maps Escape
        // onto it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        Scenes.mainMenu.create();
        // the window mode comes last, so everything above is made at the start size
        SettingsManager.getInstance().onValuesChanged();
    }


    private void initializeSingletons() {
        RefreshRateDetector.initialize();
        SettingsManager.initialize();
        OneTimeInfo.initialize();
        CampaignManager.initialize();
        CampaignTransferWorker.initialize();
        MenuSwitcher.initialize();
        GameRendersList.initialize();
    }


    @Override
    public void render() {
        // State advances before drawing, so each frame shows this step's positions.
        move();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        GraphicsYio.applyViewport();
        uiBackgroundManager.render();
        gameView.render();
        menuViewYio.render();
    }


    private void move() {
        if (loadingManager.working) {
            loadingManager.move();
        }
        uiBackgroundManager.move();
        // Only the level logic stops while paused; the loader, background, view and menu keep
        // moving, e.g. while the view fades.
        if (!gamePaused) {
            gameController.move();
        }
        gameView.move();
        menuControllerYio.move();
    }


    @Override
    public void resize(int width, int height) {
        GraphicsYio.onResize(width, height);
    }


    public void setGamePaused(boolean gamePaused) {
        this.gamePaused = gamePaused;
    }


    /**
     * Leaves the level for the menu: the game stops and its view fades away.
     */
    public void applyFullTransitionToUI() {
        // The game is paused first, so the controller stops moving and taking touches while the
        // view hides.
        setGamePaused(true);
        gameView.hide();
    }


    public void exitApp() {
        Gdx.app.exit();
    }


    @Override
    public void pause() {
        gameController.onPause();
    }


    @Override
    public void resume() {
        gameController.onResume();
    }


    private class GameInputProcessor extends InputAdapter {

        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Input.Keys.ESCAPE) {
                // Escape is treated as back, so desktop players get the same back handling.
                keycode = Input.Keys.BACK;
            }
            // On pc the debug panel opens with D while a level runs.
            if (keycode == Input.Keys.D && !gamePaused) {
                Scenes.debugPanel.create();
                return true;
            }
            return menuControllerYio.onKeyPressed(keycode);
        }


        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Screen pixels are converted once, and the menu and the controller both get the same
            // game coordinates.
            int x = GraphicsYio.toGameX(screenX);
            int y = GraphicsYio.toGameY(screenY);
            // A touch the menu consumes never reaches the level; while paused, false marks the
            // touch as unhandled.
            if (menuControllerYio.touchDown(x, y, pointer)) return true;
            if (gamePaused) return false;
            gameController.touchDown(x, y);
            return true;
        }


        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            int x = GraphicsYio.toGameX(screenX);
            int y = GraphicsYio.toGameY(screenY);
            if (menuControllerYio.touchDrag(x, y, pointer)) return true;
            if (gamePaused) return false;
            gameController.touchDrag(x, y, pointer);
            return true;
        }


        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            int x = GraphicsYio.toGameX(screenX);
            int y = GraphicsYio.toGameY(screenY);
            if (menuControllerYio.touchUp(x, y, pointer)) return true;
            if (gamePaused) return false;
            gameController.touchUp(x, y, pointer, button);
            return true;
        }


        @Override
        public boolean scrolled(float amountX, float amountY) {
            if (gamePaused) return false;
            // Only the scroll direction is passed on, -1, 0 or 1, whatever the wheel's step size.
            gameController.onMouseWheelScrolled((int) Math.signum(amountY));
            return true;
        }
    }
}
