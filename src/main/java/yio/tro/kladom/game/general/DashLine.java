/*
 * A pooled dash of the path preview; DashManager sets its middle and uses previousDistance to
 * notice when the selected unit has passed it.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.LineYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class DashLine implements ReusableYio {

    DashManager dashManager;
    public LineYio line;
    public PointYio middle;
    float previousDistance;


    public DashLine(DashManager dashManager) {
        this.dashManager = dashManager;

        line = new LineYio();
        middle = new PointYio();
    }


    @Override
    public void reset() {
        line.reset();
        middle.reset();
        // A huge starting value, so the first distance check always stores a real distance.
        previousDistance = GraphicsYio.height * 9999;
    }


    void move() {

    }
}
