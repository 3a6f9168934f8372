/*
 * Loads, from the smooth atlas, a texture set for each view type of legs, bodies and hats. For
 * each unit it looks up the set for the type in the unit's data, then asks that set for the
 * texture matching the current zoom quality. Legs are drawn first, so the body and then the hat
 * cover them.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.HashMap;

import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.Leg;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Storage3xTexture;

/**
 * Draws each unit as legs, then body, then hat, with the textures chosen by its view types. Body
 * and hat turn with the unit's view angle.
 */
public class RenderUnits extends GameRender{

    /**
     * Keyed by view type; every enum value gets an entry at load time, so a lookup by a unit's
     * type finds one.
     */
    HashMap<LegViewType, Storage3xTexture> mapLegs;
    HashMap<BodyViewType, Storage3xTexture> mapBodies;
    HashMap<HatViewType, Storage3xTexture> mapHats;
    CircleYio tempCircle = new CircleYio();


    @Override
    protected void loadTextures() {
        mapLegs = new HashMap<>();
        for (LegViewType legViewType : LegViewType.values()) {
            // File names join a prefix and the enum value, for example leg_def.png.
            mapLegs.put(legViewType, new Storage3xTexture(smoothAtlas, "leg_" + legViewType + ".png"));
        }
        mapBodies = new HashMap<>();
        for (BodyViewType bodyViewType : BodyViewType.values()) {
            mapBodies.put(bodyViewType, new Storage3xTexture(smoothAtlas, "body_" + bodyViewType + ".png"));
        }
        mapHats = new HashMap<>();
        for (HatViewType hatViewType : HatViewType.values()) {
            mapHats.put(hatViewType, new Storage3xTexture(smoothAtlas, "hat_" + hatViewType + ".png"));
        }
    }


    @Override
    public void render() {
        // No alpha is set here; units draw with whatever alpha the batch holds.
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            UData uData = unit.uData;
            renderLegs(unit, mapLegs.get(uData.legViewType));
            // Body and hat share the unit's view circle, so the hat is drawn at the same size and
            // angle, over the body.
            GraphicsYio.drawByCircle(batchMovable, mapBodies.get(uData.bodyViewType).getTexture(getCurrentZoomQuality()), unit.viewPosition);
            GraphicsYio.drawByCircle(batchMovable, mapHats.get(uData.hatViewType).getTexture(getCurrentZoomQuality()), unit.viewPosition);
        }
    }


    private void renderLegs(Unit unit, Storage3xTexture legTexture) {
        // A leg is drawn at 40% of the body radius, e.g. body radius 10 gives 4.
        tempCircle.radius = 0.4f * unit.viewPosition.radius;
        // Legs take the unit's angle; only their centres differ.
        tempCircle.angle = unit.viewPosition.angle;
        for (Leg leg : unit.legsComponent.legs) {
            // Each leg sets only the centre of the one shared circle, so no object is created per
            // leg or per frame.
            tempCircle.center.setBy(leg.viewPosition);
            GraphicsYio.drawByCircle(batchMovable, legTexture.getTexture(getCurrentZoomQuality()), tempCircle);
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
