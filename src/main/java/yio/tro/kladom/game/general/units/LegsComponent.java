/*
 * Drives the four leg points that draw a walking unit. Each move() glides every leg and counts
 * frames toward dust while the unit is in motion. Only while the unit moves and is not waiting
 * does it advance repeatJump, whose action applyJump sends one pair of legs ahead of the body.
 * Pairs alternate through leftSide, and each jump target is pushed out of inactive cells before
 * use. tempPoint is a shared scratch point, so each leg's target is fully computed before the next
 * one overwrites it.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;

public class LegsComponent {

    Unit unit;
    public ArrayList<Leg> legs;
    PointYio tempPoint;
    boolean leftSide;
    RepeatYio<LegsComponent> repeatJump;
    int dustCounter;


    public LegsComponent(Unit unit) {
        this.unit = unit;

        tempPoint = new PointYio();

        leftSide = false;
        dustCounter = 0;

        initLegs();
        initRepeats();
    }


    private void initRepeats() {
        repeatJump = new RepeatYio<LegsComponent>(this, 12) {
            @Override
            public void performAction() {
                parent.applyJump();
            }
        };
    }


    private void initLegs() {
        legs = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            legs.add(new Leg(unit));
        }
    }


    /**
     * Places the legs 1.5 radii from the center at 45, 135, 225 and 315 degrees, at rest with
     * previous, target and view positions equal.
     */
    public void onSpawned() {
        CircleYio vp = unit.viewPosition;
        double q = Math.PI / 4;

        for (Leg l : legs) {
            l.targetPosition.setBy(vp.center);
            l.targetPosition.relocateRadial(vp.radius * 1.5D, q);
            l.viewPosition.setBy(l.targetPosition);
            l.previousPosition.setBy(l.targetPosition);
            l.movementFactor.reset();
            q += Math.PI / 2;
        }
    }


    void move() {
        moveLegs();
        checkForDust();
        if (shouldBeJumping()) {
            repeatJump.move();
        }
    }


    private void checkForDust() {
        if (!unit.walkingComponent.inMotion) return;

        // The counter is not reset when motion stops. While moving it reaches 20 over 20 calls and
        // the next call spawns dust, so one puff comes every 21 calls.
        if (dustCounter < 20) {
            dustCounter++;
            return;
        }

        dustCounter = 0;
        spawnDust();
    }


    public void spawnDust() {
        Leg leg = legs.get(YioGdxGame.random.nextInt(legs.size()));
        unit.unitsManager.objectsLayer.particlesManager.spawnDust(leg.viewPosition);
    }


    private boolean shouldBeJumping() {
        return unit.walkingComponent.inMotion && !unit.walkingComponent.waiting;
    }


    private void moveLegs() {
        for (Leg leg : legs) {
            leg.move();
        }
    }


    private void limitTempPointByWall() {
        CellField cellField = unit.unitsManager.objectsLayer.cellField;
        Cell collisionCell;
        // Steps the point toward the body center by a fifth of a cell radius until it lies in an
        // active cell or outside the field, where the cell lookup gives null.
        while (true) {
            collisionCell = cellField.getCellByPoint(tempPoint);
            if (collisionCell == null) return;
            if (collisionCell.active) return;
            tempPoint.relocateRadial(collisionCell.position.radius * 0.2D, tempPoint.angleTo(unit.viewPosition.center));
        }
    }


    private void applyJump() {
        Leg leg1, leg2;
        double q;

        // Legs 0 and 1 use a 45-degree side offset and legs 2 and 3 use 135 degrees; flipping the
        // flag makes the pairs take turns.
        if (leftSide) {
            leg1 = legs.get(0);
            leg2 = legs.get(1);
            q = Math.PI / 4;
        } else {
            leg1 = legs.get(2);
            leg2 = legs.get(3);
            q = Math.PI / 4 * 3;
        }

        leftSide = !leftSide;

        WalkingComponent wc = unit.walkingComponent;
        CircleYio vp = unit.viewPosition;

        // Both legs of a pair land the same distance ahead, each 1.05 radii to the side; the
        // second is offset by q + π, so it lands on the opposite side of the body.
        double motionAngle = wc.currentMotionAngle;

        // first leg
        tempPoint.setBy(vp.center);
        // relocate forward
        float a = 23 * wc.currentSpeedLimit / RefreshRateDetector.getInstance().multiplier;
        // a grows with the walker's speed limit and is divided by the refresh-rate multiplier; for
        // example, a speed limit of 0.5 and a multiplier of 1 give 23 × 0.5 / 1 = 11.5 units along
        // the motion angle.
        tempPoint.relocateRadial(a, motionAngle);
        // relocate to side
        tempPoint.relocateRadial(vp.radius * 1.05D, motionAngle + q);
        // limit by wall
        limitTempPointByWall();
        // jump
        leg1.jumpTo(tempPoint);

        // second leg
        tempPoint.setBy(vp.center);
        // relocate forward
        tempPoint.relocateRadial(a, motionAngle);
        // relocate to side
        tempPoint.relocateRadial(vp.radius * 1.05D, motionAngle + q + Math.PI);
        // limit by wall
        limitTempPointByWall();
        // jump
        leg2.jumpTo(tempPoint);
    }
}
