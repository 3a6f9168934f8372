/*
 * Base for the effect of a tutorial step: the manager is injected after construction, and
 * subclasses do their work in apply.
 */
package yio.tro.kladom.game.general.scripts;

public abstract class TmAction {

    TutorialManager tutorialManager;


    public TmAction() {
        tutorialManager = null;
    }


    public void setTutorialManager(TutorialManager tutorialManager) {
        this.tutorialManager = tutorialManager;
    }


    public abstract void apply();
}
