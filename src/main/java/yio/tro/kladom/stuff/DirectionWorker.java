/*
 * Static helpers that map Direction values to angles in radians, rotate a direction by quarter
 * turns through the enum order, and snap any angle to the nearest of the four directions.
 */
package yio.tro.kladom.stuff;

import com.badlogic.gdx.math.MathUtils;

public class DirectionWorker {


    public static float getAngle(Direction direction) {
        switch (direction) {
            // Angles follow the math convention: right is 0, up is π/2, down is -π/2 and left is
            // π.
            default:
            case up:
                return (float) (Math.PI / 2);
            case right:
                return 0;
            case down:
                return (float) (-Math.PI / 2);
            case left:
                return (float) Math.PI;
        }
    }


    /**
     * Positive steps turn clockwise: rotate(up, 1) is right.
     */
    public static Direction rotate(Direction direction, int steps) {
        Direction[] values = Direction.values();
        int index = (direction.ordinal() + steps) % values.length;
        // Java's % keeps the sign, so negative steps can give a negative index. Adding the length
        // wraps it: for rotate(up, -1), (0 - 1) % 4 = -1, and -1 + 4 = 3 gives left.
        if (index < 0) index += values.length;
        return values[index];
    }


    public static Direction getOpposite(Direction direction) {
        return rotate(direction, 2);
    }


    public static boolean isHorizontal(Direction direction) {
        return direction == Direction.left || direction == Direction.right;
    }


    public static boolean areParallel(Direction one, Direction two) {
        return isHorizontal(one) == isHorizontal(two);
    }


    public static Direction getNearestDirection(double angle) {
        double a = angle % (2 * Math.PI);
        // This wraps the angle into [0, 2π). For example, -π/2 % 2π is -π/2, and adding 2π gives
        // 3π/2, which falls in the down band.
        if (a < 0) a += 2 * Math.PI;
        // Each direction owns a quarter turn centered on its angle. Right's quarter straddles 0,
        // hence the two bounds. Each lower bound belongs to the next direction counterclockwise,
        // so exactly π/4 gives up.
        if (a < Math.PI / 4 || a >= 7 * Math.PI / 4) return Direction.right;
        if (a < 3 * Math.PI / 4) return Direction.up;
        if (a < 5 * Math.PI / 4) return Direction.left;
        return Direction.down;
    }


    /**
     * The angle of the nearest direction.
     */
    public static float snapAngle(float angle) {
        // Down snaps to -π/2, not 3π/2, because getAngle returns that value.
        return getAngle(getNearestDirection(angle));
    }


    public static Direction getRandomDirection() {
        return Direction.values()[MathUtils.random(Direction.values().length - 1)];
    }
}
