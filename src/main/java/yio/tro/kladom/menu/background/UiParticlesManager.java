/*
 * Runs the animated menu background: particles drift across the screen, and draggers periodically
 * sweep up the particles of crowded cells. A grid map indexes the particles, and three repeat
 * timers drive spawning, removal of off-screen particles and finished draggers, and the check for
 * crowded cells. The constructor pre-runs the simulation so a background visible at that moment
 * starts already populated. loadTextures must run before render. Nothing advances while the
 * background manager reports itself invisible.
 */
package yio.tro.kladom.menu.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;
import yio.tro.kladom.stuff.posmap.PosMapYio;

public class UiParticlesManager {

    UiBackgroundManager uiBackgroundManager;
    ArrayList<UiParticle> particles;
    RepeatYio<UiParticlesManager> repeatRemove;
    RepeatYio<UiParticlesManager> repeatSpawn;
    YioGdxGame yioGdxGame;
    PointYio center;
    RectangleYio bounds;
    TextureRegion particleTexture;
    ObjectPoolYio<UiParticle> poolParticles;
    PosMapYio posMapYio;
    PointYio tempPoint;
    public ArrayList<UiDragger> draggers;
    ObjectPoolYio<UiDragger> poolDraggers;
    RepeatYio<UiParticlesManager> repeatDrag;
    TextureRegion draggerTexture;
    RectangleYio tempRectangle;


    public UiParticlesManager(UiBackgroundManager uiBackgroundManager) {
        this.uiBackgroundManager = uiBackgroundManager;
        yioGdxGame = uiBackgroundManager.yioGdxGame;
        particles = new ArrayList<>();
        bounds = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        // Cells are one sixth of the screen width, so the map is about six cells across.
        posMapYio = new PosMapYio(bounds, GraphicsYio.width * 0.166666f);
        tempPoint = new PointYio();
        draggers = new ArrayList<>();
        tempRectangle = new RectangleYio();

        initCenter();
        initRepeats();
        initPools();

        performInitialSimulation();
    }


    private void initCenter() {
        center = new PointYio();
        center.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
    }


    private void initPools() {
        poolParticles = new ObjectPoolYio<UiParticle>(particles) {
            @Override
            public UiParticle makeNewObject() {
                return new UiParticle(UiParticlesManager.this);
            }
        };
        poolDraggers = new ObjectPoolYio<UiDragger>(draggers) {
            @Override
            public UiDragger makeNewObject() {
                return new UiDragger(UiParticlesManager.this);
            }
        };
    }


    private void performInitialSimulation() {
        // The frame count scales inversely with the per-frame speed multiplier, so the simulated
        // time stays constant: a multiplier of 0.5 gives 2000 frames, and 2 gives 500.
        int frames = (int) (1000 / RefreshRateDetector.getInstance().multiplier);
        for (int f = 0; f < frames; f++) {
            move();
        }
    }


    void loadTextures() {
        particleTexture = GraphicsYio.loadTextureRegion("menu/background/particles/particle.png", true);
        draggerTexture = GraphicsYio.loadTextureRegion("menu/background/particles/dragger.png", true);
    }


    private void initRepeats() {
        // One timer removes both off-screen particles and draggers that have finished leaving.
        repeatRemove = new RepeatYio<UiParticlesManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeParticles();
                parent.removeDraggers();
            }
        };

        repeatSpawn = new RepeatYio<UiParticlesManager>(this, 10) {
            @Override
            public void performAction() {
                parent.spawnParticle();
            }
        };

        repeatDrag = new RepeatYio<UiParticlesManager>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToDrag();
            }
        };
    }


    /**
     * Starts at most one dragger per check.
     */
    void checkToDrag() {
        ArrayList<AbstractPmObjectYio> hook = findOvercrowdedSector();
        if (hook == null) return;
        UiDragger dragger = poolDraggers.getFreshObject();
        dragger.spawn(hook);
    }


    /**
     * Scans column by column and returns the first cell with at least three objects that no
     * dragger owns. The cell's own list object is returned, because ownership is tested by
     * identity.
     */
    private ArrayList<AbstractPmObjectYio> findOvercrowdedSector() {
        ArrayList<AbstractPmObjectYio> sector;
        for (int x = 0; x < posMapYio.width; x++) {
            for (int y = 0; y < posMapYio.height; y++) {
                sector = posMapYio.getSector(x, y);
                if (sector.size() < 3) continue;
                if (isAlreadyDragged(sector)) continue;
                return sector;
            }
        }
        return null;
    }


    /**
     * Compares list identity; a dragger that is still leaving keeps its cell claimed until it is
     * removed.
     */
    private boolean isAlreadyDragged(ArrayList<AbstractPmObjectYio> sector) {
        for (UiDragger dragger : draggers) {
            if (dragger.hook == sector) return true;
        }
        return false;
    }


    /**
     * A spawn is skipped when the random point's cell already holds anything, so the screen fills
     * more slowly as it gets busier. Speed is 0.01% of width × multiplier × a factor in [1, 2):
     * with a width of 1000 and multiplier 1, that is 0.1 to 0.2 per frame. The sprite angle
     * matches the heading.
     */
    void spawnParticle() {
        Random random = YioGdxGame.random;
        tempPoint.x = random.nextFloat() * GraphicsYio.width;
        tempPoint.y = random.nextFloat() * GraphicsYio.height;
        if (posMapYio.getSectorByPosition(tempPoint).size() > 0) return;
        UiParticle particle = poolParticles.getFreshObject();
        particle.position.center.setBy(tempPoint);
        particle.position.radius = GraphicsYio.width * 0.02f;
        float speedValue = GraphicsYio.width * 0.0001f;
        speedValue *= RefreshRateDetector.getInstance().multiplier;
        speedValue *= (random.nextFloat() + 1);
        double angle = Yio.getRandomAngle();
        particle.speed.relocateRadial(speedValue, angle);
        particle.position.setAngle(angle);
        posMapYio.addObject(particle);
    }


    /**
     * The timers act before particles and draggers move in the same frame.
     */
    void move() {
        if (!uiBackgroundManager.isCurrentlyVisible()) return;
        repeatRemove.move();
        repeatSpawn.move();
        repeatDrag.move();
        moveParticles();
        moveDraggers();
    }


    private void moveDraggers() {
        for (UiDragger dragger : draggers) {
            dragger.move();
        }
    }


    void removeDraggers() {
        UiDragger dragger;
        // Iterates backwards so removals don't shift unvisited elements.
        for (int i = draggers.size() - 1; i >= 0; i--) {
            dragger = draggers.get(i);
            if (!dragger.isReadyToBeRemoved()) continue;
            poolDraggers.removeFromExternalList(dragger);
        }
    }


    private void moveParticles() {
        for (UiParticle particle : particles) {
            particle.move();
        }
    }


    void removeParticles() {
        UiParticle particle;
        for (int i = particles.size() - 1; i >= 0; i--) {
            particle = particles.get(i);
            // Removes only particles that have fully left the screen bounds.
            if (particle.isCurrentlyVisible()) continue;
            removeParticle(particle);
        }
    }


    /**
     * Takes the particle out of both the list and the map; draggers also call this when they
     * absorb a particle.
     */
    void removeParticle(UiParticle particle) {
        poolParticles.removeFromExternalList(particle);
        posMapYio.removeObject(particle);
    }


    void render(SpriteBatch batch) {
        for (UiParticle particle : particles) {
            // Particles outside the bounds are not drawn, while draggers and their trains always
            // are.
            if (!particle.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(batch, particle.getAlpha());
            GraphicsYio.drawByCircle(batch, particleTexture, particle.position);
        }

        for (UiDragger dragger : draggers) {
            GraphicsYio.setBatchAlpha(batch, dragger.getAlpha());
            GraphicsYio.drawByCircle(batch, draggerTexture, dragger.position);
            for (UiParticle uiParticle : dragger.train) {
                GraphicsYio.setBatchAlpha(batch, uiParticle.getAlpha());
                GraphicsYio.drawByCircle(batch, particleTexture, uiParticle.position);
            }
        }

        // Restores full alpha so later drawing is unaffected.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderPosMap(SpriteBatch batch) {
        for (int x = 0; x < posMapYio.width; x++) {
            for (int y = 0; y < posMapYio.height; y++) {
                tempRectangle.width = posMapYio.sectorSize;
                tempRectangle.height = posMapYio.sectorSize;
                tempRectangle.x = posMapYio.position.x + x * posMapYio.sectorSize;
                tempRectangle.y = posMapYio.position.y + y * posMapYio.sectorSize;

                // Alpha grows by 0.1 per object, so a cell with ten or more objects is fully
                // opaque.
                GraphicsYio.setBatchAlpha(batch, posMapYio.getSector(x, y).size() * 0.1f);

                GraphicsYio.drawByRectangle(batch, yioGdxGame.gameView.blackPixel, tempRectangle);
            }
        }
    }

}
