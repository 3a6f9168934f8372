package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Base of every menu render. Each render registers itself in a static list, so all of them get
 * the batch and load their textures once at start.
 */
public abstract class RenderInterfaceElement {

    private static final ArrayList<RenderInterfaceElement> list = new ArrayList<>();
    protected SpriteBatch batch;
    protected TextureRegion blackPixel;


    public RenderInterfaceElement() {
        list.add(this);
    }


    /**
     * Gives the batch to every render and loads all textures. Called once the GL context exists.
     */
    public static void initAll(SpriteBatch batch) {
        list.clear();
        MenuRenders.createAll();
        TextureRegion blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        for (RenderInterfaceElement render : list) {
            render.batch = batch;
            render.blackPixel = blackPixel;
            render.loadTextures();
        }
    }


    public abstract void loadTextures();


    public abstract void render(InterfaceElement element);

}
