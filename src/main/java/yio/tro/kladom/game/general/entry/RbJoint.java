/*
 * Moves one robot joint from a start point to a target and turns its angle. Both follow a shared
 * factor, advanced by move and restarted by makeStep. makeStep places the target relative to the
 * other joint's hook and caps how far this joint's angle may differ from the other's. lastStepTime
 * records when each step began, so that two joints can be compared by who stepped earlier.
 */
package yio.tro.kladom.game.general.entry;

import yio.tro.kladom.Yio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class RbJoint {

    Robot robot;
    public PointYio hook;
    public double angle;
    public double angleStart;
    public double angleEnd;
    FactorYio moveFactor;
    public PointYio target;
    public PointYio start;
    long lastStepTime;

    public RbJoint(Robot robot) {
        this.robot = robot;
        hook = new PointYio();
        angle = 0;
        angleStart = 0;
        angleEnd = 0;
        moveFactor = new FactorYio();
        target = new PointYio();
        start = new PointYio();
        lastStepTime = 0;
        // Stopping the factor keeps move from changing the hook until the first makeStep or
        // position set.
        moveFactor.stop();
    }


    void move() {
        if (!moveFactor.move()) return;
        updateHook();
        updateAngle();
    }


    private void updateAngle() {
        // Linear interpolation. Example: start 0, end 1 and factor 0.25 give angle 0.25.
        angle = angleStart + moveFactor.getValue() * (angleEnd - angleStart);
    }


    public void makeStep(double distance, double desiredAngle, RbJoint anotherJoint) {
        if (distance > robot.maxJointDistance) {
            distance = robot.maxJointDistance;
        }
        // The end angle is processed in three stages. First it is wrapped to within pi of the
        // other joint's angle, so the clamp compares like with like. It is then clamped to
        // maxJointDeltaAngle around that angle. Last it is wrapped to within pi of this joint's
        // angle, so the turn takes the short way.
        angleStart = angle;
        angleEnd = desiredAngle;

        // set angle end proper value
        adjustAngleEndByLimiter(anotherJoint);
        boolean limited = limitAngleEnd(anotherJoint);
        adjustAngleEndByAngle();

        // if angle change is too large then it was not a desired move
        if (limited) {
            // A clamped turn halves the stride, and a wanted turn of more than 3pi/4 from the
            // current angle cancels it, so the joint only turns in place.
            distance = distance / 2;
            double deltaAngle = Yio.distanceBetweenAngles(angle, desiredAngle);
            if (deltaAngle > 3 * Math.PI / 4) {
                distance = 0;
            }
        }

        start.setBy(hook);
        target.setBy(anotherJoint.hook);
        // The target is measured from the other joint's hook along the desired angle, not the
        // clamped one.
        target.relocateRadial(distance, desiredAngle);
        // Resetting to zero makes every step start from the current start point, even if the
        // previous step had not finished.
        moveFactor.setValues(0, 0);
        moveFactor.appear(MovementType.inertia, 1.2 * robot.speed);
        lastStepTime = System.currentTimeMillis();
    }


    private boolean limitAngleEnd(RbJoint anotherJoint) {
        if (angleEnd > anotherJoint.angle + robot.maxJointDeltaAngle) {
            angleEnd = anotherJoint.angle + robot.maxJointDeltaAngle;
            return true;
        }
        if (angleEnd < anotherJoint.angle - robot.maxJointDeltaAngle) {
            angleEnd = anotherJoint.angle - robot.maxJointDeltaAngle;
            return true;
        }
        return false;
    }


    private void adjustAngleEndByLimiter(RbJoint anotherJoint) {
        while (angleEnd > anotherJoint.angle + Math.PI) {
            angleEnd -= 2 * Math.PI;
        }
        while (angleEnd < anotherJoint.angle - Math.PI) {
            angleEnd += 2 * Math.PI;
        }
    }


    private void adjustAngleEndByAngle() {
        while (angleEnd > angle + Math.PI) {
            angleEnd -= 2 * Math.PI;
        }
        while (angleEnd < angle - Math.PI) {
            angleEnd += 2 * Math.PI;
        }
    }


    boolean wasEarlierThan(RbJoint anotherJoint) {
        return lastStepTime < anotherJoint.lastStepTime;
    }


    boolean isMoving() {
        if (moveFactor.isInAppearState() && moveFactor.getValue() < 1) {
            return true;
        }
        return moveFactor.isInDestroyState() && moveFactor.getValue() > 0;
    }


    private void updateHook() {
        hook.x = start.x + moveFactor.getValue() * (target.x - start.x);
        hook.y = start.y + moveFactor.getValue() * (target.y - start.y);
    }


    void onRobotPositionSet() {
        hook.setBy(robot.position);
        angle = robot.angle;
    }
}
