package yio.tro.kladom.stuff.factor_yio;

/**
 * Easing curves: each maps the time share t (0 to 1) to the share of the way done.
 */
public enum MovementType {

    simple,
    approach,
    lighty,
    inertia,
    material,
    big_rubber_band,
    soft_big_rubber_band,
    soft_rubber_band,
    ;


    double apply(double t) {
        switch (this) {
            default:
            case simple:
                return t;
            case approach:
                return 1 - Math.pow(1 - t, 3);
            case lighty:
                return 1 - (1 - t) * (1 - t);
            case inertia:
                return t * t * (3 - 2 * t);
            case material:
                if (t < 0.5) return 4 * t * t * t;
                return 1 - Math.pow(2 - 2 * t, 3) / 2;
            case big_rubber_band:
                return overshoot(t, 2.5);
            case soft_big_rubber_band:
                return overshoot(t, 1.5);
            case soft_rubber_band:
                return overshoot(t, 0.8);
        }
    }


    /**
     * Goes past the end and comes back; a bigger strength goes further.
     */
    private static double overshoot(double t, double strength) {
        double u = t - 1;
        return 1 + (strength + 1) * u * u * u + strength * u * u;
    }
}
