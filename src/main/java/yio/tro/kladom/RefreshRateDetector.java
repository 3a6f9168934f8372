package yio.tro.kladom;

/**
 * Movement is tuned per frame at 60 frames a second. The multiplier scales per-frame speeds when
 * the game runs at another rate.
 */
public class RefreshRateDetector {

    private static RefreshRateDetector instance;
    public int refreshRate;
    public float multiplier;


    public static void initialize() {
        instance = null;
    }


    public static RefreshRateDetector getInstance() {
        if (instance == null) {
            instance = new RefreshRateDetector();
        }

        return instance;
    }


    public RefreshRateDetector() {
        // The desktop launcher caps the frame rate at 60.
        refreshRate = 60;
        multiplier = 60f / refreshRate;
    }
}
