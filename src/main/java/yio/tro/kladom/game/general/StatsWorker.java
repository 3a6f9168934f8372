/*
 * Adds one to secondsPlayed every 60 move calls, except in editor mode.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.RepeatYio;

public class StatsWorker {

    ObjectsLayer objectsLayer;
    RepeatYio<StatsWorker> repeatCount;


    public StatsWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        initRepeats();
    }


    private void initRepeats() {
        repeatCount = new RepeatYio<StatsWorker>(this, 60) {
            @Override
            public void performAction() {
                if (objectsLayer.gameController.gameMode == GameMode.editor) return;
                objectsLayer.statisticsData.secondsPlayed++;
            }
        };
    }


    public void move() {
        repeatCount.move();
    }
}
