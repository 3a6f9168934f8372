package yio.tro.kladom.game.view.game_renders.tm_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.view.game_renders.GameRender;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Render of the default touch mode. With the "show touch areas" setting it shades the area
 * around each unit where a touch selects it.
 */
public class RenderTmDefault extends GameRender{

    private TextureRegion touchAreaTexture;
    CircleYio tempCircle = new CircleYio();


    @Override
    protected void loadTextures() {
        touchAreaTexture = loadSmoothTexture("touch_area.png");
    }


    @Override
    public void render() {
        if (!SettingsManager.getInstance().showTouchAreas) return;

        // HumanControlsManager takes a touch within 1.1 cell sizes of a unit's center.
        tempCircle.radius = 1.1f * getObjectsLayer().cellField.cellSize;
        GraphicsYio.setBatchAlpha(batchMovable, 0.15);
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            tempCircle.center.setBy(unit.viewPosition.center);
            GraphicsYio.drawByCircle(batchMovable, touchAreaTexture, tempCircle);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {
        touchAreaTexture.getTexture().dispose();
    }
}
