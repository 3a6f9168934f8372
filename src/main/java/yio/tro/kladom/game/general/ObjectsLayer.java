/*
 * Owns the game's world objects and the managers that act on them, and each manager is built with
 * a reference back to this layer. move advances the managers once per step in a fixed order;
 * during a tactical pause only the human controls run. The creation callbacks pass the basic,
 * advanced and final stages of level setup to the managers that need them. Along the way they
 * centre the camera, take the difficulty from the launch parameters, force the fog to appear and
 * randomize the lighting.
 */
package yio.tro.kladom.game.general;

import java.util.Random;

import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.fog.FogManager;
import yio.tro.kladom.game.general.layout_generator.LayoutGenerator;
import yio.tro.kladom.game.general.level_generator.GenMainWorker;
import yio.tro.kladom.game.general.lighting.LightingManager;
import yio.tro.kladom.game.general.minerals.MineralsManager;
import yio.tro.kladom.game.general.particles.ParticlesManager;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.scripts.TutorialManager;
import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.TouchableYio;

public class ObjectsLayer implements TouchableYio{


    public GameController gameController;
    public CellField cellField;
    public ParticlesManager particlesManager;
    public FinishManager finishManager;
    public Difficulty difficulty;
    public SimulationCacheManager cacheManager;
    public MineralsManager mineralsManager;
    public UnitsManager unitsManager;
    /**
     * When true, move skips everything except the human controls.
     */
    public boolean tacticalPause;
    public HumanControlsManager humanControlsManager;
    public FogManager fogManager;
    public EntryManager entryManager;
    public PipesManager pipesManager;
    public PhasesManager phasesManager;
    public GlowManager glowManager;
    public LayoutGenerator layoutGenerator;
    public GenMainWorker genMainWorker;
    public ProgressDataStorage progressDataStorage;
    public TutorialManager tutorialManager;
    public StatisticsData statisticsData;
    public StatsWorker statsWorker;
    public LightingManager lightingManager;


    public ObjectsLayer(GameController gameController) {
        this.gameController = gameController;
        // The cell field is created before the managers, because GlowWave reads it through this
        // layer when it is built.
        cellField = new CellField(this);
        particlesManager = new ParticlesManager(this);
        finishManager = new FinishManager(this);
        // Stays null until onBasicStuffCreated finds a difficulty in the launch parameters.
        difficulty = null;
        cacheManager = new SimulationCacheManager(this);
        mineralsManager = new MineralsManager(this);
        unitsManager = new UnitsManager(this);
        tacticalPause = false;
        humanControlsManager = new HumanControlsManager(this);
        fogManager = new FogManager(this);
        entryManager = new EntryManager(this);
        pipesManager = new PipesManager(this);
        phasesManager = new PhasesManager(this);
        glowManager = new GlowManager(this);
        layoutGenerator = new LayoutGenerator(this);
        genMainWorker = new GenMainWorker(this);
        progressDataStorage = new ProgressDataStorage();
        tutorialManager = new TutorialManager(this);
        statisticsData = new StatisticsData();
        statsWorker = new StatsWorker(this);
        lightingManager = new LightingManager(this);
    }


    public void move() {
        // Controls are moved before the pause check, so input handling keeps running while paused.
        humanControlsManager.move();
        if (tacticalPause) return;

        finishManager.move();
        particlesManager.move();
        unitsManager.move();
        mineralsManager.move();
        fogManager.move();
        entryManager.move();
        pipesManager.move();
        phasesManager.move();
        glowManager.move();
        layoutGenerator.move();
        tutorialManager.move();
        statsWorker.move();
    }


    public void onBasicStuffCreated() {
        forceCamera();
        // Without a difficulty in the parameters, the current value is kept.
        if (getLoadingParameters().difficulty != null) {
            difficulty = getLoadingParameters().difficulty;
        }
        finishManager.onBasicStuffCreated();
    }


    public void onAdvancedStuffCreated() {
        finishManager.onAdvancedStuffCreated();
        cacheManager.onAdvancedStuffCreated();
    }


    public void onEndCreation() {
        fogManager.forceAppearance();
        finishManager.onEndCreation();
        particlesManager.onEndCreation();
        unitsManager.onEndCreation();
        // A fresh Random makes the lighting randomization differ from one creation to the next.
        lightingManager.randomizer.apply(new Random());
    }


    @Override
    public boolean onTouchDown(PointYio screenPoint) {
        // Returns false, so the touch is not consumed here.
        return false;
    }


    @Override
    public boolean onTouchDrag(PointYio screenPoint) {
        return false;
    }


    @Override
    public boolean onTouchUp(PointYio screenPoint) {
        return false;
    }


    public void onDestroy() {

    }


    public void onClick() {

    }


    private void forceCamera() {
        CameraController cameraController = gameController.cameraController;
        // Centres the camera at once on the middle of the size manager's rectangle; for x = 0 and
        // width = 100, the centre x is 50.
        RectangleYio p = gameController.sizeManager.position;
        PointYio point = new PointYio();
        point.set(p.x + p.width / 2, p.y + p.height / 2);
        cameraController.focusImmediately(point, 0.8);
    }


    public LoadingParameters getLoadingParameters() {
        // Reads the launch parameters held by the game's loading manager.
        return gameController.yioGdxGame.loadingManager.launchParameters;
    }
}
