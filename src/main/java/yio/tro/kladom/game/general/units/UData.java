/*
 * Holds a unit's tunable stats and look types, resets them to defaults, and round-trips them as
 * one space-separated string.
 */
package yio.tro.kladom.game.general.units;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class UData implements Encodeable, ReusableYio {

    public double emptySpeed, cargoSpeed;
    public int visibilityRange, strength;
    public LegViewType legViewType;
    public BodyViewType bodyViewType;
    public HatViewType hatViewType;


    public UData() {
        reset();
    }


    @Override
    public void reset() {
        emptySpeed = 1d;
        cargoSpeed = 3d / 4d;
        visibilityRange = 4;
        strength = 3;
        legViewType = LegViewType.def;
        bodyViewType = BodyViewType.def;
        hatViewType = HatViewType.def;
    }


    /**
     * Product of weighted stats; with the defaults it is 1.01 × 1 × (1.33 × 0.75) × (0.33 × 3) ≈
     * 0.997.
     */
    public double getEfficiencyCoefficient() {
        return (1.01d * emptySpeed) * (1.33d * cargoSpeed) * (0.33d * strength);
    }


    /**
     * Fields are written in the exact index order `decode` reads them: 0 empty speed through 6 hat
     * type.
     */
    @Override
    public String encode() {
        return Yio.roundUp(emptySpeed) + " " +
                Yio.roundUp(cargoSpeed) + " " +
                visibilityRange + " " +
                strength + " " +
                legViewType + " " +
                bodyViewType + " " +
                hatViewType;
    }


    /**
     * Resetting first means null or any string under 5 characters leaves all defaults. The hat
     * type is parsed in its own try, so an unknown hat name only prints a trace and keeps
     * `HatViewType.def`. The other six parts are parsed without a catch.
     */
    public void decode(String data) {
        reset();

        if (data == null) return;
        if (data.length() < 5) return;

        String[] parts = data.split(" ");

        emptySpeed = Double.valueOf(parts[0]);
        cargoSpeed = Double.valueOf(parts[1]);
        visibilityRange = Integer.valueOf(parts[2]);
        strength = Integer.valueOf(parts[3]);
        legViewType = LegViewType.valueOf(parts[4]);
        bodyViewType = BodyViewType.valueOf(parts[5]);

        try {
            hatViewType = HatViewType.valueOf(parts[6]);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
