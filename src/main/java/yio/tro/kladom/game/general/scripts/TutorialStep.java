package yio.tro.kladom.game.general.scripts;

/**
 * One queued tutorial step: the action runs once the condition is ready.
 */
public class TutorialStep {

    public TmCondition condition;
    public TmAction action;


    public TutorialStep(TmCondition condition, TmAction action) {
        this.condition = condition;
        this.action = action;
    }
}
