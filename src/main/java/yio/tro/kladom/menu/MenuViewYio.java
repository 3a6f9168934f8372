package yio.tro.kladom.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;

/**
 * Draws the shown menu elements, bottom to top, each through its render. Its shape renderer is
 * shared with the game renders that need one.
 */
public class MenuViewYio {

    MenuControllerYio menuControllerYio;
    SpriteBatch batch;
    public ShapeRenderer shapeRenderer;


    public MenuViewYio(YioGdxGame yioGdxGame) {
        menuControllerYio = yioGdxGame.menuControllerYio;
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        RenderInterfaceElement.initAll(batch);
    }


    public void render() {
        batch.begin();
        for (InterfaceElement element : menuControllerYio.elements) {
            if (!element.isVisible()) continue;
            RenderInterfaceElement render = element.getRenderSystem();
            if (render == null) continue;
            render.render(element);
            batch.setColor(Color.WHITE);
        }
        batch.end();
    }
}
