/*
 * Draws every currently visible mineral as a colored base with its type icon on top, blended with
 * a fog overlay by its cell's fog factor. Bases are loaded once per color from both the normal and
 * the colorblind atlas, and the settings pick which set to use each frame. Icons are loaded once
 * per type, and every texture is fetched at the current zoom quality.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.HashMap;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.general.minerals.MineralsManager;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Storage3xTexture;

public class RenderMinerals extends GameRender{

    HashMap<MType, Storage3xTexture> mapIcons;
    HashMap<MColor, Storage3xTexture> mapBases;
    HashMap<MColor, Storage3xTexture> mapColorBlindBases;
    private Storage3xTexture fogMineral3xTexture;


    @Override
    protected void loadTextures() {
        mapBases = new HashMap<>();
        for (MColor mineralColor : MColor.values()) {
            // Asset names are built from each enum value's string form, for example base_ followed
            // by the color.
            mapBases.put(mineralColor, new Storage3xTexture(smoothAtlas, "base_" + mineralColor + ".png"));
        }
        mapColorBlindBases = new HashMap<>();
        for (MColor mineralColor : MColor.values()) {
            mapColorBlindBases.put(mineralColor, new Storage3xTexture(colorblindAtlas, "base_" + mineralColor + ".png"));
        }
        mapIcons = new HashMap<>();
        for (MType mineralType : MType.values()) {
            mapIcons.put(mineralType, new Storage3xTexture(smoothAtlas, "mineral_" + mineralType + ".png"));
        }
        fogMineral3xTexture = new Storage3xTexture(smoothAtlas, "fog_mineral.png");
    }


    @Override
    public void render() {
        MineralsManager mineralsManager = getObjectsLayer().mineralsManager;
        HashMap<MColor, Storage3xTexture> currentMapBases = mapBases;
        if (SettingsManager.getInstance().colorblind) currentMapBases = mapColorBlindBases;

        for (Mineral mineral : mineralsManager.minerals) {
            if (!mineral.isCurrentlyVisible()) continue;
            float fogFactorValue = mineral.cell.fogFactor.getValue();

            // The fog factor splits the drawing: below 1 the mineral is shown, above 0 the fog
            // overlay is drawn at that alpha. At 0.3 both appear, with the fog at 30% opacity; at
            // 1 only the fog remains; at 0 only the mineral shows.
            if (fogFactorValue < 1) {
                GraphicsYio.drawByCircle(batchMovable, currentMapBases.get(mineral.color).getTexture(getCurrentZoomQuality()), mineral.viewPosition);
                GraphicsYio.drawByCircle(batchMovable, mapIcons.get(mineral.type).getTexture(getCurrentZoomQuality()), mineral.iconPosition);
            }

            if (fogFactorValue > 0) {
                GraphicsYio.setBatchAlpha(batchMovable, fogFactorValue);
                GraphicsYio.drawByCircle(batchMovable, fogMineral3xTexture.getTexture(getCurrentZoomQuality()), mineral.viewPosition);
                // Alpha goes back to 1 right away so the next mineral's base and icon are drawn
                // opaque.
                GraphicsYio.setBatchAlpha(batchMovable, 1);
            }
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
