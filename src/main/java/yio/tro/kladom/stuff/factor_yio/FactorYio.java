package yio.tro.kladom.stuff.factor_yio;

/**
 * A value that moves to 1 (appear) or to 0 (destroy) along the curve of a MovementType.
 * A speed of 1 takes 50 moves.
 */
public class FactorYio {

    private static final double STEP = 0.02;

    private float value;
    private float startValue;
    private float targetValue;
    private double time;
    private double speed;
    private MovementType movementType;
    private boolean appearState;
    private boolean destroyState;


    public FactorYio() {
        reset();
    }


    public void reset() {
        value = 0;
        startValue = 0;
        targetValue = 0;
        time = 1;
        speed = 0;
        movementType = MovementType.simple;
        appearState = false;
        destroyState = false;
    }


    /**
     * Returns true if the value changed.
     */
    public boolean move() {
        if (time >= 1) return false;
        time = Math.min(1, time + STEP * speed);
        if (time == 1) {
            value = targetValue;
        } else {
            value = (float) (startValue + (targetValue - startValue) * movementType.apply(time));
        }
        return true;
    }


    public void appear(MovementType movementType, double speed) {
        appearState = true;
        destroyState = false;
        launch(movementType, speed, 1);
    }


    public void destroy(MovementType movementType, double speed) {
        appearState = false;
        destroyState = true;
        launch(movementType, speed, 0);
    }


    private void launch(MovementType movementType, double speed, float targetValue) {
        this.movementType = movementType;
        this.speed = speed;
        this.targetValue = targetValue;
        startValue = value;
        time = 0;
    }


    /**
     * Sets the value and ends the current movement.
     */
    public void setValue(double value) {
        this.value = (float) value;
        startValue = this.value;
        targetValue = this.value;
        time = 1;
    }


    public void setValues(double value, double speed) {
        setValue(value);
    }


    /**
     * Freezes the value until the next appear or destroy.
     */
    public void stop() {
        time = 1;
    }


    public float getValue() {
        return value;
    }


    /**
     * The value kept within 0 and 1 (overshooting curves leave that range).
     */
    public float getProgress() {
        return Math.max(0, Math.min(1, value));
    }


    public boolean isInAppearState() {
        return appearState;
    }


    public boolean isInDestroyState() {
        return destroyState;
    }
}
