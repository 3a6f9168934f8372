/*
 * Spawns and steps the game's particle effects: explosions, wind strokes and dust from eaten
 * minerals. Each spawn method builds a path in the shared scratch circles tStart and tFinish,
 * takes a particle from a pool built over the particles list, and calls startMoving and then
 * setType. move steps every particle each frame, and the repeat with period 120 periodically hands
 * finished particles back through the pool. Every spawn method returns at once when the particles
 * setting is off.
 */
package yio.tro.kladom.game.general.particles;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class ParticlesManager {

    ObjectsLayer objectsLayer;
    ObjectPoolYio<Particle> poolParticles;
    public ArrayList<Particle> particles;
    RepeatYio<ParticlesManager> repeatRemoveDead;
    /**
     * These are scratch circles reused by every spawn call, so their contents are only meaningful
     * during a single call.
     */
    CircleYio tStart;
    CircleYio tFinish;
    PointYio tempPoint;


    public ParticlesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        particles = new ArrayList<>();
        tStart = new CircleYio();
        tFinish = new CircleYio();
        tempPoint = new PointYio();

        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // Removal is batched through this repeat with argument 120 rather than checked on every
        // move.
        repeatRemoveDead = new RepeatYio<ParticlesManager>(this, 120) {
            @Override
            public void performAction() {
                parent.checkToRemoveParticles();
            }
        };
    }


    private void initPools() {
        // The pool is built over the particles list, so fresh objects end up in the list that move
        // iterates.
        poolParticles = new ObjectPoolYio<Particle>(particles) {
            @Override
            public Particle makeNewObject() {
                return new Particle(ParticlesManager.this);
            }
        };
    }


    public void move() {
        moveParticles();
        repeatRemoveDead.move();
    }


    public void spawnExplosion(PointYio point) {
        if (!SettingsManager.getInstance().particles) return;
        // Example: a screen width of 1000 gives a radius of 10, varied by ±25% for each particle.
        float startRadius = GraphicsYio.width * 0.01f;
        for (int i = 0; i < 50; i++) {
            tStart.center.setBy(point);
            tStart.setRadius(startRadius * (1 + getRandomTwoSideMultiplier() * 0.25));
            tFinish.setBy(tStart);
            double angle = Yio.getRandomAngle();
            // Each particle flies 5 to 7.5 start radii in a random direction and shrinks to 40–60%
            // of its start radius.
            tFinish.center.relocateRadial(5 * (1 + getRandom().nextDouble() * 0.5) * tStart.radius,  angle);
            tFinish.radius *= (0.6 - getRandom().nextDouble() * 0.2);

            Particle particle = poolParticles.getFreshObject();
            particle.startMoving(tStart, tFinish, 3 + getRandom().nextDouble() * 0.7);
            particle.setType(getTypeForSplash());
        }
    }


    public void spawnWindStroke(PointYio position, double angle) {
        if (!SettingsManager.getInstance().particles) return;
        tStart.radius = GraphicsYio.width * 0.008f;
        tStart.center.setBy(position);
        tFinish.setBy(tStart);
        // The stroke travels from 0 to 2 start radii along the given angle.
        tFinish.center.relocateRadial(getRandom().nextDouble() * 2 * tStart.radius, angle);
        tFinish.radius *= 0.66f;

        Particle particle = poolParticles.getFreshObject();
        particle.startMoving(tStart, tFinish, 0.5 + getRandom().nextDouble() * 0.35);
        particle.position.setAngle(angle);
        // setType comes last, so the stroke sets its start angle and doubles its radii only after
        // the path is stored.
        particle.setType(PaType.stroke_black);
    }


    public void onMineralEaten(Mineral mineral) {
        // A static mineral scatters dust from its cell's edge, 20 particles. A dynamic one sends
        // 15 single dust particles from its drawn position.
        if (!mineral.dynamic){
            spawnDust(mineral.cell);
            return;
        }

        for (int i = 0; i < 15; i++) {
            spawnDust(mineral.viewPosition.center);
        }
    }


    public void spawnDust(Cell cell) {
        if (!SettingsManager.getInstance().particles) return;
        float startRadius = cell.position.radius * 0.08f;
        // Each particle starts on a random point of the cell's edge and flies outward from the
        // cell centre, with ±0.04 radians of jitter, for 1.2 to 1.8 of its start radius.
        for (int i = 0; i < 20; i++) {
            randomizeTempPointByCellBounds(cell);
            tStart.center.setBy(tempPoint);
            // The multiplier ranges over 1 ± 1.25, so dust sizes vary widely.
            tStart.setRadius(startRadius * (1 + getRandomTwoSideMultiplier() * 1.25));
            tFinish.setBy(tStart);
            double angle = cell.position.center.angleTo(tempPoint);
            angle += (getRandom().nextFloat() * 2 - 1) * 0.04;
            double radius = 1.2 * (1 + getRandom().nextDouble() * 0.5) * tStart.radius;
            tFinish.center.relocateRadial(radius, angle);
            tFinish.radius *= (0.6 - getRandom().nextDouble() * 0.2);

            Particle particle = poolParticles.getFreshObject();
            particle.startMoving(tStart, tFinish, 1.5 + getRandom().nextDouble() * 0.35);
            particle.setType(getTypeForDust());
        }
    }


    public void spawnDust(PointYio point) {
        if (!SettingsManager.getInstance().particles) return;
        float startRadius = GraphicsYio.width * 0.0036000002f;
        tStart.center.setBy(point);
        tStart.setRadius(startRadius * (1 + getRandomTwoSideMultiplier() * 1.25));
        tFinish.setBy(tStart);
        double angle = Yio.getRandomAngle();
        double radius = 1.2 * (1 + getRandom().nextDouble() * 0.5) * tStart.radius;
        tFinish.center.relocateRadial(radius, angle);
        tFinish.radius *= (0.6 - getRandom().nextDouble() * 0.2);

        Particle particle = poolParticles.getFreshObject();
        particle.startMoving(tStart, tFinish, 1.5 + getRandom().nextDouble() * 0.35);
        particle.setType(getTypeForDust());
    }


    private PaType getTypeForDust() {
        float p = getRandom().nextFloat();
        // The split is 70% dark gray, 15% black and 15% light gray.
        if (p < 0.7f) return PaType.circle_dark_gray;
        if (p < 0.85f) return PaType.circle_black;
        return PaType.circle_light_gray;
    }


    private void randomizeTempPointByCellBounds(Cell cell) {
        tempPoint.setBy(cell.position.center);
        // The cell's centre is moved out by one radius toward a random direction, and then shifted
        // by up to ±radius at a right angle to it.
        double angle = DirectionWorker.getAngle(DirectionWorker.getRandomDirection());
        tempPoint.relocateRadial(cell.position.radius, angle);
        // shift along the chosen cell side
        tempPoint.relocateRadial((getRandom().nextFloat() * 2 - 1) * cell.position.radius, angle + Math.PI / 2);
    }


    private PaType getTypeForSplash() {
        // About a quarter of explosion particles are strokes; the rest are dark gray circles.
        if (getRandom().nextDouble() < 0.25) return PaType.stroke_black;
        return PaType.circle_dark_gray;
    }


    private float getRandomTwoSideMultiplier() {
        // The result lies in [-1, 1).
        return getRandom().nextFloat() * 2 - 1;
    }


    private void checkToRemoveParticles() {
        // The loop walks backwards so that removing an entry does not skip the one after it.
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle particle = particles.get(i);
            if (particle.isReadyToBeRemoved()) {
                poolParticles.removeFromExternalList(particle);
            }
        }
    }


    private void moveParticles(){
        // The particles list must not change while this for-each loop runs, or the ArrayList
        // iterator throws.
        for (Particle particle : particles) {
            particle.move();
        }
    }


    private Random getRandom() {
        // All randomness comes from the game's shared Random.
        return YioGdxGame.random;
    }


    public void onEndCreation() {

    }
}
