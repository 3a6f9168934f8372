/*
 * Walks a two-joint, four-legged robot toward a target point. Each move() advances the joints and
 * legs, then, while no joint is mid-step, sends one joint on a step relative to the other. The
 * robot's position is the mean of the joint hooks and its angle is the mean of the joint angles.
 * setInitialAngle must run before move(), because it builds the radius, joints and legs that every
 * frame reads. setTarget turns walking on and stop turns it off, while the appear factor grows the
 * drawn radius from zero.
 */
package yio.tro.kladom.game.general.entry;

import java.util.ArrayList;
import java.util.Iterator;

import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class Robot {

    public ArrayList<RbJoint> joints;
    EntryManager entryManager;
    public PointYio position;
    public PointYio viewPosition;
    public PointYio target;
    public ArrayList<RbLeg> legs;
    public float radius;
    public float viewRadius;
    FactorYio appearFactor;
    float maxJointDistance;
    public double angle;
    boolean walkingEnabled;
    public double viewAngle;
    float maxJointDeltaAngle;
    PointYio curPoint;
    double mDeltaAngle;
    float speed;
    private double targetAngle;
    private float walkDistance;


    /**
     * reset runs while joints and legs are still empty; they are only filled by setInitialAngle.
     */
    public Robot(EntryManager entryManager) {
        this.entryManager = entryManager;
        position = new PointYio();
        viewPosition = new PointYio();
        appearFactor = new FactorYio();
        target = new PointYio();
        curPoint = new PointYio();
        joints = new ArrayList<>();
        legs = new ArrayList<>();
        reset();
    }


    public void reset() {
        walkingEnabled = false;
        viewRadius = 0;
        mDeltaAngle = -Math.PI / 2;
        speed = 1;
        target.reset();
        position.reset();
        viewPosition.reset();
        appearFactor.reset();
        // The appearance factor restarts at zero and approaches full size, which updateViewRadius
        // turns into a growing viewRadius.
        appearFactor.setValues(0.9, 0);
        appearFactor.appear(MovementType.approach, 1);
        curPoint.reset();
    }


    /**
     * Metrics are set first, so radius and the step limits hold values before this robot's joints
     * and legs are created.
     */
    public void setInitialAngle(double angle) {
        this.angle = angle;
        viewAngle = angle;
        initMetrics();
        initJoints();
        initLegs();
    }


    public boolean isCurrentlyVisible() {
        ObjectsLayer objectsLayer = getObjectsLayer();
        // The diameter is passed as the margin, so the robot counts as visible while any part of
        // its body could be on screen.
        return objectsLayer.gameController.cameraController.isPointInViewFrame(viewPosition, radius * 2);
    }


    public boolean isInsideMaskPosition() {
        for (RbLeg leg : legs) {
            // A single leg end outside the mask fails the test; with no legs the loop is skipped
            // and the result is true.
            if (!entryManager.maskPosition.isPointInside(leg.endPosition, 0)) return false;
        }
        return true;
    }


    private ObjectsLayer getObjectsLayer() {
        return entryManager.objectsLayer;
    }


    private void initJoints() {
        joints.clear();
        joints.add(new RbJoint(this));
        joints.add(new RbJoint(this));
    }


    /**
     * Each joint carries two legs on opposite diagonals: joint 0 gets -π/4 and 3π/4, joint 1 gets
     * -3π/4 and π/4.
     */
    private void initLegs() {
        legs.clear();
        addLeg(joints.get(0), -Math.PI / 4);
        addLeg(joints.get(1), -3 * Math.PI / 4);
        addLeg(joints.get(0), 3 * Math.PI / 4);
        addLeg(joints.get(1), Math.PI / 4);
    }


    private void addLeg(RbJoint joint, double deltaAngle) {
        RbLeg leg = new RbLeg(joint);
        leg.setDeltaAngle(deltaAngle);
        legs.add(leg);
    }


    private void initMetrics() {
        // Sizes follow the screen width, for example width 1000 gives radius 70, maxJointDistance
        // 84 and an acceptance distance of 77.
        radius = 0.07f * GraphicsYio.width;
        maxJointDistance = 1.2f * radius;
        maxJointDeltaAngle = (float) (Math.PI / 5);
    }


    public void goTo(PointYio argPoint) {
        setTarget(argPoint);
    }


    /**
     * Joints and legs move before the step check, so the check sees this frame's motion. Off
     * screen, view radius and angle are not updated and keep their last values.
     */
    public void move() {
        moveJoints();
        moveLegsActually();
        checkToMarchForward();
        updatePosition();
        increaseSpeed();
        appearFactor.move();
        updateViewPosition();
        if (!isCurrentlyVisible()) return;
        updateViewRadius();
        updateAngle();
        updateViewAngle();
    }


    /**
     * While stepping, speed grows by 0.008 a frame; from 1 it passes 2 after about 125 frames and
     * then stops growing.
     */
    private void increaseSpeed() {
        if (!isMoving()) return;
        if (speed > 2) return;
        speed += 0.008;
    }


    /**
     * The position is the average of the joint hooks, so joints must already exist from
     * setInitialAngle.
     */
    private void updatePosition() {
        position.reset();
        for (RbJoint joint : joints) {
            position.add(joint.hook);
        }
        position.x /= joints.size();
        position.y /= joints.size();
    }


    private void updateViewAngle() {
        viewAngle = angle;
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);
    }


    /**
     * This reads exactly two joints from the list; a new step starts only when walking is on and
     * both joints are at rest.
     */
    private void checkToMarchForward() {
        if (!walkingEnabled) return;
        if (isMoving()) return;

        Iterator<RbJoint> iterator = joints.iterator();
        RbJoint riddingJoint = iterator.next();
        RbJoint freeJoint = iterator.next();

        RbJoint joint1, joint2;
        // The joint for which wasEarlierThan holds takes the step, and the other joint serves as
        // its anchor.
        if (riddingJoint.wasEarlierThan(freeJoint)) {
            joint1 = freeJoint;
            joint2 = riddingJoint;
        } else {
            joint1 = riddingJoint;
            joint2 = freeJoint;
        }

        walkDistance = joint1.hook.distanceTo(target);
        // Close to the target (under 77 - 35 = 42 at radius 70), walking stops unless the joints
        // are spread past 0.9 × 84 = 75.6. In that case a half step of 42 brings them back
        // together.
        if (walkDistance < getAcceptanceDistance() - radius / 2) {
            if (riddingJoint.hook.distanceTo(freeJoint.hook) < maxJointDistance * 0.9) return;
            walkDistance = maxJointDistance / 2;
        }
        targetAngle = joint1.hook.angleTo(target);
        joint2.makeStep(walkDistance, targetAngle, joint1);
    }


    private float getAcceptanceDistance() {
        return 1.1f * radius;
    }


    public boolean hasReachedTargetAndStopped() {
        return !isMoving() && isNearTarget();
    }


    public boolean isNearTarget() {
        // With walking off, the robot always counts as near. The distance is measured from
        // viewPosition.
        if (!hasTarget()) return true;
        return viewPosition.distanceTo(target) < getAcceptanceDistance();
    }


    public boolean isMoving() {
        for (RbJoint joint : joints) {
            if (joint.isMoving()) return true;
        }
        return false;
    }


    public boolean hasTarget() {
        return walkingEnabled;
    }


    private void moveJoints() {
        for (RbJoint joint : joints) {
            joint.move();
        }
    }


    private void updateAngle() {
        RbJoint joint1 = joints.get(0);
        RbJoint joint2 = joints.get(1);
        while (joint2.angle > joint1.angle + Math.PI) joint2.angle -= 2 * Math.PI;
        while (joint2.angle < joint1.angle - Math.PI) joint2.angle += 2 * Math.PI;
        setAngle((joint1.angle + joint2.angle) / 2);
    }


    private void moveLegsActually() {
        for (RbLeg leg : legs) {
            leg.move();
        }
    }


    public void setAngle(double angle) {
        this.angle = angle;
        adjustViewAngle();
    }


    /**
     * This keeps viewAngle within π of angle, so a later blend between them takes the short way
     * round.
     */
    private void adjustViewAngle() {
        while (viewAngle > angle + Math.PI) viewAngle -= 2 * Math.PI;
        while (viewAngle < angle - Math.PI) viewAngle += 2 * Math.PI;
    }


    public void stop() {
        walkingEnabled = false;
    }


    public void setTarget(PointYio point) {
        setTarget(point.x, point.y);
    }


    public void setTarget(double x, double y) {
        target.set(x, y);
        walkingEnabled = true;
    }


    /**
     * Both positions jump together, and then each joint is notified of the new robot position.
     */
    public void setPosition(PointYio argPosition) {
        this.position.setBy(argPosition);
        this.viewPosition.setBy(argPosition);
        onSetPosition();
    }


    public PointYio getViewPosition() {
        return viewPosition;
    }


    private void onSetPosition() {
        for (RbJoint joint : joints) {
            joint.onRobotPositionSet();
        }
    }


    void onMineralsSpawned() {
    }


    public float getRadius() {
        return radius;
    }


    private void updateViewRadius() {
        // For example, radius 70 and an appear value of 0.5 give a viewRadius of 29.75.
        viewRadius = appearFactor.getValue() * 0.85f * radius;
    }


    /**
     * This jumps to full size and runs one joint and leg pass, but it takes no step and does not
     * recompute position.
     */
    public void forceAppearance() {
        appearFactor.setValue(1);
        updateViewRadius();
        moveJoints();
        moveLegsActually();
    }

}
