/*
 * Draws each drop icon from the human controls' drop icons manager at its circle position, faded
 * by that icon's appearFactor. Selected icons use the primary texture and all others use the
 * secondary one.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.controls.HcmDropIcon;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderDropIcons extends GameRender{

    HumanControlsManager humanControlsManager;
    private TextureRegion dropIconTexture;
    private TextureRegion secondaryDropIconTexture;


    @Override
    protected void loadTextures() {
        dropIconTexture = loadSmoothTexture("drop_icon.png");
        secondaryDropIconTexture = loadSmoothTexture("drop_icon_secondary.png");
    }


    @Override
    public void render() {
        humanControlsManager = getObjectsLayer().humanControlsManager;

        for (HcmDropIcon dropIcon : humanControlsManager.dropIconsManager.dropIcons) {
            // Icons with appearFactor 0 would be fully transparent, so they are skipped rather
            // than drawn at alpha 0.
            if (dropIcon.appearFactor.getValue() == 0) continue;
            GraphicsYio.setBatchAlpha(batchMovable, dropIcon.appearFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, getTexture(dropIcon), dropIcon.position);
        }

        // Restores full alpha so the batch is not left at the last icon's fade.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private TextureRegion getTexture(HcmDropIcon dropIcon) {
        if (dropIcon.selected) {
            return dropIconTexture;
        } else {
            return secondaryDropIconTexture;
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
