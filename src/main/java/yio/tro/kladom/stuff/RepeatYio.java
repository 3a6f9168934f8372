/*
 * Counter that calls performAction on every frequency-th move and then starts counting again; the
 * three-argument constructor sets when the first action comes.
 */
package yio.tro.kladom.stuff;

/**
 * Calls performAction once every frequency moves.
 */
public abstract class RepeatYio<T> {

    protected T parent;
    private final int frequency;
    private int countDown;


    public RepeatYio(T parent, int frequency) {
        this(parent, frequency, frequency);
    }


    public RepeatYio(T parent, int frequency, int countDown) {
        this.parent = parent;
        this.frequency = frequency;
        this.countDown = countDown;
    }


    public void move() {
        // The count drops before the check, so frequency 3 fires on the 3rd, 6th and 9th move, and
        // a countDown of 1 or less fires on the next move.
        countDown--;
        if (countDown > 0) return;
        countDown = frequency;
        performAction();
    }


    public abstract void performAction();


    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
