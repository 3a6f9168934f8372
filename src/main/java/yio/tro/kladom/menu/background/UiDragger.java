/*
 * A background dragger that gathers the particles of one crowded position-map cell and then leaves
 * the screen. spawn takes the cell's list as hook, copies its particles into targets and places
 * the dragger at their average position. Once the appear animation completes, each move picks the
 * nearest remaining target and travels to it. On contact a pooled copy of the target joins the
 * train, and the manager removes the original. With no targets left, the dragger drifts vertically
 * away, and the train follows as a chain in which each link is pulled towards the one ahead.
 */
package yio.tro.kladom.menu.background;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;

public class UiDragger implements ReusableYio {

    UiParticlesManager particlesManager;
    CircleYio position;
    FactorYio appearFactor;
    float fullRadius;
    ArrayList<UiParticle> targets;
    PointYio tempPoint;
    ArrayList<AbstractPmObjectYio> hook;
    double targetAngle;
    UiParticle currentTarget;
    ArrayList<UiParticle> train;
    ObjectPoolYio<UiParticle> poolTrain;
    /**
     * Gap kept between the head and the first link and between consecutive links: 5% of screen
     * width.
     */
    float pullDistance;
    double speedValue;
    boolean goAwayMode;
    /**
     * Travel left in go-away mode; it drops by speedValue each frame, and the dragger may be
     * removed once it is negative.
     */
    double goAwayDistance;
    double goAwayAngleDelta;


    public UiDragger(UiParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        appearFactor = new FactorYio();
        targets = new ArrayList<>();
        tempPoint = new PointYio();
        train = new ArrayList<>();
        pullDistance = GraphicsYio.width * 0.05f;
        initPools();
    }


    private void initPools() {
        // The pool is bound to train, so fresh copies land in the train and clearExternalList in
        // reset empties it.
        poolTrain = new ObjectPoolYio<UiParticle>(train) {
            @Override
            public UiParticle makeNewObject() {
                return new UiParticle(particlesManager);
            }
        };
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        fullRadius = 0;
        targets.clear();
        tempPoint.reset();
        hook = null;
        currentTarget = null;
        poolTrain.clearExternalList();
        targetAngle = 0;
        speedValue = 0;
        goAwayDistance = 0;
        goAwayMode = false;
        goAwayAngleDelta = 0;
    }


    /**
     * hook is the manager's live sector list, kept so isAlreadyDragged can recognise this cell.
     * Example with a width of 1000: fullRadius is 20 and the speed is 0.6 × multiplier per frame.
     */
    void spawn(ArrayList<AbstractPmObjectYio> hook) {
        this.hook = hook;
        fullRadius = GraphicsYio.width * 0.02f;
        speedValue = fullRadius * 0.03f * RefreshRateDetector.getInstance().multiplier;
        updateTargets(hook);
        updateTempPointByTargets();
        position.center.setBy(tempPoint);
        appearFactor.appear(MovementType.approach, 0.5);
    }


    /**
     * Callers pass a hook of at least three objects, so the division is never by zero.
     */
    void updateTempPointByTargets() {
        tempPoint.reset();
        for (UiParticle uiParticle : targets) {
            tempPoint.add(uiParticle.position.center);
        }
        tempPoint.x /= targets.size();
        tempPoint.y /= targets.size();
    }


    /**
     * Copies the hook so targets can shrink without altering the sector. The cast relies on the
     * map holding only particles. Resetting speed freezes each particle so the heading fixed at
     * selection stays valid.
     */
    private void updateTargets(ArrayList<AbstractPmObjectYio> hook) {
        targets.clear();
        for (AbstractPmObjectYio abstractPmObjectYio : hook) {
            UiParticle uiParticle = (UiParticle) abstractPmObjectYio;
            targets.add(uiParticle);
            uiParticle.speed.reset();
        }
    }


    /**
     * The go-away check follows the approach step, so reaching the last target starts the exit in
     * the same frame; the train is pulled after the head has moved.
     */
    void move() {
        appearFactor.move();
        updateRadius();
        updateCurrentTarget();
        moveTowardsCurrentTarget();
        checkToStartGoingAway();
        moveAway();
        moveTrain();
        pullTrain();
    }


    private void moveTrain() {
        for (UiParticle uiParticle : train) {
            uiParticle.pullFactor.move();
        }
    }


    private void pullTrain() {
        if (train.size() == 0) return;
        pullCloser(train.get(0), position.center);
        // Each link is pulled towards the link ahead, whose center was already updated this frame,
        // so motion passes down the whole chain at once.
        for (int i = 0; i < train.size() - 1; i++) {
            pullCloser(train.get(i + 1), train.get(i).position.center);
        }
    }


    private void moveAway() {
        if (!goAwayMode) return;
        if (goAwayDistance < 0) return;
        position.center.relocateRadial(speedValue, targetAngle);
        // A per-dragger drift of up to ±0.0005 rad per frame bends the exit path slightly.
        targetAngle += goAwayAngleDelta;
        goAwayDistance -= speedValue;
    }


    private void checkToStartGoingAway() {
        if (goAwayMode) return;
        if (appearFactor.getProgress() < 1) return;
        if (currentTarget != null) return;
        if (targets.size() != 0) return;
        goAwayMode = true;
        goAwayDistance = GraphicsYio.height * 1.5f;
        goAwayAngleDelta = (YioGdxGame.random.nextDouble() * 2 - 1) * 0.0005;
        // Heads towards the farther of the top and bottom edges; 1.5 screen heights is enough to
        // leave the screen from anywhere.
        if (position.center.y < GraphicsYio.height / 2) {
            targetAngle = Math.PI / 2;
        } else {
            targetAngle = -Math.PI / 2;
        }
    }


    /**
     * Closes only the excess over pullDistance, scaled by pullFactor. Example: distance 70,
     * pullDistance 50, factor 0.5 moves the particle 10 towards the point. The particle is also
     * turned to face the point.
     */
    private void pullCloser(UiParticle uiParticle, PointYio fixedPoint) {
        PointYio pCenter = uiParticle.position.center;
        double distance = pCenter.distanceTo(fixedPoint);
        if (distance < pullDistance) return;
        distance -= pullDistance;
        double angle = pCenter.angleTo(fixedPoint);
        pCenter.relocateRadial(distance * uiParticle.pullFactor.getValue(), angle);
        uiParticle.position.angle = angle;
    }


    private void moveTowardsCurrentTarget() {
        if (currentTarget == null) return;
        // Contact means being within the dragger's current radius; otherwise it steps along the
        // angle fixed when the target was chosen.
        if (currentTarget.position.center.distanceTo(position.center) > position.radius) {
            position.center.relocateRadial(speedValue, targetAngle);
        } else {
            onReachedCurrentTarget();
        }
    }


    /**
     * Copies before removal, because removeParticle returns the original to the pool for reuse.
     * appearFactor is forced to 1 because reset starts a fresh fade-in. pullFactor grows from
     * zero, so a new link eases into the chain.
     */
    private void onReachedCurrentTarget() {
        UiParticle uiParticle = poolTrain.getFreshObject();
        uiParticle.setBy(currentTarget);
        uiParticle.appearFactor.setValue(1);
        uiParticle.pullFactor.appear(MovementType.lighty, 0.25);
        particlesManager.removeParticle(currentTarget);
        currentTarget = null;
    }


    private void updateCurrentTarget() {
        if (goAwayMode) return;
        if (appearFactor.getProgress() < 1) return;
        if (currentTarget != null) return;
        if (targets.size() == 0) return;
        currentTarget = findClosestTarget();
        targets.remove(currentTarget);
        targetAngle = position.center.angleTo(currentTarget.position.center);
    }


    /**
     * A linear scan where ties keep the first target found.
     */
    private UiParticle findClosestTarget() {
        UiParticle best = null;
        double distance = 0;
        double currentDistance;
        for (UiParticle target : targets) {
            currentDistance = target.position.center.distanceTo(position.center);
            if (best == null || currentDistance < distance) {
                best = target;
                distance = currentDistance;
            }
        }
        return best;
    }


    boolean isReadyToBeRemoved() {
        return goAwayMode && goAwayDistance < 0;
    }


    /**
     * Peaks at 0.09 once fully appeared, the same as a particle.
     */
    float getAlpha() {
        return appearFactor.getValue() * 0.09f;
    }


    private void updateRadius() {
        position.radius = appearFactor.getValue() * fullRadius;
    }

}
