/*
 * Base for the gate of a tutorial step: the manager is injected after construction, and isReady
 * decides whether the step may run.
 */
package yio.tro.kladom.game.general.scripts;

public abstract class TmCondition {

    TutorialManager tutorialManager;


    public TmCondition() {
        tutorialManager = null;
    }


    public void setTutorialManager(TutorialManager tutorialManager) {
        this.tutorialManager = tutorialManager;
    }


    public abstract boolean isReady();
}
