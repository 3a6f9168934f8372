/*
 * Restores a level from its saved text code. prepare sets the game mode from loadingParameters,
 * falling back to custom when none is given, runs the game mode reader and sets the level size.
 * createBasicStuff reads the cells, and createAdvancedStuff runs the remaining readers over the
 * same code in a fixed sequence. Unlike the campaign import, the level name, progress data and
 * statistics come from the code itself, not from loadingParameters.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.export.IwBubbles;
import yio.tro.kladom.game.export.IwCamera;
import yio.tro.kladom.game.export.IwCells;
import yio.tro.kladom.game.export.IwEditor;
import yio.tro.kladom.game.export.IwEntry;
import yio.tro.kladom.game.export.IwFinishData;
import yio.tro.kladom.game.export.IwFog;
import yio.tro.kladom.game.export.IwGameMode;
import yio.tro.kladom.game.export.IwMinerals;
import yio.tro.kladom.game.export.IwPhases;
import yio.tro.kladom.game.export.IwPipes;
import yio.tro.kladom.game.export.IwPmName;
import yio.tro.kladom.game.export.IwProgressData;
import yio.tro.kladom.game.export.IwStatistics;
import yio.tro.kladom.game.export.IwUnits;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessLoad extends AbstractLoadingProcess {


    public ProcessLoad(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(loadGameMode());
        // Runs after initGameMode, on the same level code the later phases read.
        new IwGameMode(gameController).perform(loadingParameters.levelCode);
        initLevelSize(loadingParameters.levelSize);
    }


    private GameMode loadGameMode() {
        // A null mode maps to custom, so initGameMode never receives null.
        if (loadingParameters.gameMode == null) return GameMode.custom;
        return loadingParameters.gameMode;
    }


    @Override
    public void createBasicStuff() {
        final String levelCode = loadingParameters.levelCode;
        // Only the cells are read in the basic phase; everything else waits for
        // createAdvancedStuff.
        new IwCells(gameController).perform(levelCode);
    }


    @Override
    public void createAdvancedStuff() {
        final String levelCode = loadingParameters.levelCode;
        new IwMinerals(gameController).perform(levelCode);
        new IwUnits(gameController).perform(levelCode);
        new IwCamera(gameController).perform(levelCode);
        new IwEntry(gameController).perform(levelCode);
        new IwPipes(gameController).perform(levelCode);
        new IwPhases(gameController).perform(levelCode);
        new IwBubbles(gameController).perform(levelCode);
        new IwFinishData(gameController).perform(levelCode);
        new IwEditor(gameController).perform(levelCode);
        new IwPmName(gameController).perform(levelCode);
        new IwFog(gameController).perform(levelCode);
        new IwProgressData(gameController).perform(levelCode);
        new IwStatistics(gameController).perform(levelCode);
    }


}
