/*
 * Rebuilds fog on a schedule. Each update marks every active cell fogged, then clears fog around
 * units, the entry lantern and the pipe lanterns using FogCaster. It lights everything instead
 * when fog is disabled, turned off in settings, shown for layout debugging, or during a reshuffle
 * phase. Cells whose fog flag flipped get pooled view items that fade their fogFactor, and the
 * remaining steady fogged cells are merged into vertical rectangle slices. repeatUpdate runs
 * update with period 4 and repeatRemove with period 120, the latter first dropping finished fades.
 * encode writes only the fogEnabled flag.
 */
package yio.tro.kladom.game.general.fog;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class FogManager implements Encodeable {

    /**
     * One rectangle per vertical run of fogged cells that are not currently fading.
     */
    public ArrayList<RectangleYio> slices;
    public FogCaster fogCaster;
    public boolean fogEnabled;
    /**
     * Cells whose fogFactor is mid-fade; the pool hands out and takes back objects in this list.
     */
    public ArrayList<FmViewItem> viewItems;
    RepeatYio<FogManager> repeatUpdate;
    ObjectsLayer objectsLayer;
    ObjectPoolYio<RectangleYio> poolSlices;
    RepeatYio<FogManager> repeatRemove;
    ObjectPoolYio<FmViewItem> poolViewItems;
    private CellField cellField;


    public FogManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        cellField = objectsLayer.cellField;
        fogCaster = new FogCaster(cellField);
        slices = new ArrayList<>();
        viewItems = new ArrayList<>();
        fogEnabled = true;
        initRepeats();
        initPools();
    }


    private void initPools() {
        poolSlices = new ObjectPoolYio<RectangleYio>(slices) {
            @Override
            public RectangleYio makeNewObject() {
                return new RectangleYio();
            }
        };
        poolViewItems = new ObjectPoolYio<FmViewItem>(viewItems) {
            @Override
            public FmViewItem makeNewObject() {
                return new FmViewItem();
            }
        };
    }


    private void initRepeats() {
        repeatUpdate = new RepeatYio<FogManager>(this, 4) {
            @Override
            public void performAction() {
                parent.update();
            }
        };
        // After dropping finished fades, update runs so that their cells rejoin the slices.
        repeatRemove = new RepeatYio<FogManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadViewItems();
                parent.update();
            }
        };
    }


    /**
     * The order matters. Fog is reset before rays clear it. Differences read previousFog before
     * updatePreviousFog overwrites it. Slices exclude the view items that detectDifferences has
     * just created.
     */
    public void update() {
        fogEverything();
        castRays();
        detectDifferences();
        updateSlices();
        updatePreviousFog();
    }


    /**
     * Only cells whose fog flag flipped since the last update are handled. An existing item is
     * reversed from its current value. A new one starts at the opposite end, for example a newly
     * fogged cell gets target 1 and its factor starts at 0.
     */
    private void detectDifferences() {
        FmViewItem viewItem;
        for (Cell cell : cellField.activeCells) {
            if (cell.previousFog == cell.fog) continue;
            viewItem = getItem(cell);
            float targetValue = 0;
            if (cell.fog) {
                targetValue = 1;
            }
            if (viewItem == null) {
                viewItem = poolViewItems.getFreshObject();
                viewItem.cell = cell;
                viewItem.cell.fogFactor.reset();
                viewItem.cell.fogFactor.setValue(1 - targetValue);
            }
            viewItem.targetValue = targetValue;
            if (cell.fog) {
                viewItem.cell.fogFactor.appear(MovementType.lighty, 3.5);
            } else {
                viewItem.cell.fogFactor.destroy(MovementType.lighty, 3.5);
            }
        }
    }


    /**
     * This is a linear scan; detectDifferences reuses the item it finds, so each cell gets at most
     * one item.
     */
    private FmViewItem getItem(Cell cell) {
        for (FmViewItem viewItem : viewItems) {
            if (viewItem.cell == cell) return viewItem;
        }
        return null;
    }


    private void updatePreviousFog() {
        for (Cell cell : cellField.activeCells) {
            cell.previousFog = cell.fog;
        }
    }


    /**
     * Fading cells are unflagged, so slices cover only settled fog and the fading cells are drawn
     * separately.
     */
    private void updateSlices() {
        poolSlices.clearExternalList();

        setAlgoFlagsToFog();
        for (FmViewItem viewItem : viewItems) {
            viewItem.cell.algoFlag = false;
        }

        for (Cell cell : cellField.activeCells) {
            if (!cell.algoFlag) continue;
            // Cells with a flagged cell below them are skipped, because the column that starts
            // lower already covers them.
            if (cell.getAdjacentCell(Direction.down).algoFlag) continue;
            Cell upperCell = detectTopCell(cell);
            RectangleYio slice = poolSlices.getFreshObject();
            float x1 = cell.position.center.x - cell.position.radius;
            float y1 = cell.position.center.y - cell.position.radius;

            // The slice is one cell wide and spans from the bottom of the start cell to the top of
            // the top cell, for example centers at y 10 and 50 with radius 10 give y1 = 0 and a
            // height of 60.
            slice.set(
                    x1,
                    y1,
                    cell.position.center.x + cell.position.radius - x1,
                    upperCell.position.center.y + upperCell.position.radius - y1
            );
        }
    }


    private void setAlgoFlagsToFog() {
        // This runs over all cells; fogEverything has set fog to false on inactive cells, so they
        // stay unflagged.
        for (Cell cell : cellField.cells) {
            cell.algoFlag = cell.fog;
        }
    }


    private Cell detectTopCell(Cell cell) {
        while (true) {
            Cell upper = cell.getAdjacentCell(Direction.up);
            if (!upper.active || !upper.algoFlag) {
                return cell;
            }
            cell = upper;
        }
    }


    /**
     * The first check that matches lights every active cell and skips all rays. Units see
     * visibilityRange cells, and lanterns see 3 cells.
     */
    private void castRays() {
        if (checkToDisable()) return;
        if (checkForReshuffle()) return;
        if (checkForDebug()) return;
        if (checkForSettings()) return;

        for (Unit unit : objectsLayer.unitsManager.units) {
            fogCaster.apply(unit.viewPosition.center, unit.uData.visibilityRange * cellField.cellSize);
        }

        if (objectsLayer.entryManager.entryCell != null) {
            fogCaster.apply(objectsLayer.entryManager.lanternPoint, 3 * cellField.cellSize);
        }

        for (Pipe pipe : objectsLayer.pipesManager.pipes) {
            fogCaster.apply(pipe.lanternCell.position.center, 3 * cellField.cellSize);
        }
    }


    private boolean checkForSettings() {
        if (SettingsManager.getInstance().fogOfWar) return false;
        lightUpEverything();
        return true;
    }


    private boolean checkToDisable() {
        if (fogEnabled) return false;
        lightUpEverything();
        return true;
    }


    private boolean checkForDebug() {
        if (!DebugFlags.showLayoutGeneration) return false;
        lightUpEverything();
        return true;
    }


    private boolean checkForReshuffle() {
        Phase phase = objectsLayer.phasesManager.currentPhase;
        if (phase == null) return false;
        if (phase.type != PhaseType.reshuffle) return false;
        lightUpEverything();
        return true;
    }


    private void lightUpEverything() {
        for (Cell cell : cellField.activeCells) {
            cell.fog = false;
        }
    }


    public void move() {
        repeatUpdate.move();
        repeatRemove.move();
        moveViewItems();
    }


    void removeDeadViewItems() {
        FmViewItem viewItem;
        // The loop runs backwards so that removing an item does not shift the items still to be
        // visited.
        for (int i = viewItems.size() - 1; i >= 0; i--) {
            viewItem = viewItems.get(i);
            if (viewItem.isReadyToBeRemoved()) {
                poolViewItems.removeFromExternalList(viewItem);
            }
        }
    }


    /**
     * Snaps every running fade to its end, 1 for appearing fog and 0 for clearing fog. The items
     * stay in the list until the next removal pass.
     */
    public void forceAppearance() {
        removeDeadViewItems();
        update();
        for (FmViewItem viewItem : viewItems) {
            FactorYio fogFactor = viewItem.cell.fogFactor;
            if (fogFactor.isInAppearState()) {
                fogFactor.setValue(1);
            }
            if (fogFactor.isInDestroyState()) {
                fogFactor.setValue(0);
            }
        }
    }


    private void moveViewItems() {
        for (FmViewItem viewItem : viewItems) {
            viewItem.move();
        }
    }


    private void fogEverything() {
        for (Cell cell : cellField.cells) {
            // Inactive cells are never fogged, and every active cell starts fogged until rays
            // clear it.
            cell.fog = cell.active;
        }
    }


    @Override
    public String encode() {
        // The result is just "true" or "false".
        String result = "";
        result += fogEnabled;
        return result;
    }
}
