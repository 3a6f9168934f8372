/*
 * Draws the dash markers of the human controls: a circle at the middle of each dash line and, for
 * the currently selected unit, a point on the target cell of each walk command. Both fade and grow
 * with the dash manager's dashFactor, which sets the alpha directly and scales the size as 0.5 +
 * 0.5 × dashFactor. With DebugFlags.showDashIndexes set, each line's circle also gets its list
 * index written beneath it.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.DashLine;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class RenderDashLines extends GameRender{

    HumanControlsManager humanControlsManager;
    private TextureRegion dashLineTexture;
    private TextureRegion dashPointTexture;
    private TextureRegion dashCircleTexture;
    CircleYio tempCircle = new CircleYio();
    /**
     * Text object of its own using the mini font, reused for every index label.
     */
    private final RenderableTextYio renderableTextYio;


    public RenderDashLines() {
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
    }


    @Override
    protected void loadTextures() {
        dashLineTexture = loadSmoothTexture("dash_line.png");
        dashPointTexture = loadSmoothTexture("dash_point.png");
        dashCircleTexture = loadSmoothTexture("dash_circle.png");
    }


    @Override
    public void render() {
        humanControlsManager = getObjectsLayer().humanControlsManager;

        renderDashLines();

        renderDashPoints();

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderDashLines() {
        // Example: a screen width of 1000 with dashFactor 1 gives a radius of 1000 × 0.005 × 1 =
        // 5; with dashFactor 0 it is 2.5.
        tempCircle.radius = GraphicsYio.width * 0.005f * getDashSizeModifier();
        GraphicsYio.setBatchAlpha(batchMovable, getDashAlpha());
        ArrayList<DashLine> lines = humanControlsManager.dashManager.lines;
        for (DashLine dashLine : lines) {
            tempCircle.center.setBy(dashLine.middle);
            GraphicsYio.drawByCircle(batchMovable, dashCircleTexture, tempCircle);

            if (DebugFlags.showDashIndexes) {
                // The font is the shared Fonts.miniFont, so its scale is halved only for this
                // label and set back to 1 right after the label is drawn.
                renderableTextYio.font.getData().setScale(0.5f);
                renderableTextYio.setString("" + lines.indexOf(dashLine));
                renderableTextYio.updateMetrics();
                renderableTextYio.position.x = tempCircle.center.x - renderableTextYio.width / 2;
                // The label is centred horizontally on the circle, with its y placed two radii
                // below the circle centre.
                renderableTextYio.position.y = tempCircle.center.y - 2 * tempCircle.radius;
                GraphicsYio.renderText(batchMovable, renderableTextYio);
                renderableTextYio.font.getData().setScale(1);
            }
        }
        // Alpha is reset after each part so that the batch is not left faded.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderDashPoints() {
        Unit unit = humanControlsManager.currentlySelectedUnit;
        if (unit == null) return;

        GraphicsYio.setBatchAlpha(batchMovable, getDashAlpha());
        for (Command command : unit.brainComponent.commands) {
            // Only walk commands have their target drawn; every other command type is skipped.
            if (command.type != CommandType.walk) continue;

            tempCircle.setBy(command.targetCell.position);
            // Example: a target cell radius of 30 with dashFactor 1 gives 30 × 1 × 0.33 ≈ 9.9.
            tempCircle.radius *= getDashSizeModifier() * 0.33f;
            GraphicsYio.drawByCircle(batchMovable, dashPointTexture, tempCircle);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private float getDashSizeModifier() {
        // Maps dashFactor f to 0.5 + 0.5 × f, so 0 gives 0.5 and 1 gives 1.
        return 0.5f + 0.5f * humanControlsManager.dashManager.dashFactor.getValue();
    }


    private float getDashAlpha() {
        return humanControlsManager.dashManager.dashFactor.getValue();
    }


    @Override
    protected void disposeTextures() {

    }
}
