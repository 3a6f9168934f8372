/*
 * Draws the entry area: the door while doorFactor is non-zero, then the robot if one exists and is
 * visible, then the upload icon faded by iconFactor. When the robot is outside the mask position,
 * the batch is paused while Masking and the ShapeRenderer draw a filled rectangle matching
 * entryManager.maskPosition. The robot is then drawn inside that mask.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.entry.RbLeg;
import yio.tro.kladom.game.general.entry.Robot;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Masking;
import yio.tro.kladom.stuff.RectangleYio;

public class RenderEntry extends GameRender{

    private TextureRegion uploadIconTexture;
    private TextureRegion doorTexture;
    private EntryManager entryManager;
    private TextureRegion robotBodyTexture;
    private TextureRegion robotLegTexture;


    @Override
    protected void loadTextures() {
        uploadIconTexture = loadSmoothTexture("upload_icon.png");
        doorTexture = loadRoughTexture("entry_door.png");
        robotBodyTexture = loadSmoothTexture("robot_body.png");
        robotLegTexture = loadSmoothTexture("robot_leg.png");
    }


    @Override
    public void render() {
        entryManager = getObjectsLayer().entryManager;

        renderDoor();

        checkToRenderRobot();

        renderIcon();

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void checkToRenderRobot() {
        Robot robot = entryManager.robot;
        if (robot == null) return;
        if (!robot.isCurrentlyVisible()) return;

        // A robot inside the mask position needs no masking and is drawn straight away.
        if (robot.isInsideMaskPosition()) {
            renderRobot();
            return;
        }

        // The batch is ended first because a libGDX SpriteBatch and a ShapeRenderer cannot both be
        // drawing at the same time.
        batchMovable.end();
        Masking.begin();
        ShapeRenderer shapeRenderer = gameController.yioGdxGame.menuViewYio.shapeRenderer;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Uses the game camera's combined matrix, so the mask rectangle lines up with the world
        // coordinates the robot is drawn in.
        shapeRenderer.setProjectionMatrix(gameView.orthoCam.combined);
        RectangleYio maskPosition = entryManager.maskPosition;
        shapeRenderer.rect(maskPosition.x, maskPosition.y, maskPosition.width, maskPosition.height);
        shapeRenderer.end();
        batchMovable.begin();
        // Masking's continue step must follow batchMovable.begin, and Masking.end closes the mask
        // with the batch once the robot is drawn.
        Masking.continueAfterBatchBegin();
        renderRobot();
        Masking.end(batchMovable);
    }


    private void renderRobot() {
        Robot robot = entryManager.robot;

        // Legs are drawn before the body so the body covers them.
        for (RbLeg leg : robot.legs) {
            GraphicsYio.drawFromCenterRotated(batchMovable, robotLegTexture, leg.viewCenterPosition.x, leg.viewCenterPosition.y,
                    leg.viewRadius, leg.viewAngle);
        }

        GraphicsYio.drawFromCenterRotated(batchMovable, robotBodyTexture, robot.viewPosition.x, robot.viewPosition.y,
                robot.viewRadius, robot.viewAngle);
    }


    private void renderDoor() {
        // The door is skipped only at factor 0; any other value draws it at the batch's current
        // alpha, unfaded by the factor.
        if (entryManager.doorFactor.getValue() == 0) return;
        GraphicsYio.drawByRectangle(batchMovable, doorTexture, entryManager.doorPosition);
    }


    private void renderIcon() {
        float value = entryManager.iconFactor.getValue();
        if (value == 0) return;

        // Alpha is left at this value here and reset to 1 at the end of render.
        GraphicsYio.setBatchAlpha(batchMovable, value);
        GraphicsYio.drawByCircle(batchMovable, uploadIconTexture, entryManager.iconPosition);
    }


    @Override
    protected void disposeTextures() {
        uploadIconTexture.getTexture().dispose();
    }
}
