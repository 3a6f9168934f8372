/*
 * Reads the three space-separated enum names in the "launch_data" section (level size, difficulty,
 * game mode) into public fields. apply then starts an instant load that carries the full level
 * code along with those values. update fills the fields from a code without loading anything.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

public class IwLaunch extends AbstractImportWorker {

    public LevelSize levelSize;
    public Difficulty difficulty;
    public GameMode gameMode;

    public IwLaunch(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        String[] args = source.split(" ");
        // With fewer than three words, no load starts.
        if (args.length < 3) return;
        updateValues();

        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setLevelCode(levelCode);
        loadingParameters.setLevelSize(levelSize);
        loadingParameters.setDifficulty(difficulty);
        loadingParameters.setGameMode(gameMode);
        getYioGdxGame().loadingManager.startInstantly(LoadingType.load, loadingParameters);
    }


    private void updateValues() {
        String[] args = source.split(" ");
        if (args.length < 3) return;
        // Under perform, an unknown name makes valueOf throw; the base class catches it, so no
        // load starts.
        levelSize = LevelSize.valueOf(args[0]);
        difficulty = Difficulty.valueOf(args[1]);
        gameMode = GameMode.valueOf(args[2]);
    }


    public void update(String levelCode) {
        source = getSection(levelCode, getDefaultSectionName());
        updateValues();
    }


    @Override
    protected String getDefaultSectionName() {
        return "launch_data";
    }
}
