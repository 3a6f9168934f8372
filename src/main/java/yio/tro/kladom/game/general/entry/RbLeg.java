/*
 * Places one robot leg from the joint it hangs on. The leg's angle is the joint's angle plus a
 * fixed offset. Its end lies one leg length out from the joint's hook, scaled by the robot's
 * appear factor. move must update the angle, then the end point, then the view data, since each
 * reads the step before it.
 */
package yio.tro.kladom.game.general.entry;

import yio.tro.kladom.stuff.PointYio;

public class RbLeg {

    RbJoint owner;
    public PointYio endPosition;
    public double angle;
    public double viewAngle;
    public double deltaAngle;
    public float length;
    public PointYio viewCenterPosition;
    public float viewRadius;

    public RbLeg(RbJoint owner) {
        this.owner = owner;
        endPosition = new PointYio();
        angle = 0;
        viewAngle = 0;
        deltaAngle = 0;
        // Fixed at creation. Example: a robot radius of 20 gives length 25, an end 25 from the
        // hook when fully appeared, and a view radius of 15.
        length = 1.25f * owner.robot.getRadius();
        viewCenterPosition = new PointYio();
        viewRadius = 0;
    }


    public void move() {
        updateAngle();
        updateEndPosition();
        updateViewAngle();
        updateViewStuff();
    }


    void updateViewStuff() {
        // The view centre is the midpoint between the robot's drawn position and the leg's end.
        viewCenterPosition.x = (owner.robot.viewPosition.x + endPosition.x) / 2;
        viewCenterPosition.y = (owner.robot.viewPosition.y + endPosition.y) / 2;
        viewRadius = owner.robot.appearFactor.getValue() * 0.6f * length;
    }


    private void updateAngle() {
        setAngle(owner.angle + deltaAngle);
    }


    public void setAngle(double angle) {
        this.angle = angle;
    }


    private void updateViewAngle() {
        viewAngle = owner.robot.viewPosition.angleTo(endPosition);
    }


    private void updateEndPosition() {
        endPosition.setBy(owner.hook);
        endPosition.relocateRadial(owner.robot.appearFactor.getValue() * length, angle);
    }


    public void setDeltaAngle(double deltaAngle) {
        this.deltaAngle = deltaAngle;
    }
}
