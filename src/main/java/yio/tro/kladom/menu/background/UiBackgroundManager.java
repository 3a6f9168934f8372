package yio.tro.kladom.menu.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Animated background of the menu scenes: a plain fill in the colour of the current scene's
 * BackgroundYio with the drifting particles of UiParticlesManager on top. It is hidden while a
 * level runs, since the game view covers the screen then.
 */
public class UiBackgroundManager {

    YioGdxGame yioGdxGame;
    UiParticlesManager uiParticlesManager;
    SpriteBatch batch;
    TextureRegion whitePixel;
    Color previousColor, currentColor, fillColor;
    FactorYio changeFactor;
    BackgroundYio currentValue;


    public UiBackgroundManager(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        batch = new SpriteBatch();
        currentValue = BackgroundYio.magenta;
        previousColor = getColor(currentValue);
        currentColor = new Color(previousColor);
        fillColor = new Color();
        changeFactor = new FactorYio();
        changeFactor.setValue(1);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        uiParticlesManager = new UiParticlesManager(this);
        uiParticlesManager.loadTextures();
    }


    /**
     * Follows the background of the last created scene that has one (see SceneYio). A change
     * fades the fill from the old colour to the new one.
     */
    private void checkToChangeColor() {
        BackgroundYio backgroundYio = yioGdxGame.menuControllerYio.getCurrentBackground();
        if (backgroundYio == null || backgroundYio == currentValue) return;
        currentValue = backgroundYio;
        previousColor.set(getFillColor());
        currentColor.set(getColor(backgroundYio));
        changeFactor.reset();
        changeFactor.appear(MovementType.approach, 2);
    }


    private Color getColor(BackgroundYio backgroundYio) {
        switch (backgroundYio) {
            default:
            case magenta:
                return new Color(0.37f, 0.2f, 0.4f, 1);
            case cyan:
                return new Color(0.17f, 0.35f, 0.4f, 1);
            case gray:
                return new Color(0.3f, 0.3f, 0.32f, 1);
            case green:
                return new Color(0.2f, 0.37f, 0.22f, 1);
            case red:
                return new Color(0.42f, 0.2f, 0.2f, 1);
            case yellow:
                return new Color(0.42f, 0.38f, 0.18f, 1);
            case white:
                return new Color(0.55f, 0.55f, 0.55f, 1);
        }
    }


    private Color getFillColor() {
        return fillColor.set(previousColor).lerp(currentColor, changeFactor.getProgress());
    }


    /**
     * Visible whenever the game is paused: in the menu and while the game view fades in or out.
     */
    public boolean isCurrentlyVisible() {
        return yioGdxGame.gamePaused;
    }


    public void move() {
        checkToChangeColor();
        changeFactor.move();
        uiParticlesManager.move();
    }


    public void render() {
        if (!isCurrentlyVisible()) return;
        batch.begin();
        batch.setColor(getFillColor());
        batch.draw(whitePixel, 0, 0, GraphicsYio.width, GraphicsYio.height);
        batch.setColor(Color.WHITE);
        uiParticlesManager.render(batch);
        batch.end();
    }

}
