/*
 * Loads one background texture and draws it from the screen origin, sized to GraphicsYio's width
 * and height.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Fills the screen behind the field, on the solid batch.
 */
public class RenderBackground extends GameRender{

    private TextureRegion backgroundTexture;


    @Override
    protected void loadTextures() {
        backgroundTexture = loadRoughTexture("background/gray_void.png");
    }


    @Override
    public void render() {
        batchSolid.draw(backgroundTexture, 0, 0, GraphicsYio.width, GraphicsYio.height);
    }


    @Override
    protected void disposeTextures() {
        // Disposes the whole underlying texture, not only the region.
        backgroundTexture.getTexture().dispose();
    }
}
