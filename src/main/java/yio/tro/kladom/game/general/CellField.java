/*
 * Builds and holds the rectangular grid of cells that fits the screen bounds, centred within them,
 * together with a list of every cell, a list of the active ones and four floor tiles per cell. The
 * constructor runs initSize, initPosition, initArray and initFloorTiles in that order, because the
 * position uses the size and the cells use both to place their screen circles. Whenever active
 * flags change, updateActiveCells rebuilds the active list and has WallsWorker refresh the wall
 * types; encode writes out the active cells' coordinates.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class CellField implements Encodeable{

    public float cellSize;
    public int width, height;
    public Cell[][] array;
    public RectangleYio position;
    public ArrayList<Cell> cells;
    public ArrayList<Cell> activeCells;
    public ArrayList<FloorTile> floorTiles;
    public ObjectsLayer objectsLayer;
    private WallsWorker wallsWorker;
    GameController gameController;


    public CellField(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        gameController = objectsLayer.gameController;

        // Each cell is one eleventh of the screen width wide.
        cellSize = GraphicsYio.width / 11f;
        cells = new ArrayList<>();
        activeCells = new ArrayList<>();
        wallsWorker = new WallsWorker(this);

        initSize();
        initPosition();
        initArray();
        initFloorTiles();
    }


    private void initFloorTiles() {
        floorTiles = new ArrayList<>();
        // Adds one tile for each of the four (x, y) offset pairs built from 0 and 1, for every
        // cell.
        for (Cell cell : cells) {
            addFloorTile(cell, 0, 0);
            addFloorTile(cell, 0, 1);
            addFloorTile(cell, 1, 0);
            addFloorTile(cell, 1, 1);
        }
    }


    private void addFloorTile(Cell cell, int x, int y) {
        FloorTile floorTile = new FloorTile();
        floorTile.setBy(cell, x, y);
        floorTiles.add(floorTile);
    }


    private void initArray() {
        array = new Cell[width][height];

        // Cells are added column by column (x outer, y inner), which fixes the order of the cells
        // list.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                array[x][y] = new Cell(this, x, y);
                cells.add(array[x][y]);
            }
        }

        // This is a separate pass because updateAdjacentCells needs every cell of the array to
        // exist already.
        for (Cell cell : cells) {
            cell.updatePosition();
            cell.updateAdjacentCells();
            cell.resetActiveStatus();
        }

        // With n equal to height, blankSize is 0, so no rows are removed and only the outer ring
        // stays inactive.
        prepareActiveRectangle(height);
        updateActiveCells();
    }


    /**
     * Keeps a centred band of n rows. For example, height 16 and n 10 give blankSize 3, so rows 0
     * to 2 and 13 to 15 go inactive. Status is reset first, so repeated calls do not accumulate.
     */
    public void prepareActiveRectangle(int n) {
        for (Cell cell : cells) {
            cell.resetActiveStatus();
        }

        int blankSize = (height - n) / 2;

        for (int i = 0; i < blankSize; i++) {
            deactivateRow(i);
        }

        for (int i = blankSize + n; i < height; i++) {
            deactivateRow(i);
        }

        updateActiveCells();
    }


    private void deactivateRow(int i) {
        for (int j = 0; j < width; j++) {
            array[j][i].active = false;
        }
    }


    public void updateActiveCells() {
        activeCells.clear();

        for (Cell cell : cells) {
            if (!cell.active) continue;
            activeCells.add(cell);
        }

        wallsWorker.updateWallTypes();
    }


    public Cell getCellSafely(int x, int y) {
        if (x < 0 || y < 0) return null;
        if (x >= width || y >= height) return null;
        return array[x][y];
    }


    public Cell getCellByPoint(PointYio point) {
        // Rounded down, so a point left of or below the field gives a negative index and null.
        int x = (int) Math.floor((point.x - position.x) / cellSize);
        int y = (int) Math.floor((point.y - position.y) / cellSize);
        return getCellSafely(x, y);
    }


    public void deactivateEverything() {
        activeCells.clear();

        for (Cell cell : cells) {
            cell.active = false;
        }
    }


    /**
     * Writes "x y," for each active cell, for example "3 4,5 4,", with a trailing comma; the
     * result is an empty string when no cell is active.
     */
    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();

        for (Cell cell : activeCells) {
            sb.append(cell.x);
            sb.append(" ");
            sb.append(cell.y);
            sb.append(",");
        }

        return sb.toString();
    }


    private void initPosition() {
        position = new RectangleYio();
        position.width = width * cellSize;
        position.height = height * cellSize;

        position.x = (getSizeManager().boundWidth - position.width) / 2;
        position.y = (getSizeManager().boundHeight - position.height) / 2;
    }


    /**
     * Linear scan. On equal distances the earlier cell wins because of the strict comparison, and
     * an empty list gives null.
     */
    public Cell findClosestCell(ArrayList<Cell> list, PointYio point) {
        Cell result = null;
        float dist = 0;

        for (Cell cell : list) {
            float curDist = point.distanceTo(cell.position.center);
            if (result == null || curDist < dist) {
                result = cell;
                dist = curDist;
            }
        }

        return result;
    }


    /**
     * Allows one unit of slack, then rounds down to an even count. For example, a bound width of
     * 1080 with a cell size of about 98.18 gives 11.01, so 11, which becomes 10.
     */
    private void initSize() {
        width = (int) ((getSizeManager().boundWidth + 1) / cellSize);
        while (width % 2 != 0) width--;

        height = (int) ((getSizeManager().boundHeight + 1) / cellSize);
        while (height % 2 != 0) height--;
    }


    private SizeManager getSizeManager() {
        return gameController.sizeManager;
    }
}
