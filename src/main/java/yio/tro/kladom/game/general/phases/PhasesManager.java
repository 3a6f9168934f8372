/*
 * Runs a level's sequence of phases: a queue in phases plus the active currentPhase. Outside the
 * editor, move ticks the current phase and, through a RepeatYio, checks whether it has finished;
 * if so the next queued phase is popped and started. Starting sets the countdown from the
 * time-factored duration, updates the UI and hints, and then queues entry plans for receiving or
 * puts bubbles on randomly chosen pipes for delivery. encode and decode save the current phase and
 * the queue as one comma-separated string, and decode runs PhasesChecker on the result.
 */
package yio.tro.kladom.game.general.phases;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.phases.scenarist.PhaseScenarist;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RepeatYio;

public class PhasesManager implements Encodeable {

    public ArrayList<Phase> phases;
    public Phase currentPhase;
    public ObjectsLayer objectsLayer;
    public PhaseScenarist scenarist;
    public PhasesChecker checker;
    /**
     * Creation time in milliseconds, used only to hold off autosaves during the first second.
     */
    long launchTime;
    RepeatYio<PhasesManager> repeatNextPhase;
    private ArrayList<Pipe> tempPipeList;


    public PhasesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        phases = new ArrayList<>();
        currentPhase = null;
        tempPipeList = new ArrayList<>();
        scenarist = new PhaseScenarist(this);
        checker = new PhasesChecker(this);
        launchTime = System.currentTimeMillis();

        initRepeats();
    }


    private void initRepeats() {
        // Built with this manager as parent and an argument of 15; its action runs
        // checkToStartNextPhase, so phase switches happen only through this repeat.
        repeatNextPhase = new RepeatYio<PhasesManager>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToStartNextPhase();
            }
        };
    }


    public void move() {
        // In the editor phases neither tick nor advance, so the edited schedule stays as it is.
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;

        moveCurrentPhase();

        repeatNextPhase.move();
    }


    private void checkToStartNextPhase() {
        if (phases.size() == 0) return;

        // With no current phase, as at level start, the first queued phase starts at once; with an
        // empty queue the last phase stays current.
        if (currentPhase == null || currentPhase.isFinished()) {
            doStartNextPhase();
        }
    }


    private void doStartNextPhase() {
        if (phases.size() == 0) return;

        // The old phase is handled before currentPhase is replaced, so autosave sees the phase
        // that just ended.
        onPhaseEnded(currentPhase);
        currentPhase = phases.get(0);
        phases.remove(0);
        onPhaseStarted();
    }


    /**
     * Outside the editor this only prints a warning and still removes the phase.
     */
    public void removePhaseManually(Phase phase) {
        if (objectsLayer.gameController.gameMode != GameMode.editor) {
            System.out.println("PhasesManager.removePhaseManually: problem");
        }
        phases.remove(phase);
    }


    public void clearManually() {
        if (objectsLayer.gameController.gameMode != GameMode.editor) {
            System.out.println("PhasesManager.clearManually: problem");
        }
        phases.clear();
    }


    private void onPhaseEnded(Phase phase) {
        if (phase == null) return;

        checkForAutosave(phase);
    }


    private void checkForAutosave(Phase phase) {
        if (objectsLayer.gameController.gameMode == GameMode.tutorial) return;
        if (phase.type != PhaseType.delivery && phase.type != PhaseType.reshuffle) return;
        // Phases ending within one second of this manager's creation trigger no autosave.
        if (System.currentTimeMillis() < launchTime + 1000) return;

        objectsLayer.gameController.savesManager.applyAutosave();
    }


    @Override
    public String encode() {
        // The current phase is written first, so decode can take the first piece back as current;
        // each phase is followed by a comma.
        if (phases.size() == 0 && currentPhase == null) return "-";

        StringBuilder builder = new StringBuilder();
        if (currentPhase != null) {
            builder.append(currentPhase.encode());
            builder.append(",");
        }

        for (Phase phase : phases) {
            builder.append(phase.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    public void decode(String source) {
        phases.clear();
        if (source.length() < 3) return;

        String[] pieces = source.split(",");
        boolean firstNotFound = true;
        for (String piece : pieces) {
            Phase phase = new Phase(this);
            phase.decode(piece);
            // Only the first piece can become current, and only if it is not receiving; a
            // receiving first piece stays in the queue and currentPhase is left unchanged.
            if (firstNotFound) {
                if (phase.type != PhaseType.receiving) {
                    currentPhase = phase;
                    firstNotFound = false;
                    continue;
                }
                firstNotFound = false;
            }
            phases.add(phase);
        }

        // An invalid schedule is only reported on the console; the decoded phases are still kept.
        if (!checker.apply()) System.out.println("PhasesManager.decode: phases are invalid");
    }


    public void setPhaseManually(PhaseType type) {
        // The 60-second countDown is replaced in onPhaseStarted by the time-factored duration; the
        // queue is left as it is and the replaced phase gets no onPhaseEnded.
        currentPhase = new Phase(this);
        currentPhase.durationInSeconds = 60;
        currentPhase.countDown = currentPhase.durationInSeconds;
        currentPhase.type = type;
        onPhaseStarted();
    }


    private void onPhaseStarted() {
        System.out.println("PhasesManager.onPhaseStarted: " + currentPhase);

        SoundManager.playSound(SoundType.phase_start);

        // The countdown always starts from the time-factored duration, not from the saved or raw
        // value.
        currentPhase.countDown = currentPhase.getMultipliedDuration();
        notifyUIAboutPhaseStart();
        checkToShowSortingPhaseHint();
        // This runs before the delivery case below adds this phase's bubbles, so it sees the pipes
        // as earlier phases left them.
        checkForLossOnDelivery();

        switch (currentPhase.type) {
            default:
                System.out.println("PhasesManager.onPhaseStarted: action not specified");
                break;
            case reshuffle:
            case sorting:
                break;
            case receiving:

                EntryManager entryManager = objectsLayer.entryManager;
                for (MData plannedEntry : currentPhase.dataList) {
                    entryManager.addPlan(plannedEntry);
                }

                break;
            case delivery:

                PipesManager pipesManager = objectsLayer.pipesManager;
                tempPipeList.clear();
                tempPipeList.addAll(pipesManager.pipes);
                // Shuffling a copy randomizes which pipes get bubbles without reordering the
                // manager's own pipe list.
                Collections.shuffle(tempPipeList);

                // Stops at whichever runs out first, so with 3 entries and 2 pipes the third entry
                // gets no bubble.
                for (int i = 0; i < currentPhase.dataList.size() && i < tempPipeList.size(); i++) {
                    MData mData = currentPhase.dataList.get(i);
                    pipesManager.addBubble(tempPipeList.get(i), mData);
                }

                break;
        }

    }


    private void checkForLossOnDelivery() {
        if (currentPhase.type != PhaseType.delivery) return;

        if (objectsLayer.pipesManager.areAllPipesSatisfied()) return;

        objectsLayer.finishManager.emergencyLoss = true;
    }


    private void checkToShowSortingPhaseHint() {
        if (currentPhase.type != PhaseType.sorting) return;
        if (OneTimeInfo.getInstance().sortingPhase) return;

        OneTimeInfo.getInstance().sortingPhase = true;
        OneTimeInfo.getInstance().save();

        // The hint is marked as seen and saved before this check, so players past 3 completed
        // levels never get it later either.
        if (CampaignManager.getInstance().getNumberOfCompletedLevels() >= 3) return;

        objectsLayer.tacticalPause = true;
        Scenes.messageDialog.create();
        String string = LanguagesManager.getInstance().getString("hint_sorting_phase");
        Scenes.messageDialog.updateText(string);
    }


    /**
     * Skipping needs an active non-receiving phase and satisfied pipes; otherwise the request is
     * ignored.
     */
    public void onPlayerRequestedToSkipPhase() {
        if (currentPhase == null) return;
        if (currentPhase.type == PhaseType.receiving) return;

        if (!objectsLayer.pipesManager.areAllPipesSatisfied()) return;

        currentPhase.countDown = 0;
        // Setting the next-phase repeat's countdown to 1 makes it run checkToStartNextPhase
        // sooner, and the zeroed countDown makes isFinished true there.
        repeatNextPhase.setCountDown(1);
    }


    private void notifyUIAboutPhaseStart() {
        if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
            Scenes.mechanicsOverlay.phaseStartElement.indicate(currentPhase.type);
        }

        if (Scenes.confirmSkipPhase.isCurrentlyVisible()) {
            Scenes.confirmSkipPhase.destroy();
        }
    }


    private void moveCurrentPhase() {
        if (currentPhase == null) return;

        currentPhase.move();
    }


    public void showInConsole() {
        System.out.println();
        System.out.println("PhasesManager.showInConsole");
        System.out.println("currentPhase = " + currentPhase);
        for (Phase phase : phases) {
            System.out.println("- " + phase);
        }
    }

}
