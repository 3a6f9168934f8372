/*
 * Waiting screen that shows a "..." label and launches the stored level code once its factor
 * animation completes. setLevelCode must be called before the scene is shown. onAppear restarts
 * the factor, and move advances it each frame until it reaches 1.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneLaunchBuffer extends SceneYio{

    String levelCode;
    FactorYio factorYio;


    public SceneLaunchBuffer() {
        factorYio = new FactorYio();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        uiFactory.getLabelElement()
                .setSize(0.1, 0.1)
                .centerHorizontal()
                .centerVertical()
                .setString("...");
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        factorYio.reset();
        factorYio.appear(MovementType.simple, 0.6);
    }


    @Override
    public void move() {
        super.move();

        factorYio.move();
        // Nothing happens until the factor reaches 1, which is set up in onAppear as a simple
        // movement with speed 0.6.
        if (factorYio.getValue() < 1) return;

        // The reset comes before the launch so that IwLaunch fires once per appearance instead of
        // on every following frame.
        factorYio.reset();

        new IwLaunch(getGameController()).perform(levelCode);
    }


    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }
}
