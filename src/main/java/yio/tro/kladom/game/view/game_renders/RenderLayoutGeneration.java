/*
 * Debug view of the layout generator. For each plan it outlines the plan's view area and dots the
 * chain of cells it spans, then draws a line for each rule that links a plan to a wall cell or to
 * another plan. Everything is drawn with one purple pixel texture on the movable batch, with sizes
 * derived from GraphicsYio.borderThickness.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.layout_generator.AbstractLgRule;
import yio.tro.kladom.game.general.layout_generator.AbstractPairedRule;
import yio.tro.kladom.game.general.layout_generator.LgPlan;
import yio.tro.kladom.game.general.layout_generator.LgRuleLand;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

public class RenderLayoutGeneration extends GameRender{

    private TextureRegion pixel;
    CircleYio circleYio;


    public RenderLayoutGeneration() {
        circleYio = new CircleYio();
    }


    @Override
    protected void loadTextures() {
        pixel = GraphicsYio.loadTextureRegion("pixels/purple.png", false);
    }


    @Override
    public void render() {
        for (LgPlan plan : getObjectsLayer().layoutGenerator.plans) {
            renderBorder(plan);
            renderPoints(plan);
        }

        for (AbstractLgRule rule : getObjectsLayer().layoutGenerator.rules) {
            renderRule(rule);
        }
    }


    private void renderRule(AbstractLgRule rule) {
        // Rule types with no link to show (loneliness, raise and their side variants) are skipped
        // silently. Any type not listed prints a notice to standard output and draws nothing.
        switch (rule.getType()) {
            default:
                System.out.println("RenderLayoutGeneration.renderRule: problem, render not specified");
                break;
            case loneliness:
            case raise:
            case side_raise:
            case side_loneliness:
                break;
            case align:
            case unite:
                renderPairedRule((AbstractPairedRule) rule);
                break;
            case land:
                LgRuleLand ruleLand = (LgRuleLand) rule;
                // A land rule without a wall cell has nothing to connect, so nothing is drawn.
                // Otherwise the line runs from the wall cell to the plan's cell closest to it.
                if (ruleLand.wallCell == null) break;
                PointYio wcCenter = ruleLand.wallCell.position.center;
                Cell closerCell = getCloserCell(ruleLand.plan, wcCenter);
                GraphicsYio.drawLine(batchMovable, pixel, wcCenter, closerCell.position.center, GraphicsYio.borderThickness * 2);
                break;
        }
    }


    private void renderPairedRule(AbstractPairedRule pairedRule) {
        if (pairedRule.targetPlan == null) return;
        LgPlan plan = pairedRule.plan;
        LgPlan targetPlan = pairedRule.targetPlan;
        // Each end is taken from its own plan as the cell closest to the other plan's first cell,
        // so the line bridges the facing sides of the two plans.
        Cell cell1 = getCloserCell(plan, targetPlan.one.position.center);
        Cell cell2 = getCloserCell(targetPlan, plan.one.position.center);
        GraphicsYio.drawLine(batchMovable, pixel, cell1.position.center, cell2.position.center, GraphicsYio.borderThickness * 2);
    }


    private Cell getCloserCell(LgPlan plan, PointYio point) {
        return plan.getCloserCell(point);
    }


    private void renderPoints(LgPlan plan) {
        Cell renderCell = plan.one;
        circleYio.radius = GraphicsYio.borderThickness * 3;
        // Walks from plan.one one step at a time in plan.direction, dotting each cell. It stops
        // after drawing plan.two, or earlier if no adjacent cell exists in that direction.
        while (renderCell != null) {
            circleYio.center.setBy(renderCell.position.center);
            GraphicsYio.drawByCircle(batchMovable, pixel, circleYio);
            if (renderCell == plan.two) break;
            renderCell = renderCell.getAdjacentCell(plan.direction);
        }
    }


    private void renderBorder(LgPlan plan) {
        GraphicsYio.renderBorder(batchMovable, pixel, plan.viewPosition, GraphicsYio.borderThickness*2);
    }


    @Override
    protected void disposeTextures() {
        pixel.getTexture().dispose();
    }
}
