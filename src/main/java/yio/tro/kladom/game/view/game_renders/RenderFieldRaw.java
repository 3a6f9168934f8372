package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.GridType;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.FloorTile;
import yio.tro.kladom.game.general.WallType;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the still part of the field: floor tiles and lighting on active cells, walls on inactive
 * ones, and the grid. SimulationCacheManager draws it into its cache blocks.
 */
public class RenderFieldRaw extends GameRender{

    HashMap<ColorYio, TextureRegion> mapFloors;
    HashMap<WallType, TextureRegion> mapWalls;
    RectangleYio tempRectangle = new RectangleYio();


    @Override
    protected void loadTextures() {
        mapFloors = new HashMap<>();
        for (ColorYio colorYio : ColorYio.values()) {
            mapFloors.put(colorYio, GraphicsYio.loadTextureRegion("pixels/" + colorYio + ".png", false));
        }
        mapWalls = new HashMap<>();
        for (WallType wallType : WallType.values()) {
            mapWalls.put(wallType, loadRoughTexture(wallType + ".png"));
        }
    }


    @Override
    public void render() {
        CellField cellField = getObjectsLayer().cellField;
        renderFloor(cellField);
        renderLighting(cellField);
        renderWalls(cellField);
        renderGrid(cellField);
    }


    private void renderFloor(CellField cellField) {
        for (FloorTile floorTile : cellField.floorTiles) {
            if (!floorTile.cell.active) continue;
            GraphicsYio.setBatchAlpha(batchMovable, 1);
            GraphicsYio.drawByRectangle(batchMovable, mapFloors.get(floorTile.color), floorTile.position);
            if (floorTile.darkenValue == 0) continue;
            // A faint black layer, a fifth of darkenValue, makes the tiles uneven.
            GraphicsYio.setBatchAlpha(batchMovable, 0.2f * floorTile.darkenValue);
            GraphicsYio.drawByRectangle(batchMovable, getBlackPixel(), floorTile.position);
        }
    }


    private void renderLighting(CellField cellField) {
        for (Cell cell : cellField.activeCells) {
            if (cell.lightingValue >= 1) continue;
            // An unlit cell is shaded at half opacity, a fully lit one not at all.
            GraphicsYio.setBatchAlpha(batchMovable, 0.5 * (1 - cell.lightingValue));
            tempRectangle.setBy(cell.position);
            GraphicsYio.drawByRectangle(batchMovable, getBlackPixel(), tempRectangle);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderWalls(CellField cellField) {
        // The wall type and the cell's angle (set by WallsWorker) give the shape and its turn.
        for (Cell cell : cellField.cells) {
            if (cell.active) continue;
            GraphicsYio.drawByCircle(batchMovable, mapWalls.get(cell.wallType), cell.position);
        }
    }


    private void renderGrid(CellField cellField) {
        GridType gridType = SettingsManager.getInstance().gridType;
        if (gridType == GridType.none) return;

        GraphicsYio.setBatchAlpha(batchMovable, gridType == GridType.bold ? 0.3 : 0.1);
        for (Cell cell : cellField.activeCells) {
            tempRectangle.setBy(cell.position);
            GraphicsYio.renderBorder(batchMovable, getBlackPixel(), tempRectangle, GraphicsYio.borderThickness);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
