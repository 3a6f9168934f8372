/*
 * Owns every mineral in one list backed by an object pool. spawnMineral takes a pooled object,
 * sets its cell, colour and type, places it and registers it with the cell. move advances each
 * mineral once per frame, and removeMineral and clear hand minerals back to the pool. encode
 * serialises only resting minerals.
 */
package yio.tro.kladom.game.general.minerals;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class MineralsManager implements Encodeable {

    ObjectsLayer objectsLayer;
    public ArrayList<Mineral> minerals;
    private ObjectPoolYio<Mineral> poolMinerals;


    public MineralsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        minerals = new ArrayList<>();

        initPools();
    }


    private void initPools() {
        // The pool is given the minerals list as its external list, which removeFromExternalList
        // and clearExternalList act on.
        poolMinerals = new ObjectPoolYio<Mineral>(minerals) {
            @Override
            public Mineral makeNewObject() {
                return new Mineral(MineralsManager.this);
            }
        };
    }


    public void move() {
        for (Mineral m : minerals) {
            m.move();
        }
    }


    public void clear() {
        poolMinerals.clearExternalList();
    }


    public void removeMineral(Mineral mineral) {
        // Carried minerals are refused with a console message and left unchanged.
        if (mineral.dynamic) {
            System.out.println("MineralsManager.removeMineral: problem, tried to remove dynamic mineral");
            return;
        }

        // The cell reference is cleared before the object returns to the pool.
        mineral.cell.setMineral(null);
        poolMinerals.removeFromExternalList(mineral);
    }


    public Mineral spawnMineral(Cell cell, MColor color, MType type) {
        Mineral mineral = poolMinerals.getFreshObject();
        mineral.color = color;
        mineral.cell = cell;
        mineral.type = type;

        // Cell and position must be set before onSpawned, which reads the cell radius.
        mineral.updatePositionByCell();
        mineral.onSpawned();

        cell.setMineral(mineral);
        return mineral;
    }


    @Override
    public String encode() {
        StringBuilder result = new StringBuilder();

        for (Mineral m : minerals) {
            // Carried minerals are skipped; each entry ends with a comma, as in "x y color type,".
            if (m.dynamic) continue;
            result.append(m.encode());
            result.append(",");
        }

        return result.toString();
    }
}
