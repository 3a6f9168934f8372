/*
 * Manages glow waves over cells that hold minerals. applyEffect adds a cell to a live wave that is
 * adjacent and similar, or else launches a pooled new wave from that cell. move advances every
 * wave each frame, and a periodic counter clears out waves that report they are finished.
 * poolWaves is built on the waves list, so dead waves leave that list through the pool rather than
 * by direct removal.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class GlowManager {

    ObjectsLayer objectsLayer;
    ObjectPoolYio<GlowWave> poolWaves;
    public ArrayList<GlowWave> waves;
    RepeatYio<GlowManager> repeatRemove;
    WaveWorker wavePile;
    /**
     * Scratch list reused by wavePile so that no new list is allocated on each drop.
     */
    ArrayList<Cell> tempList;


    public GlowManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        waves = new ArrayList<>();
        tempList = new ArrayList<>();

        initPools();
        initRepeats();
        initWaves();
    }


    private void initWaves() {
        wavePile = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell cell, Cell fromCell) {
                // A wave spreads to a cell only when it holds a mineral similar to fromCell's.
                if (!cell.hasMineral()) return false;
                if (!cell.mineral.isSimilarTo(fromCell.mineral)) return false;
                return true;
            }
        };
    }


    private void initRepeats() {
        repeatRemove = new RepeatYio<GlowManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadWaves();
            }
        };
    }


    private void initPools() {
        poolWaves = new ObjectPoolYio<GlowWave>(waves) {
            @Override
            public GlowWave makeNewObject() {
                return new GlowWave(GlowManager.this);
            }
        };
    }


    public void onMineralDropped(Mineral mineral) {
        Cell cell = mineral.cell;
        wavePile.apply(cell, tempList);
        if (tempList.size() < 6) return;
    }


    public void applyEffect(Cell cell) {
        GlowWave adjacentSimilarWave = getAdjacentSimilarWave(cell);
        if (adjacentSimilarWave != null) {
            adjacentSimilarWave.addCell(cell);
            return;
        }
        GlowWave newWave = poolWaves.getFreshObject();
        newWave.launch(cell);
    }


    GlowWave getAdjacentSimilarWave(Cell cell) {
        for (GlowWave wave : waves) {
            // Finished waves are skipped so that a new cell never joins a wave that is about to be
            // removed.
            if (wave.isReadyToBeRemoved()) continue;

            if (wave.isAdjacentAndSimilarTo(cell)) return wave;
        }
        return null;
    }


    public void move() {
        moveWaves();
        repeatRemove.move();
    }


    /**
     * Walks backwards so that removing a wave does not shift the entries still to be checked.
     */
    void removeDeadWaves() {
        for (int i = waves.size() - 1; i >= 0; i--) {
            GlowWave wave = waves.get(i);
            if (wave.isReadyToBeRemoved()) {
                poolWaves.removeFromExternalList(wave);
            }
        }
    }


    private void moveWaves() {
        // Finished waves still move until the next periodic removal takes them out.
        for (GlowWave wave : waves) {
            wave.move();
        }
    }
}
