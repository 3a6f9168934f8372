/*
 * A pooled animated particle that moves from a start circle to a finish circle as roadFactor
 * advances, fading out through alphaFactor. ParticlesManager takes one from its pool, calls
 * startMoving and then setType, and then calls move on it each frame. Each move advances the
 * factors, recomputes position by interpolation, and then decides whether to start the delay and
 * the fade. The manager removes the particle once isReadyToBeRemoved holds. isCurrentlyVisible
 * checks the alpha, the camera frame and the cells around the particle.
 */
package yio.tro.kladom.game.general.particles;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class Particle implements ReusableYio{


    ParticlesManager particlesManager;
    public CircleYio position;
    public ColorYio color;
    public Cell currentCell;
    public PaType type;
    CircleYio start;
    CircleYio finish;
    /**
     * Progress along the path; the code treats value 1 as arrival.
     */
    FactorYio roadFactor;
    FactorYio delayFactor;
    /**
     * Opacity, also read by updateRadius so that circles swell while they fade.
     */
    FactorYio alphaFactor;


    public Particle(ParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        start = new CircleYio();
        finish = new CircleYio();
        roadFactor = new FactorYio();
        delayFactor = new FactorYio();
        alphaFactor = new FactorYio();

        // The constructor reuses reset so that a new particle starts in the same state as a
        // recycled one.
        reset();
    }


    @Override
    public void reset() {
        color = null;
        type = null;
        position.reset();
        start.reset();
        finish.reset();
        roadFactor.reset();
        delayFactor.reset();
        alphaFactor.reset();
        // A reused particle begins fading in right away, before startMoving is called.
        alphaFactor.appear(MovementType.approach, 7);
        currentCell = null;
    }


    void move(){
        // currentCell is refreshed only when roadFactor.move() reports true, which saves a cell
        // lookup on other frames.
        if (roadFactor.move()){
            updateCurrentCell();
        }
        delayFactor.move();
        alphaFactor.move();

        // The factors are advanced first, so the position and both checks below see this frame's
        // values.
        updatePosition();
        checkToStartDelay();
        checkToFadeOut();
    }


    private void updateCurrentCell() {
        currentCell = particlesManager.objectsLayer.cellField.getCellByPoint(position.center);
    }


    public boolean isCurrentlyVisible(){
        if (alphaFactor.getValue() == 0) return false;
        if (!particlesManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(position)) return false;
        if (currentCell == null) return false;

        // When the particle lies wholly inside one cell, that cell alone decides: it must be
        // active and hold no mineral.
        if (isFullyInsideCurrentCell()){
            return currentCell.active && !currentCell.hasMineral();
        }

        // particle overlaps cell border: hide it if it touches an inactive neighbour
        for (Cell cell : currentCell.adjacentCells) {
            // A missing neighbour, such as at the field edge, hides an overlapping particle.
            if (cell == null) return false;
            if (intersects(cell)){
                if (!cell.active) return false;
            }
        }

        return true;
    }


    private boolean intersects(Cell cell) {
        // This is a bounding-square test, not a true circle distance. Example: dx = 10 with radii
        // 4 and 5 gives 10 > 9, so they do not intersect.
        if (Math.abs((position.center.x - cell.position.center.x)) > cell.position.radius + position.radius) return false;
        if (Math.abs((position.center.y - cell.position.center.y)) > cell.position.radius + position.radius) return false;
        return true;
    }


    private boolean isFullyInsideCurrentCell() {
        // The limit is the cell radius minus the particle radius. When the particle is larger than
        // the cell, the limit is negative and this always returns false.
        if (Math.abs((position.center.x - currentCell.position.center.x)) > currentCell.position.radius - position.radius) return false;
        if (Math.abs((position.center.y - currentCell.position.center.y)) > currentCell.position.radius - position.radius) return false;
        return true;
    }


    private void checkToStartDelay() {
        if (roadFactor.getValue() < 1) return;
        if (delayFactor.isInAppearState()) return;
        // The delay starts only once, on arrival, with a random speed in [0.3, 10.3).
        delayFactor.appear(MovementType.simple, YioGdxGame.random.nextDouble() * 10 + 0.3);
    }


    private void checkToFadeOut() {
        // Fading starts once 20% of the path is covered, with a random speed in [0.4, 0.9).
        if (roadFactor.getValue() < 0.2) return;
        if (alphaFactor.isInDestroyState()) return;
        alphaFactor.destroy(MovementType.lighty, YioGdxGame.random.nextDouble() * 0.5 + 0.4);
    }


    private void updatePosition(){
        position.setBy(start);
        // This is linear interpolation. Example: start x 0, finish x 100 and road 0.25 give x 25.
        position.center.x += roadFactor.getValue() * (finish.center.x - start.center.x);
        position.center.y += roadFactor.getValue() * (finish.center.y - start.center.y);
        updateRadius();
    }


    private void updateRadius() {
        if (type == null){
            position.radius = start.radius;
            return;
        }
        switch (type){
            case stroke_black:
                position.radius += roadFactor.getValue() * (finish.radius - start.radius);
                break;
            default:
                // Circles also grow as they fade. Example: start radius 10, finish radius 6, road
                // 1 and alpha 0.5 give 10 − 4 + 3 = 9.
                position.radius += roadFactor.getValue() * (finish.radius - start.radius) + (1 - alphaFactor.getValue()) * finish.radius;
                break;
        }
    }


    public float getAlpha(){
        return alphaFactor.getValue();
    }


    boolean isReadyToBeRemoved(){
        return roadFactor.getValue() == 1 && alphaFactor.getValue() == 0;
    }


    public void startMoving(CircleYio start, CircleYio finish, double time) {
        this.start.setBy(start);
        this.finish.setBy(finish);
        roadFactor.reset();
        // The factor is reset first, so a particle restarted mid-flight begins again from the
        // start circle.
        roadFactor.appear(MovementType.approach, time * 0.5);
        updatePosition();
    }


    public void setColor(ColorYio color) {
        this.color = color;
    }


    /**
     * Only stroke_black counts as a stroke.
     */
    public boolean isStroke(PaType type){
        switch (type){
            case stroke_black:
                return true;
            default:
                return false;
        }
    }


    public void setType(PaType type) {
        this.type = type;
        if (isStroke(type)){
            // This must follow startMoving because it reads both centres. The doubled radii reach
            // position only on the next updatePosition.
            start.setAngle(start.center.angleTo(finish.center));
            start.radius *= 2;
            finish.radius *= 2;
        }
    }
}
