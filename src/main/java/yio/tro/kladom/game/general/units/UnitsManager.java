/*
 * Keeps the list of live units, advances each one per tick, spawns and removes them, and joins
 * their encodings into one comma-separated string. Spawning adds the unit to the list before
 * placing it on its cell. Removing a unit takes it out of the list and frees its cell.
 * `objectsLayer` is the shared link through which units reach the cell field, statistics and human
 * controls.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;

public class UnitsManager implements Encodeable {

    ObjectsLayer objectsLayer;
    public ArrayList<Unit> units;

    public static final String[] shortNames = {"a", "b", "c", "d", "e"};


    public UnitsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        units = new ArrayList<>();
    }


    public void move() {
        moveUnits();
    }


    private void moveUnits() {
        for (Unit unit : units) {
            unit.move();
        }
    }


    /**
     * Always removes the head, so each unit's cell is freed one by one until the list is empty.
     */
    public void clear() {
        while (units.size() > 0) {
            removeUnit(units.get(0));
        }
    }


    /**
     * Requires the unit to have a cell, since it is dereferenced after removal.
     */
    public void removeUnit(Unit unit) {
        units.remove(unit);
        unit.cell.setUnit(null);
    }


    public Unit spawnUnit(Cell targetCell) {
        Unit unit = new Unit(this);
        units.add(unit);
        unit.spawn(targetCell);

        return unit;
    }


    /**
     * True as soon as any unit reports travelling; false for an empty list.
     */
    public boolean isSomeoneInTravel() {
        for (Unit unit : units) {
            if (unit.walkingComponent.isInTravel()) return true;
        }

        return false;
    }


    public void onEndCreation() {
        for (Unit unit : units) {
            unit.onEndCreation();
        }
    }


    /**
     * Every unit is followed by a comma, the last one included; no units gives an empty string.
     */
    @Override
    public String encode() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Unit unit : units) {
            stringBuilder.append(unit.encode());
            stringBuilder.append(",");
        }

        return stringBuilder.toString();
    }


    /**
     * Units report here, and the call is forwarded unchanged to the human controls manager.
     */
    void onUnitProcessedWayPoints(Unit unit) {
        objectsLayer.humanControlsManager.onUnitProcessedWayPoints(unit);
    }
}
