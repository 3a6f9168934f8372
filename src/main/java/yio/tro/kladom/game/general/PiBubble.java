/*
 * Shows a bubble beside a pipe's home cell with a mineral icon, an "x<quantity>" label and an
 * arrow on the side the pipe points to, and counts down as matching minerals are eaten. spawn
 * fills the data and starts the appear animation. Each move then derives the view, arrow, mineral,
 * icon and text positions from the appear factor and the home cell. At quantity zero the bubble
 * detaches from its pipe and fades, and it can be removed once the fade reaches 0.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class PiBubble implements ReusableYio, Encodeable {


    PipesManager pipesManager;
    public CircleYio viewPosition;
    public FactorYio appearFactor;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public RenderableTextYio renderableTextYio;
    public float textScale;
    public CircleYio arrowPosition;

    public MData mData;
    /**
     * Kept after destroy, so the fading bubble can still position itself from the home cell.
     */
    Pipe pipe;


    public PiBubble(PipesManager pipesManager) {
        this.pipesManager = pipesManager;
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        textScale = 1;
        arrowPosition = new CircleYio();
        mData = new MData();
    }


    @Override
    public void reset() {
        pipe = null;
        viewPosition.reset();
        appearFactor.reset();
        mData.reset();
        mineralPosition.reset();
        iconPosition.reset();
        arrowPosition.reset();
    }


    void move() {
        // Order matters: the arrow and mineral read the view, the icon reads the mineral, and the
        // text reads both.
        appearFactor.move();
        updateViewPosition();
        updateArrowPosition();
        updateMineralPosition();
        updateIconPosition();
        updateTextPosition();
    }


    private void updateArrowPosition() {
        arrowPosition.angle = DirectionWorker.getAngle(pipe.direction);
        // A quarter of the bubble's size, placed just outside its rim on the side the pipe points
        // to.
        arrowPosition.radius = 0.25f * viewPosition.radius;
        arrowPosition.center.setBy(viewPosition.center);
        arrowPosition.center.relocateRadial(viewPosition.radius + 0.5f * arrowPosition.radius, arrowPosition.angle);
    }


    private void updateTextPosition() {
        // Centres the text by half its scaled width and places it 1.2 mineral radii below the
        // mineral centre.
        renderableTextYio.position.x = viewPosition.center.x - 0.5f * textScale * renderableTextYio.width;
        renderableTextYio.position.y = mineralPosition.center.y - mineralPosition.radius * 1.2f;
        renderableTextYio.updateBounds();
    }


    private void updateIconPosition() {
        iconPosition.setBy(mineralPosition);
        iconPosition.radius *= 0.66f;
    }


    private void updateMineralPosition() {
        mineralPosition.setBy(viewPosition);
        // Shrinks to 0.58 of the bubble and lifts by 0.48 of its new radius, which leaves room for
        // the label below.
        mineralPosition.radius *= 0.58f;
        mineralPosition.center.y += 0.48f * mineralPosition.radius;
    }


    void spawn(Pipe pipe, MColor mColor, MType mType, int quantity) {
        this.pipe = pipe;
        mData.setValues(mColor, mType, quantity);
        updateTextString();
        appear();

        // A first move sets all positions, so the bubble is placed correctly before the next step.
        move();
    }


    public void onMineralEaten(Mineral mineral) {
        // Only the type is compared, so a mineral of another colour but the same type still
        // counts.
        if (mineral.type != mData.type) return;

        mData.quantity--;
        updateTextString();

        if (mData.quantity == 0) {
            destroy();
        }
    }


    private void updateTextString() {
        renderableTextYio.setString("x" + mData.quantity);
        renderableTextYio.updateMetrics();
    }


    private void updateViewPosition() {
        // The bubble grows from 0 to 1.9 home-cell radii and moves out, opposite the pipe
        // direction, from 1.3 to 3.9 radii. With a cell radius of 10 and the factor at 1, the
        // bubble radius is 19 at a distance of 39.
        float maxRadius = 1.9f * pipe.homeCell.position.radius;
        viewPosition.radius = appearFactor.getValue() * maxRadius;

        viewPosition.angle = 0;

        viewPosition.center.setBy(pipe.homeCell.position.center);
        double angle = DirectionWorker.getAngle(pipe.direction) + Math.PI;
        viewPosition.center.relocateRadial(1.3f * pipe.homeCell.position.radius * (1 + 2 * appearFactor.getValue()), angle);
    }


    public void appear() {
        appearFactor.appear(MovementType.big_rubber_band, 2);
    }


    @Override
    public String encode() {
        // Format is home x, "@", home y, "@", then the mineral data's own encoding.
        return pipe.homeCell.x + "@" + pipe.homeCell.y + "@" + mData.encode();
    }


    public void destroy() {
        if (pipe != null) {
            // Clears the pipe's link to this bubble, while this bubble keeps its pipe to finish
            // fading.
            pipe.bubble = null;
        }
        appearFactor.destroy(MovementType.lighty, 4);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }


    public boolean isCurrentlyVisible() {
        return pipesManager.objectsLayer.gameController.cameraController
                .isCircleInViewFrame(viewPosition);
    }

}
