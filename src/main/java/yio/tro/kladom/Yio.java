package yio.tro.kladom;

/**
 * Small helpers for numbers, angles and times. Times in frames assume 60 frames a second.
 */
public class Yio {

    private static final int FRAMES_PER_SECOND = 60;


    public static int convertMillisIntoFrames(long millis) {
        return (int) (millis * FRAMES_PER_SECOND / 1000);
    }


    /**
     * Formats a number of frames as minutes and seconds, for example 5400 frames as "1:30".
     */
    public static String convertTime(int frames) {
        int seconds = frames / FRAMES_PER_SECOND;
        int minutes = seconds / 60;
        seconds %= 60;
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }


    /**
     * Formats a number of frames as words, for example 5400 frames as "1m 30s".
     */
    public static String convertTimeToUnderstandableString(long frames) {
        long seconds = frames / FRAMES_PER_SECOND;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds %= 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) builder.append(hours).append("h ");
        if (minutes > 0) builder.append(minutes).append("m ");
        if (seconds > 0 || builder.length() == 0) builder.append(seconds).append("s");
        return builder.toString().trim();
    }


    public static double distanceBetweenAngles(double a1, double a2) {
        double delta = (a2 - a1) % (2 * Math.PI);
        if (delta > Math.PI) delta -= 2 * Math.PI;
        if (delta < -Math.PI) delta += 2 * Math.PI;
        return Math.abs(delta);
    }


    /**
     * Shortens large values, for example 1500 as "1.5k" and 2000000 as "2m".
     */
    public static String getCompactValueString(int value) {
        if (Math.abs(value) < 1000) return "" + value;
        if (Math.abs(value) < 1000000) return roundUp(value / 1000d) + "k";
        return roundUp(value / 1000000d) + "m";
    }


    public static double getRandomAngle() {
        return 2 * Math.PI * YioGdxGame.random.nextDouble();
    }


    public static void printStackTrace() {
        new Exception().printStackTrace();
    }


    /**
     * Rounds to two decimal places, so 0.746 gives "0.75" and 3.0 gives "3".
     */
    public static String roundUp(double value) {
        double rounded = Math.round(value * 100) / 100d;
        if (rounded == (long) rounded) return "" + (long) rounded;
        return "" + rounded;
    }
}
