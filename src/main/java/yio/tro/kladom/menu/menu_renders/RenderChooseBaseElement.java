/*
 * Renders a ChooseBaseElement: for each CbeItem, a 20% black rectangle over its touch area when it
 * is selected, then its color base drawn as a circle. loadTextures also fills three lookup maps
 * from the smooth and colorblind atlases, keyed by every MColor and MType value. Other renders
 * reach getBaseTexture and getIconTexture through MenuRenders.renderChooseBaseElement. Those
 * getters work only after loadTextures has run, because the maps are created there.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.CbeItem;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the color circles with a darkened touch area under the selected one. It also loads the
 * mineral bases and icons from the game atlases for the other menu renders that show minerals.
 */
public class RenderChooseBaseElement extends RenderInterfaceElement {

    /**
     * Base textures from the smooth atlas, one for each MColor.
     */
    HashMap<MColor, TextureRegion> mapBases;
    /**
     * Same keys, loaded from the colorblind atlas. getBaseTexture uses this map instead of
     * mapBases when the colorblind setting is on.
     */
    HashMap<MColor, TextureRegion> mapColorBlindBases;
    /**
     * Mineral icons from the smooth atlas, one for each MType.
     */
    HashMap<MType, TextureRegion> mapIcons;


    @Override
    public void loadTextures() {
        TextureAtlas smoothAtlas = new TextureAtlas(Gdx.files.internal("game/atlas/smooth.atlas"));
        TextureAtlas colorblindAtlas = new TextureAtlas(Gdx.files.internal("game/atlas/colorblind.atlas"));
        mapBases = new HashMap<>();
        mapColorBlindBases = new HashMap<>();
        for (MColor color : MColor.values()) {
            // Region names are built as "base_" followed by the enum value's string form. If the
            // atlas has no region with that name, findRegion returns null and null is stored for
            // that color.
            mapBases.put(color, smoothAtlas.findRegion("base_" + color));
            mapColorBlindBases.put(color, colorblindAtlas.findRegion("base_" + color));
        }
        mapIcons = new HashMap<>();
        for (MType type : MType.values()) {
            mapIcons.put(type, smoothAtlas.findRegion("mineral_" + type));
        }
    }


    public TextureRegion getBaseTexture(MColor color) {
        // The setting is read on every call, so switching colorblind mode changes the bases on the
        // next frame without reloading any textures.
        if (SettingsManager.getInstance().colorblind) return mapColorBlindBases.get(color);
        return mapBases.get(color);
    }


    public TextureRegion getIconTexture(MType type) {
        return mapIcons.get(type);
    }


    @Override
    public void render(InterfaceElement element) {
        ChooseBaseElement chooseBaseElement = (ChooseBaseElement) element;
        float alpha = element.getAlpha();
        for (CbeItem item : chooseBaseElement.items) {
            if (item.selected) {
                // The highlight is drawn first so that the circle lands on top of it.
                GraphicsYio.setBatchAlpha(batch, 0.2 * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, item.touchArea);
            }
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.drawByCircle(batch, getBaseTexture(item.color), item.position);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
