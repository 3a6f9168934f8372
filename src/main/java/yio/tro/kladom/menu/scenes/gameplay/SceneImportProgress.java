/*
 * A modal where the player picks mineral types one at a time, pressing add after each pick, until
 * a five-entry code is built; applying it moves campaign progress. The picks live in the code
 * list, which onAppear empties. Each add or clear edits that list and then refreshes the label,
 * which shows the picks and a dash for each free place. Apply has CampaignTransferWorker decrypt
 * the picks to a level and checks that level by encrypting it back. A match transfers progress,
 * tells the campaign scene and closes this one; otherwise a notification reports the wrong code.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.campaign.CampaignTransferWorker;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * Takes a progress code of five mineral types, picked one by one from the icons, and transfers
 * the campaign progress it stands for.
 */
public class SceneImportProgress extends ModalSceneYio {

    /**
     * Size of a full code: add stops at it, and decryption rejects any other count.
     */
    private static final int CODE_LENGTH = 5;
    private ChooseIconElement chooseIconElement;
    private LabelElement codeLabel;
    /**
     * Picks in the order they were added. The list is made once in the constructor, so it lives
     * across appearances and is emptied in onAppear.
     */
    private ArrayList<MType> code;


    public SceneImportProgress() {
        code = new ArrayList<>();
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.45);
        createInternals();
    }


    private void createInternals() {
        chooseIconElement = uiFactory.getChooseIconElement()
                .setParent(defaultPanel)
                .setSize(0.85, 0.2)
                .centerHorizontal()
                .alignTop(0.02);

        codeLabel = uiFactory.getLabelElement()
                .setParent(defaultPanel)
                .setSize(0.01, 0.04)
                .centerHorizontal()
                .alignUnder(previousElement, 0.01)
                .setFont(Fonts.miniFont)
                .setTitle("");

        // Add and clear share the row 0.09 above the panel's bottom, and help and apply share the
        // row at 0.02. The boolean picks the left or right side of each row.
        createButton("add", BackgroundYio.gray, 0.09, true, getAddReaction());
        createButton("clear", BackgroundYio.gray, 0.09, false, getClearReaction());
        createButton("help", BackgroundYio.yellow, 0.02, true, getOpenSceneReaction(Scenes.aboutImportProgress));
        createButton("apply", BackgroundYio.green, 0.02, false, getApplyReaction());
    }


    private void createButton(String key, BackgroundYio backgroundYio, double y, boolean left, Reaction reaction) {
        ButtonYio buttonYio = uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.4, 0.06)
                .alignBottom(y)
                .setBackground(backgroundYio)
                .applyText(key)
                .setReaction(reaction);
        if (left) {
            buttonYio.alignLeft(0.03);
        } else {
            buttonYio.alignRight(0.03);
        }
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Each opening starts from an empty code, so picks from an earlier visit never carry over.
        code.clear();
        updateCodeLabel();
    }


    /**
     * Picks print through their toString, joined by single spaces. With two picks the title holds
     * those two types and then three dashes, and trim drops the trailing space.
     */
    private void updateCodeLabel() {
        StringBuilder builder = new StringBuilder();
        for (MType type : code) {
            builder.append(type).append(" ");
        }
        // Adds one dash for each free place, from the current size up to CODE_LENGTH. With a full
        // code the loop does not run.
        for (int i = code.size(); i < CODE_LENGTH; i++) {
            builder.append("- ");
        }
        codeLabel.setTitle(builder.toString().trim());
    }


    private Reaction getAddReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                MType selectedType = chooseIconElement.getSelectedType();
                // A press with no chosen icon, or with the code already full, does nothing; extra
                // picks never replace earlier ones.
                if (selectedType == null) return;
                if (code.size() >= CODE_LENGTH) return;
                code.add(selectedType);
                updateCodeLabel();
            }
        };
    }


    private Reaction getClearReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                code.clear();
                updateCodeLabel();
            }
        };
    }


    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyCode();
            }
        };
    }


    private void applyCode() {
        int level = decryptEnteredCode();
        if (level < 0) {
            Scenes.notification.show("wrong_progress_code");
            return;
        }

        // Runs only with a verified level. Progress is transferred first, then the campaign scene
        // is told a level was completed, and the scene closes before the success notification
        // shows.
        CampaignManager.getInstance().transferProgress(level);
        Scenes.campaignPro.onLevelMarkedAsCompleted();
        destroy();
        Scenes.notification.show("progress_transferred");
    }


    /**
     * The level of the entered code, or -1 for a wrong one. decrypt gives 0 for a code that matches
     * no level, so the code of the level it gives must be the entered one.
     */
    private int decryptEnteredCode() {
        // A partial code is wrong without asking the worker.
        if (code.size() != CODE_LENGTH) return -1;
        MType[] enteredCode = code.toArray(new MType[0]);
        CampaignTransferWorker worker = CampaignTransferWorker.getInstance();
        int level = worker.decrypt(enteredCode);
        // Arrays.equals compares element by element, so the same types in a different order fail
        // the check and give -1.
        if (!Arrays.equals(worker.encrypt(level), enteredCode)) return -1;
        return level;
    }
}
