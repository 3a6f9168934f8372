/*
 * Runs an endless animation of coloured balls that grow from the screen centre. A spawn repeat
 * adds a pooled ball at a steady rate and links the previous ball to it. The removal repeat drops
 * the oldest ball once the next one has finished growing. Each new ball avoids the previous ball's
 * colour and that colour's paired colour. A shadow and border are captured at the oldest ball once
 * it is full size. The element ignores all touches.
 */
package yio.tro.kladom.menu.elements.easter_egg;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class EasterEggElement extends InterfaceElement<EasterEggElement>{


    public ArrayList<EeBall> balls;
    /**
     * inertia appears twice, so it is picked half the time, while material and approach each get a
     * quarter.
     */
    MovementType[] movementTypes;
    RepeatYio<EasterEggElement> repeatSpawn;
    RepeatYio<EasterEggElement> repeatRemove;
    ObjectPoolYio<EeBall> poolBalls;
    public CircleYio shadowPosition, borderPosition;
    public FactorYio shadowFactor;


    public EasterEggElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        balls = new ArrayList<>();
        shadowPosition = new CircleYio();
        shadowFactor = new FactorYio();
        borderPosition = new CircleYio();

        initMovementTypes();
        initRepeats();
        initPools();
    }


    private void initMovementTypes() {
        movementTypes = new MovementType[4];
        movementTypes[0] = MovementType.material;
        movementTypes[1] = MovementType.inertia;
        movementTypes[2] = MovementType.inertia;
        movementTypes[3] = MovementType.approach;
    }


    private void initRepeats() {
        // Spawn and removal run on separate repeats with period arguments 20 and 120, so several
        // balls appear between cleanups.
        repeatSpawn = new RepeatYio<EasterEggElement>(this, 20) {
            @Override
            public void performAction() {
                parent.spawnNewBall();
            }
        };

        repeatRemove = new RepeatYio<EasterEggElement>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadBalls();
            }
        };
    }


    private void initPools() {
        // The pool works over balls. spawnNewBall relies on the fresh ball being the last entry in
        // that list.
        poolBalls = new ObjectPoolYio<EeBall>(balls) {
            @Override
            public EeBall makeNewObject() {
                return new EeBall();
            }
        };
    }


    @Override
    protected EasterEggElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        repeatSpawn.move();
        repeatRemove.move();
        moveBalls();
        moveShadow();
    }


    private void moveShadow() {
        shadowFactor.move();
        checkToLaunchShadowFactor();
    }


    private void checkToLaunchShadowFactor() {
        // Acts only while the shadow isn't appearing. Once the oldest ball's value reaches 1, it
        // snapshots that ball's circle for the border, and the same circle dropped by 1% of screen
        // height for the shadow.
        if (shadowFactor.isInAppearState()) return;
        if (balls.size() == 0) return;
        EeBall currentBall = balls.get(0);
        if (currentBall.factorYio.getValue() < 1) return;
        shadowFactor.appear(MovementType.approach, 0.33);
        shadowPosition.setBy(currentBall.position);
        shadowPosition.center.y -= 0.01f * GraphicsYio.height;
        borderPosition.setBy(currentBall.position);
    }


    private void removeDeadBalls() {
        while (checkToRemoveFirstBall());
    }


    /**
     * Drops the oldest ball only when a second ball exists and has finished growing. The loop in
     * removeDeadBalls repeats this until the check fails.
     */
    private boolean checkToRemoveFirstBall() {
        if (balls.size() < 2) return false;
        if (balls.get(1).factorYio.getProgress() < 1) return false;
        balls.remove(0);
        return true;
    }


    private void spawnNewBall() {
        EeBall eeBall = poolBalls.getFreshObject();
        eeBall.position.center.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
        // Each ball grows from the screen centre with a randomly chosen movement type.
        eeBall.factorYio.appear(getRandomMovementType(), 0.4);
        eeBall.color = getColorForNewBall();
        // Links the ball just before the new one to it. EeBall.move then keeps that older ball
        // larger than the new one.
        if (balls.size() > 1) {
            balls.get(balls.size() - 2).nextBall = eeBall;
        }
    }


    /**
     * Retries random colours until one differs from both forbidden colours. For the first ball
     * both are null and any colour passes; for example, after a cyan ball, cyan and green are
     * rejected.
     */
    private EeColor getColorForNewBall() {
        EeColor forbiddenColor = getForbiddenColor();
        EeColor secondForbiddenColor = getSecondForbiddenColor(forbiddenColor);
        while (true) {
            EeColor randomColor = getRandomColor();
            if (randomColor == forbiddenColor) continue;
            if (randomColor == secondForbiddenColor) continue;
            return randomColor;
        }
    }


    /**
     * Pairs similar colours: purple maps to cyan, yellow and cyan map to green, and green maps to
     * cyan. Any other colour has no second restriction.
     */
    private EeColor getSecondForbiddenColor(EeColor eeColor) {
        if (eeColor == null) return null;
        switch (eeColor) {
            default:
                return null;
            case purple:
                return EeColor.cyan;
            case yellow:
                return EeColor.green;
            case cyan:
                return EeColor.green;
            case green:
                return EeColor.cyan;
        }
    }


    private EeColor getForbiddenColor() {
        EeColor forbiddenColor = null;
        if (balls.size() > 1) {
            // Called after the fresh ball is already in the list, so size-2 is the previous ball.
            forbiddenColor = balls.get(balls.size() - 2).color;
        }
        return forbiddenColor;
    }


    private EeColor getRandomColor() {
        return EeColor.values()[YioGdxGame.random.nextInt(EeColor.values().length)];
    }


    private MovementType getRandomMovementType() {
        return movementTypes[YioGdxGame.random.nextInt(movementTypes.length)];
    }


    private void moveBalls() {
        // Moves newest to oldest, so each ball's nextBall already has this frame's value when the
        // older ball reads it.
        for (int i = balls.size() - 1; i >= 0; i--) {
            balls.get(i).move();
        }
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEasterEggElement;
    }
}
