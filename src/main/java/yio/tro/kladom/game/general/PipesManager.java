/*
 * Owns every pipe plus the pooled particles and bubbles they produce, and moves all of them each
 * frame. It purges finished particles and bubbles on one timer and, during the winning animation,
 * feeds random minerals to random pipes on another. Pipes are saved as comma-terminated "x y" home
 * cells and rebuilt through addPipe. Bubbles are saved separately and matched back to the pipe on
 * their cell, so decode must run before decodeBubbles.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class PipesManager implements Encodeable {

    ObjectsLayer objectsLayer;
    public ArrayList<Pipe> pipes;
    public ArrayList<PiParticle> particles;
    ObjectPoolYio<PiParticle> poolParticles;
    public ArrayList<PiBubble> bubbles;
    ObjectPoolYio<PiBubble> poolBubbles;
    RepeatYio<PipesManager> repeatRemove;
    RepeatYio<PipesManager> repeatEatEverything;


    public PipesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        pipes = new ArrayList<>();
        particles = new ArrayList<>();
        bubbles = new ArrayList<>();
        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // The purge runs at period 120. The random eating runs at period 4, but only acts during
        // the winning animation.
        repeatRemove = new RepeatYio<PipesManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadParticles();
                parent.removeDeadBubbles();
            }
        };

        repeatEatEverything = new RepeatYio<PipesManager>(this, 4) {
            @Override
            public void performAction() {
                parent.eatRandomMineral();
            }
        };
    }


    private void initPools() {
        // Particles and bubbles enter their lists only through these pools, which are given the
        // public lists.
        poolParticles = new ObjectPoolYio<PiParticle>(particles) {
            @Override
            public PiParticle makeNewObject() {
                return new PiParticle(PipesManager.this);
            }
        };

        poolBubbles = new ObjectPoolYio<PiBubble>(bubbles) {
            @Override
            public PiBubble makeNewObject() {
                return new PiBubble(PipesManager.this);
            }
        };
    }


    public void move() {
        movePipes();
        moveParticles();
        moveBubbles();
        repeatRemove.move();
        repeatEatEverything.move();
    }


    /**
     * Picks one random mineral and one random pipe. pipes must be non-empty here, because
     * Random.nextInt(0) throws.
     */
    private void eatRandomMineral() {
        if (!objectsLayer.finishManager.winningAnimation) return;
        ArrayList<Mineral> minerals = objectsLayer.mineralsManager.minerals;
        if (minerals.size() == 0) return;

        Mineral mineral = minerals.get(YioGdxGame.random.nextInt(minerals.size()));
        Pipe pipe = pipes.get(YioGdxGame.random.nextInt(pipes.size()));
        pipe.doEatMineral(mineral);
    }


    private void moveBubbles() {
        for (PiBubble piBubble : bubbles) {
            piBubble.move();
        }
    }


    /**
     * Goes backwards so removing an entry doesn't skip the one after it.
     */
    void removeDeadBubbles() {
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            PiBubble piBubble = bubbles.get(i);
            if (!piBubble.isReadyToBeRemoved()) continue;
            poolBubbles.removeFromExternalList(piBubble);
        }
    }


    private void moveParticles() {
        for (PiParticle particle : particles) {
            particle.move();
        }
    }


    public void addBubble(Pipe pipe, MData mData) {
        addBubble(pipe, mData.color, mData.type, mData.quantity);
    }


    /**
     * Takes a pooled bubble, spawns it for the pipe and makes it that pipe's current bubble,
     * replacing any earlier reference.
     */
    public void addBubble(Pipe pipe, MColor color, MType type, int quantity) {
        PiBubble piBubble = poolBubbles.getFreshObject();
        piBubble.spawn(pipe, color, type, quantity);
        pipe.setBubble(piBubble);
    }


    void removeDeadParticles() {
        for (int i = particles.size() - 1; i >= 0; i--) {
            PiParticle piParticle = particles.get(i);
            if (!piParticle.isReadyToBeRemoved()) continue;
            poolParticles.removeFromExternalList(piParticle);
        }
    }


    /**
     * Finished particles stay in the list until the next purge, so they are skipped rather than
     * counted as alive.
     */
    public boolean areThereAnyParticlesAlive() {
        for (PiParticle piParticle : particles) {
            if (piParticle.isReadyToBeRemoved()) continue;
            return true;
        }

        return false;
    }


    private void movePipes() {
        for (Pipe pipe : pipes) {
            pipe.move();
        }
    }


    /**
     * A pipe counts as satisfied once its bubble is cleared. With no pipes at all, the result is
     * true.
     */
    public boolean areAllPipesSatisfied() {
        for (Pipe pipe : pipes) {
            if (pipe.bubble != null) return false;
        }

        return true;
    }


    /**
     * "-" stands for no bubbles. Otherwise every entry is followed by a comma, including the last.
     */
    public String encodeBubbles() {
        if (bubbles.size() == 0) {
            return "-";
        }

        StringBuilder builder = new StringBuilder();

        for (PiBubble bubble : bubbles) {
            builder.append(bubble.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    /**
     * Clears existing bubbles first, and a source under 3 characters, such as "-", means none.
     * Each entry reads "x@y@mineral data". Entries with fewer fields or zero quantity are skipped,
     * and x and y index the cell field directly.
     */
    public void decodeBubbles(String source) {
        poolBubbles.clearExternalList();
        if (source.length() < 3) return;
        String[] parts = source.split(",");

        for (String part : parts) {
            String[] split = part.split("@");
            if (split.length < 3) continue;

            int x = Integer.valueOf(split[0]);
            int y = Integer.valueOf(split[1]);
            MData mData = new MData();
            mData.decode(split[2]);
            if (mData.quantity == 0) continue;

            Cell cell = objectsLayer.cellField.array[x][y];
            Pipe targetPipe = objectsLayer.pipesManager.getPipe(cell);

            addBubble(targetPipe, mData);
        }
    }


    @Override
    public String encode() {
        if (pipes.size() == 0) {
            return "-";
        }

        StringBuilder builder = new StringBuilder();

        for (Pipe pipe : pipes) {
            builder.append(pipe.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    /**
     * Rebuilds pipes from "x y," entries. String.split drops the trailing empty piece, and "-" is
     * rejected by the length check.
     */
    public void decode(String source) {
        pipes.clear();
        if (source.length() < 3) return;
        String[] parts = source.split(",");

        for (String part : parts) {
            if (part.length() < 3) continue;
            String[] split = part.split(" ");
            if (split.length < 2) continue;
            int x = Integer.valueOf(split[0]);
            int y = Integer.valueOf(split[1]);

            Cell cell = objectsLayer.cellField.array[x][y];
            addPipe(cell);
        }
    }


    void doSpawnParticle(Mineral mineral, Pipe pipe) {
        PiParticle piParticle = poolParticles.getFreshObject();
        piParticle.spawn(mineral, pipe);
    }


    /**
     * Matches by identity and returns the first pipe homed on the cell, or null.
     */
    public Pipe getPipe(Cell cell) {
        for (Pipe pipe : pipes) {
            if (pipe.homeCell == cell) {
                return pipe;
            }
        }

        return null;
    }


    /**
     * spawn runs before the pipe is listed, so movePipes never sees a pipe without direction or
     * scope.
     */
    public void addPipe(Cell cell) {
        Pipe pipe = new Pipe(this);
        pipe.spawn(cell);
        pipes.add(pipe);
    }


    public void removePipe(Cell cell) {
        Pipe pipe = getPipe(cell);
        pipes.remove(pipe);
    }
}
