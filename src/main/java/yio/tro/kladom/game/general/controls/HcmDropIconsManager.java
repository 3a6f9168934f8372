/*
 * Keeps one drop icon for each cell that some unit's drop command targets, and shows icons only
 * while a unit is selected. Each update rebuilds the cell-to-unit map, spawns icons for cells new
 * since the last update, and starts destroying icons for cells that are gone. It then saves the
 * current cells for the next comparison. move animates the icons and periodically returns finished
 * ones to the pool.
 */
package yio.tro.kladom.game.general.controls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class HcmDropIconsManager {

    ObjectPoolYio<HcmDropIcon> poolDropIcons;
    RepeatYio<HcmDropIconsManager> repeatRemove;
    public ArrayList<HcmDropIcon> dropIcons;
    ArrayList<Cell> previousCells;
    /**
     * Maps each drop target cell to the first unit found with a drop command there; it is rebuilt
     * on every update.
     */
    HashMap<Cell, Unit> map;
    HumanControlsManager humanControlsManager;


    public HcmDropIconsManager(HumanControlsManager humanControlsManager) {
        this.humanControlsManager = humanControlsManager;
        dropIcons = new ArrayList<>();
        previousCells = new ArrayList<>();
        map = new HashMap<>();
        initPools();
        initRepeat();
    }


    private void initRepeat() {
        // Advanced on every move, it calls removeDeadIcons through performAction on a period of
        // 120, not on every call.
        repeatRemove = new RepeatYio<HcmDropIconsManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadIcons();
            }
        };
    }


    private void initPools() {
        poolDropIcons = new ObjectPoolYio<HcmDropIcon>(dropIcons) {
            @Override
            public HcmDropIcon makeNewObject() {
                return new HcmDropIcon();
            }
        };
    }


    void update() {
        updateMap();
        findAdditions();
        findRemovals();
        // Must run last, because findAdditions and findRemovals compare against the cells saved by
        // the previous update.
        updatePreviousCells();
    }


    private void updateMap() {
        map.clear();

        // With no selection the map stays empty, so findRemovals destroys every icon left from the
        // last update.
        if (humanControlsManager.currentlySelectedUnit == null) return;

        for (Unit unit : humanControlsManager.objectsLayer.unitsManager.units){
            for (Command command : unit.brainComponent.commands) {
                if (command.type != CommandType.drop) continue;

                Cell targetCell = command.targetCell;

                if (map.containsKey(targetCell)) continue;

                map.put(targetCell, unit);
            }
        }
    }


    private void findAdditions() {
        for (Map.Entry<Cell, Unit> entry : map.entrySet()) {
            if (previousCells.contains(entry.getKey())) continue;

            // Icons enter dropIcons only through the pool, which was built over that list.
            HcmDropIcon dropIcon = poolDropIcons.getFreshObject();
            dropIcon.setSelected(entry.getValue() == humanControlsManager.currentlySelectedUnit);
            dropIcon.spawn(entry.getKey());
        }
    }


    private void findRemovals() {
        for (Cell cell : previousCells) {
            if (map.containsKey(cell)) continue;

            destroyIconsByCell(cell);
        }
    }


    private void destroyIconsByCell(Cell cell) {
        for (HcmDropIcon dropIcon : dropIcons) {
            if (dropIcon.cell != cell) continue;
            // Skips icons already fading, so their destroy animation is not restarted.
            if (dropIcon.appearFactor.isInDestroyState()) continue;

            dropIcon.destroy();
        }
    }


    private void updatePreviousCells() {
        previousCells.clear();
        previousCells.addAll(map.keySet());
    }


    void move() {
        moveDropIcons();
        repeatRemove.move();
    }


    void removeDeadIcons() {
        // Walks backwards so that removing an entry does not shift the ones still to be checked.
        for (int i = dropIcons.size() - 1; i >= 0; i--) {
            HcmDropIcon dropIcon = dropIcons.get(i);
            if (!dropIcon.isReadyToBeRemoved()) continue;

            poolDropIcons.removeFromExternalList(dropIcon);
        }
    }


    private void moveDropIcons() {
        for (HcmDropIcon dropIcon : dropIcons) {
            dropIcon.move();
        }
    }
}
