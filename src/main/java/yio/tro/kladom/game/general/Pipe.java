/*
 * Models one pipe that sits on a home cell, faces its first active neighbour (the lantern cell)
 * and collects minerals from a scope of cells around that lantern cell. spawn must run first,
 * because it sets direction, position, lantern cell and scope, in that order. Each move call
 * advances the jump animation, rebuilds the drawn circle from it and ticks a timer that tries to
 * eat one matching mineral. Eating removes the mineral everywhere, spawns a particle through the
 * manager, and informs the bubble and the finish manager.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.loading.loading_processes.MdwPair;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.JumpEngineYio;
import yio.tro.kladom.stuff.RepeatYio;

public class Pipe implements Encodeable {

    PipesManager pipesManager;
    CircleYio position;
    public CircleYio viewPosition;
    public Cell homeCell;
    public Direction direction;
    public ArrayList<Cell> scope;
    int range;
    JumpEngineYio jumpEngineYio;
    public PiBubble bubble;
    /**
     * Pairs of colours that count as interchangeable. A mineral colour matches the bubble colour
     * when one pair contains both.
     */
    private MdwPair[] similarColors;
    public Cell lanternCell;
    WaveWorker waveScope;
    RepeatYio<Pipe> repeatEat;


    public Pipe(PipesManager pipesManager) {
        this.pipesManager = pipesManager;
        homeCell = null;
        position = new CircleYio();
        viewPosition = new CircleYio();
        direction = null;
        scope = new ArrayList<>();
        // Scope half-size in cells along each axis around the lantern cell. The wave also starts
        // at range * 2, which is 6 with this value.
        range = 3;
        jumpEngineYio = new JumpEngineYio();
        lanternCell = null;
        bubble = null;
        // pipesManager must already be assigned here, because initWaves reads the cell field
        // through getObjectsLayer().
        initSimilarColors();
        initWaves();
        initRepeats();
    }


    private void initSimilarColors() {
        similarColors = new MdwPair[] {
                new MdwPair(MColor.aqua, MColor.mint),
                new MdwPair(MColor.aqua, MColor.ice),
                new MdwPair(MColor.purple, MColor.orchid),
                new MdwPair(MColor.purple, MColor.red),
                new MdwPair(MColor.yellow, MColor.brass),
        };
    }


    private void initRepeats() {
        // Calls eatMinerals at the period 30 given to RepeatYio, driven only by move().
        repeatEat = new RepeatYio<Pipe>(this, 30) {
            @Override
            public void performAction() {
                parent.eatMinerals();
            }
        };
    }


    private void initWaves() {
        waveScope = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell currentCell, Cell previousCell) {
                return previousCell.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell currentCell, Cell previousCell) {
                super.onCellReached(currentCell, previousCell);
                // A null previous cell marks the wave's starting cell, which is the lantern cell.
                if (previousCell == null) {
                    currentCell.algoValue = range * 2;
                } else {
                    currentCell.algoValue = previousCell.algoValue - 1;
                }
            }
        };
    }


    /**
     * The jump advances before updateViewPosition, so the drawn circle uses this frame's jump
     * value.
     */
    void move() {
        jumpEngineYio.move();
        updateViewPosition();
        repeatEat.move();
    }


    /**
     * Scans the scope in list order and eats at most one mineral per call: the first one the
     * bubble accepts. Each eaten mineral adds one to mineralsDelivered.
     */
    void eatMinerals() {
        for (Cell cell : scope) {
            if (!cell.hasMineral()) continue;
            Mineral mineral = cell.mineral;
            if (!isMineralNeededByBubble(mineral)) continue;

            doEatMineral(mineral);
            getObjectsLayer().statisticsData.mineralsDelivered++;
            break;
        }
    }


    /**
     * Returns the scope cell nearest to the pipe's offset centre that is neither hc-flagged nor
     * owned. On equal distances the earlier cell wins, and the result is null when no cell
     * qualifies.
     */
    public Cell getClosestEmptyNonHcTaggedCellFromScope() {
        Cell bestTarget = null;
        float bestDistance = 0;
        for (Cell cell : scope) {
            if (cell.hcFlag) continue;
            if (cell.isOwned()) continue;
            float dist = position.center.distanceTo(cell.position.center);
            if (bestTarget != null && dist >= bestDistance) continue;
            bestTarget = cell;
            bestDistance = dist;
        }
        return bestTarget;
    }


    /**
     * Accepts only while a bubble is attached, the colour matches exactly or through a pair, the
     * type is equal and the bubble still wants more than zero.
     */
    private boolean isMineralNeededByBubble(Mineral mineral) {
        if (bubble == null) return false;
        MData mData = bubble.mData;

        if (!isMineralColorValidForEating(mineral)) return false;

        if (mineral.type != mData.type) return false;

        return mData.quantity > 0;
    }


    /**
     * An exact colour match wins at once. Otherwise both colours must lie in the same pair, so an
     * aqua bubble accepts mint or ice, but an ice bubble refuses mint because no pair holds both.
     */
    private boolean isMineralColorValidForEating(Mineral mineral) {
        if (mineral.color == bubble.mData.color) return true;

        for (MdwPair pair : similarColors) {
            if (!pair.contains(mineral.color)) continue;
            if (!pair.contains(bubble.mData.color)) continue;
            return true;
        }

        return false;
    }


    /**
     * PipesManager also calls this during the winning animation with any random mineral, so bubble
     * may be null here and the mineral need not be in scope. A dynamic mineral is carried by a
     * unit, so it is detached from that unit before the minerals manager drops it.
     */
    public void doEatMineral(Mineral mineral) {
            getObjectsLayer().particlesManager.onMineralEaten(mineral);
            if (mineral.dynamic) {
                mineral.unit.removeMineral(mineral);
            }
            getObjectsLayer().mineralsManager.removeMineral(mineral);
            pipesManager.doSpawnParticle(mineral, this);
            if (bubble != null) {
                bubble.onMineralEaten(mineral);
                if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
                    Scenes.mechanicsOverlay.rqIndicatorsElement.onMineralEaten(bubble);
                }
            }
            getObjectsLayer().finishManager.onMineralEaten();
    }


    /**
     * Scales the circle by (jump + 1) and pushes its centre outward along the angle by the radius
     * gained. For example, radius 10 and jump 0.2 give radius 12 with the centre moved 2. A jump
     * of 0 leaves a plain copy.
     */
    private void updateViewPosition() {
        viewPosition.setBy(position);

        if (jumpEngineYio.getValue() == 0) return;
        float oldRadius = viewPosition.radius;
        viewPosition.radius *= jumpEngineYio.getValue() + 1;
        viewPosition.center.relocateRadial(
                viewPosition.radius - oldRadius,
                viewPosition.angle
        );
    }


    public void doJump() {
        jumpEngineYio.apply(1.1, 0.1);
    }


    /**
     * Direction must be known before position (which needs its angle) and before the lantern cell.
     * The lantern cell must be known before the scope.
     */
    void spawn(Cell cell) {
        homeCell = cell;
        updateDirection();
        updatePosition(cell);
        viewPosition.setBy(position);
        updateLanternCell();
        updateScope();
    }


    private void updateLanternCell() {
        lanternCell = homeCell.getAdjacentCell(direction);
    }


    /**
     * The wave fills scope starting at the lantern cell. The loop then drops cells outside the
     * square box of half-size range, going backwards so removals don't shift unvisited indices.
     * For example, lantern (5,5) and cell (9,6) give dx 4 > 3, so that cell is removed.
     */
    private void updateScope() {
        waveScope.apply(lanternCell, scope);

        for (int i = scope.size() - 1; i >= 0; i--) {
            Cell cell = scope.get(i);
            int dx = Math.abs(cell.x - lanternCell.x);
            int dy = Math.abs(cell.y - lanternCell.y);
            if (dx > range || dy > range) {
                scope.remove(i);
            }
        }
    }


    @Override
    public String encode() {
        // Writes "x y" of the home cell, which PipesManager.decode reads back.
        return homeCell.x + " " + homeCell.y;
    }


    /**
     * Copies the home cell circle, grows the radius by 1.25 and shifts the centre outward toward
     * the facing direction by the gain. For example, radius 8 becomes 10 with the centre moved 2.
     */
    private void updatePosition(Cell cell) {
        position.setBy(cell.position);
        double angle = DirectionWorker.getAngle(direction);
        position.setAngle(angle);
        float oldRadius = position.radius;
        position.radius *= 1.25f;
        position.center.relocateRadial(
                position.radius - oldRadius,
                angle
        );
    }


    public void setBubble(PiBubble bubble) {
        this.bubble = bubble;
    }


    /**
     * Takes the first direction, in Direction.values() order, whose neighbour exists and is
     * active. If none qualifies, direction keeps its earlier value.
     */
    private void updateDirection() {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = homeCell.getAdjacentCell(direction);
            if (adjacentCell == null) continue;
            if (!adjacentCell.active) continue;
            this.direction = direction;
            break;
        }
    }


    public boolean isCurrentlyVisible() {
        return getObjectsLayer().gameController.cameraController.isCircleInViewFrame(viewPosition);
    }


    private ObjectsLayer getObjectsLayer() {
        return pipesManager.objectsLayer;
    }
}
