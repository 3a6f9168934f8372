/*
 * A planned wall segment: a start cell one, a direction and a nominal length. two is the far end
 * actually reachable, and viewPosition is the segment's box for display. Whenever one moves, two
 * and the box are recomputed together.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class LgPlan {

    public Direction direction;
    public int length;
    public Cell one;
    public Cell two;
    public RectangleYio viewPosition;
    LayoutGenerator layoutGenerator;


    public LgPlan(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;

        one = null;
        two = null;
        direction = null;
        length = 0;
        viewPosition = new RectangleYio();
    }


    public void spawn(Cell startCell, Direction direction, int length) {
        one = startCell;
        this.direction = direction;
        this.length = length;
        onPositionChanged();
    }


    public void onPositionChanged(){
        updateTwo();
        updateViewPosition();
    }


    private void updateViewPosition() {
        float x1 = one.position.center.x;
        float y1 = one.position.center.y;
        float x2 = two.position.center.x;
        float y2 = two.position.center.y;

        float minX = Math.min(x1, x2);
        float maxX = Math.max(x1, x2);
        float minY = Math.min(y1, y2);
        float maxY = Math.max(y1, y2);

        viewPosition.set(minX, minY, maxX - minX, maxY - minY);
        viewPosition.increase(0.75 * one.position.radius);
    }


    private void updateTwo() {
        two = one;
        // two advances at most length - 1 cells and stops before the field's end or an inactive
        // cell, so the real span can be shorter than length. For example, length 5 with the cell
        // two steps from one inactive leaves two one step from one.
        for (int i = 0; i < length - 1; i++) {
            Cell nextCell = two.getAdjacentCell(direction);
            if (nextCell == null) break;
            if (!nextCell.active) break;
            two = nextCell;
        }
    }


    void move(Direction direction) {
        Cell moveCell = one.getAdjacentCell(direction);
        // A move into an inactive cell is refused and the plan stays in place; rules retry on
        // later steps.
        if (!moveCell.active) return;
        one = moveCell;
        onPositionChanged();
    }


    public Cell getCloserCell(PointYio relPos) {
        // An exact tie returns two.
        if (one.position.center.distanceTo(relPos) < two.position.center.distanceTo(relPos)) {
            return one;
        } else {
            return two;
        }
    }
}
