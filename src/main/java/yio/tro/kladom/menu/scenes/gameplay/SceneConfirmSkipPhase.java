/*
 * Asks the player to confirm skipping the current phase, using the "confirm_skip_phase" question
 * key. Both answers close the dialog. Only yes then asks the phases manager to skip, after the
 * dialog is destroyed.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.AbstractConfirmationScene;

public class SceneConfirmSkipPhase extends AbstractConfirmationScene{
    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                getObjectsLayer().phasesManager.onPlayerRequestedToSkipPhase();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "confirm_skip_phase";
    }
}
