/*
 * Keeps the level's bulbs and derives each cell's lightingValue from them. Every add or remove
 * wipes all values and recasts rays from each bulb, and each lit cell keeps the brightest value
 * any bulb gives it. Bulbs are saved as comma-separated "x y radius" entries, and decode rebuilds
 * them through addBulb.
 */
package yio.tro.kladom.game.general.lighting;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.PointYio;

public class LightingManager implements Encodeable{

    ObjectsLayer objectsLayer;
    public ArrayList<Bulb> bulbs;
    public LightingRandomizer randomizer;
    RayCaster rayLightUp;


    public LightingManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        bulbs = new ArrayList<>();
        randomizer = new LightingRandomizer(this);
        initRays();
    }


    private void initRays() {
        rayLightUp = new RayCaster(objectsLayer.cellField) {
            @Override
            public boolean condition(Cell cell) {
                return cell.active;
            }


            @Override
            public void onCellReached(Cell cell) {
                double distance = launchPoint.distanceTo(cell.position.center);
                // Brightness falls off linearly with distance and is clamped to [0,1]. At half the
                // radius it is 0.6, and within a tenth of the radius it is full.
                float lightValue = (float) (1.1 - (distance / radius));
                lightValue = Math.max(0, Math.min(1, lightValue));
                // Max rather than sum, so overlapping bulbs don't brighten each other.
                cell.lightingValue = Math.max(lightValue, cell.lightingValue);
            }
        };
    }


    public void updateLightingValues() {
        // Values are zeroed first because rays only touch the cells they reach; without this,
        // removed bulbs would leave light behind.
        resetLightingValues();
        for (Bulb bulb : bulbs) {
            rayLightUp.apply(bulb.cell.position.center, bulb.radius);
        }
    }


    private void resetLightingValues() {
        for (Cell cell : objectsLayer.cellField.cells) {
            cell.lightingValue = 0;
        }
    }


    public void addBulb(Cell cell) {
        // Default radius is two cell radii, about one cell width from the centre.
        float radius = cell.position.radius * 2;
        addBulb(cell, radius);
    }


    public void addBulb(Cell cell, float radius) {
        Bulb b = new Bulb();
        b.setCell(cell);
        b.setRadius(radius);
        bulbs.add(b);
        updateLightingValues();
    }


    public void removeBulb(Bulb bulb) {
        bulbs.remove(bulb);
        updateLightingValues();
    }


    public Bulb getBulb(Cell cell) {
        for (Bulb bulb : bulbs) {
            if (bulb.cell == cell) return bulb;
        }
        return null;
    }


    public Bulb getClosestBulb(PointYio center) {
        if (bulbs.size() == 0) return null;

        Bulb closestBulb = null;
        float minDistance = 0;
        for (Bulb bulb : bulbs) {
            float distance = center.distanceTo(bulb.cell.position.center);
            // The strict comparison keeps the earliest of equally distant bulbs.
            if (closestBulb != null && distance >= minDistance) continue;

            closestBulb = bulb;
            minDistance = distance;
        }

        return closestBulb;
    }


    public void decode(String source) {
        bulbs.clear();
        // "-" from encode, or any string too short for an entry, leaves the list empty; the
        // shortest entry, such as "1 2 3", is five characters.
        if (source.length() < 5) return;

        String[] args = source.split(",");
        for (String arg : args) {
            if (arg.length() < 5) continue;

            // parse args
            String[] subArgs = arg.split(" ");
            int x = Integer.valueOf(subArgs[0]);
            int y = Integer.valueOf(subArgs[1]);
            float radius = Float.valueOf(subArgs[2]);

            // add bulb
            Cell cell = objectsLayer.cellField.getCellSafely(x, y);
            // Each addBulb recomputes all lighting, so decoding recasts rays for every bulb added
            // so far, once per entry.
            addBulb(cell, radius);
        }
    }


    @Override
    public String encode() {
        if (bulbs.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (Bulb bulb : bulbs) {
            builder.append(bulb.encode());
            // Every entry, the last one included, is followed by a comma; String.split drops the
            // trailing empty piece when decoding.
            builder.append(",");
        }
        return builder.toString();
    }

}
