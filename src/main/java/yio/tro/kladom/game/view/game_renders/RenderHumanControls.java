/*
 * Draws the map feedback for player input held by the objects layer's human controls manager: a
 * highlight around the effect unit, darkened mineral and cell effects, corner markers and mineral
 * selectors. render() reads the manager again each frame and draws these in a fixed order on the
 * shared movable batch, so later groups sit on top of earlier ones. Each element sets the batch
 * alpha from its own selection engine or appear factor.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.controls.HcmCellEffect;
import yio.tro.kladom.game.general.controls.HcmCorner;
import yio.tro.kladom.game.general.controls.HcmMineralEffect;
import yio.tro.kladom.game.general.controls.HcmMineralSelector;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class RenderHumanControls extends GameRender{

    private HumanControlsManager humanControlsManager;
    private TextureRegion unitSelectionTexture;
    private TextureRegion selectionEffectTexture;
    private TextureRegion mineralSelectionTexture;
    private TextureRegion walkCommandCornerTexture;
    /**
     * Reusable circle for the unit highlight, refilled each frame so no new object is made per
     * draw.
     */
    CircleYio tempCircle;


    public RenderHumanControls() {
        tempCircle = new CircleYio();
    }


    @Override
    protected void loadTextures() {
        unitSelectionTexture = loadSmoothTexture("unit_selection.png");
        selectionEffectTexture = loadSmoothTexture("unit_selection_effect.png");
        mineralSelectionTexture = loadSmoothTexture("mineral_selection.png");
        walkCommandCornerTexture = loadSmoothTexture("walk_command_corner.png");
    }


    @Override
    public void render() {
        humanControlsManager = getObjectsLayer().humanControlsManager;

        renderSelection();

        renderMineralEffects();

        renderCorners();

        renderMineralSelectors();

        renderCellEffects();

        // Restores full opacity, since each group above leaves the batch at the alpha of its last
        // drawn item.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderCellEffects() {
        for (HcmCellEffect hcmCellEffect : humanControlsManager.cellEffects) {
            SelectionEngineYio selectionEngine = hcmCellEffect.selectionEngineYio;
            // Effects whose selection engine is not selected are skipped before the alpha is
            // touched. Each drawn effect darkens its cell's circle with a black pixel at the
            // engine's current alpha.
            if (!selectionEngine.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, selectionEngine.getAlpha());
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), hcmCellEffect.cell.position);
        }
    }


    private void renderMineralSelectors() {
        for (HcmMineralSelector hcMineralSelector : humanControlsManager.hcmMineralsManager.mineralSelectors) {
            GraphicsYio.setBatchAlpha(batchMovable, hcMineralSelector.appearFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, mineralSelectionTexture, hcMineralSelector.viewPosition);
        }
    }


    private void renderMineralEffects() {
        for (HcmMineralEffect hcmMineralEffect : humanControlsManager.mineralEffects) {
            SelectionEngineYio selectionEngine = hcmMineralEffect.selectionEngineYio;
            if (!selectionEngine.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, selectionEngine.getAlpha());
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), hcmMineralEffect.position);
        }
    }


    private void renderSelection() {
        // All three checks must pass: the engine is selected, an effect unit exists, and that unit
        // stands on a cell, because the cell's radius sizes the highlight.
        if (!humanControlsManager.selectionEngineYio.isSelected()) return;
        Unit effectUnit = humanControlsManager.effectUnit;
        if (effectUnit == null) return;
        if (effectUnit.cell == null) return;

        GraphicsYio.setBatchAlpha(batchMovable, humanControlsManager.selectionEngineYio.getAlpha());
        tempCircle.center.setBy(effectUnit.viewPosition.center);
        // Centered on the unit's view position but sized from its cell, 15% larger. A cell radius
        // of 20 gives a highlight radius of 23.
        tempCircle.radius = effectUnit.cell.position.radius * 1.15f;
        GraphicsYio.drawByCircle(batchMovable, selectionEffectTexture, tempCircle);
    }


    private void renderCorners() {
        for (HcmCorner hcCorner : humanControlsManager.corners) {
            GraphicsYio.setBatchAlpha(batchMovable, hcCorner.appearFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, getCornerTexture(hcCorner), hcCorner.viewPosition);
        }
    }


    private TextureRegion getCornerTexture(HcmCorner hcCorner) {
        // The default label falls through to unit_selection, so any type other than walk_command
        // gets the unit selection texture.
        switch (hcCorner.type) {
            default:
            case unit_selection:
                return unitSelectionTexture;
            case walk_command:
                return walkCommandCornerTexture;
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
