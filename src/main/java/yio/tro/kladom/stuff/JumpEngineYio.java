package yio.tro.kladom.stuff;

/**
 * A short bounce: the value rises from 0 to the height and falls back to 0.
 */
public class JumpEngineYio {

    private double time;
    private double speed;
    private double height;
    private float value;


    public JumpEngineYio() {
        time = 1;
        value = 0;
    }


    public void apply(double speed, double height) {
        this.speed = speed;
        this.height = height;
        time = 0;
    }


    public void move() {
        if (time >= 1) return;
        time = Math.min(1, time + 0.05 * speed);
        value = (float) (height * Math.sin(Math.PI * time));
        if (time == 1) value = 0;
    }


    public float getValue() {
        return value;
    }
}
