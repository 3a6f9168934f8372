/*
 * Shows a floating text notice above a unit when it has a problem it cannot resolve on its own,
 * and hides it once the problem is gone. Each move() advances the appear factor and lets the
 * repeat helper run checkToAppear. It then fades the notice out if every problem check passes, and
 * lays out the title, padded bounds and arrow from the unit's view circle and the current appear
 * value. Problems are read from the unit's brain commands and its walking and stuck components.
 * The stuck case also clears the brain's command list.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class MessageComponent {

    /**
     * Drives visibility and the slide-in offset; its appear state marks whether a notice is
     * currently shown.
     */
    public FactorYio appearFactor;
    Unit unit;
    public RenderableTextYio title;
    public RectangleYio incBounds;
    public CircleYio arrowPosition;
    RepeatYio<MessageComponent> repeatAppear;


    public MessageComponent(Unit unit) {
        this.unit = unit;

        appearFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        incBounds = new RectangleYio();
        arrowPosition = new CircleYio();

        initRepeats();
    }


    private void initRepeats() {
        // Runs checkToAppear through the repeat helper with a period argument of 15 instead of on
        // every move, so the neighbour scans and the stuck wave run less often.
        repeatAppear = new RepeatYio<MessageComponent>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToAppear();
            }
        };
    }


    void move() {
        appearFactor.move();
        repeatAppear.move();
        checkToDestroy();
        updateTitlePosition();
        updateIncBounds();
        updateArrowPosition();
    }


    private void checkToDestroy() {
        // Only a visible notice can be dismissed, and only once none of the three problem checks
        // fires.
        if (!appearFactor.isInAppearState()) return;

        if (!areAllProblemsSolved()) return;

        appearFactor.destroy(MovementType.lighty, 6);
    }


    private void updateArrowPosition() {
        arrowPosition.radius = unit.viewPosition.radius;
        arrowPosition.center.x = unit.viewPosition.center.x;
        // The arrow sits 1.2 unit radii below the title's lower edge, uses the unit's radius and
        // is set to angle -π/2, between the title and the unit.
        arrowPosition.center.y = title.position.y - title.height - 1.2f * arrowPosition.radius;
        arrowPosition.angle = -0.5 * Math.PI;
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // Padding scales with screen width, e.g. a 1000-wide screen grows the title bounds by 15.
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    private void updateTitlePosition() {
        CircleYio viewPosition = unit.viewPosition;
        title.position.x = viewPosition.center.x - 3 * viewPosition.radius;
        // The title starts 3 radii lower and rises as the factor grows, e.g. r = 10 gives center.y
        // + 20 + height at value 0 and center.y + 50 + height at value 1.
        title.position.y = viewPosition.center.y + 5 * viewPosition.radius + title.height -
                (1 - appearFactor.getValue()) * 3 * viewPosition.radius;
        title.updateBounds();
    }


    private void checkToAppear() {
        // A shown notice is never replaced; checks run in the order take, stuck, drop, and the
        // first that fires wins.
        if (appearFactor.isInAppearState()) return;

        if (detectUnableToTakeProblem()) {
            doAppear("unable_to_take");
            return;
        }

        if (detectStuckProblem()) {
            doAppear("stuck");
            // The stuck case also wipes the unit's queued commands, so the brain has to plan
            // again.
            unit.brainComponent.clear();
            return;
        }

        if (detectUnableToDropProblem()) {
            doAppear("unable_to_drop");
            return;
        }
    }


    /**
     * Restarts the appear animation and loads the localized text for the key; metrics are
     * refreshed so title.height is valid for the next layout pass.
     */
    void doAppear(String stringKey) {
        appearFactor.appear(MovementType.soft_big_rubber_band, 3);
        title.setString(LanguagesManager.getInstance().getString(stringKey));
        title.updateMetrics();
    }


    private boolean areAllProblemsSolved() {
        if (detectUnableToTakeProblem()) return false;
        if (detectUnableToDropProblem()) return false;
        if (detectStuckProblem()) return false;
        return true;
    }


    /**
     * Fires only when the first queued command is a drop, the unit has stopped travelling, and
     * every neighbour of the drop target counts as a static obstacle.
     */
    private boolean detectUnableToDropProblem() {
        ArrayList<Command> commands = unit.brainComponent.commands;
        if (commands.size() == 0) return false;

        Command command = commands.get(0);
        if (command.type != CommandType.drop) return false;

        if (unit.walkingComponent.isInTravel()) return false;

        Cell cell = command.targetCell;
        if (!isCellSurroundedByStaticObstacles(cell)) return false;

        return true;
    }


    private boolean detectStuckProblem() {
        return unit.stuckComponent.check();
    }


    /**
     * Same test as the drop check, but for a take command.
     */
    private boolean detectUnableToTakeProblem() {
        ArrayList<Command> commands = unit.brainComponent.commands;
        if (commands.size() == 0) return false;

        Command command = commands.get(0);
        if (command.type != CommandType.take) return false;

        if (unit.walkingComponent.isInTravel()) return false;

        Cell cell = command.targetCell;
        if (!isCellSurroundedByStaticObstacles(cell)) return false;

        return true;
    }


    private boolean isCellSurroundedByStaticObstacles(Cell cell) {
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!isStaticObstacle(adjacentCell)) return false;
        }

        return true;
    }


    /**
     * Null neighbours, inactive cells, non-dynamic minerals and black-marked cells all count as
     * blocking; a dynamic mineral does not.
     */
    private boolean isStaticObstacle(Cell cell) {
        if (cell == null) return true;
        if (!cell.active) return true;

        if (cell.hasMineral() && !cell.mineral.dynamic) return true;

        if (cell.hasBlackMark()) return true;

        return false;
    }

}
