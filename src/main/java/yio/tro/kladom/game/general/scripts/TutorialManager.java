/*
 * Scripts the tutorial as a queue of steps, each pairing a condition with an action. create fills
 * the queue from three kinds of entries: messages (an always-ready condition whose action opens
 * the message dialog), triggers (a real condition with a no-op action) and plain actions. move
 * ticks a RepeatYio that periodically calls checkToApply. That method only examines the head step
 * and runs it once its condition holds, so a trigger blocks every later step. Nothing advances in
 * editor mode, while a message is visible or while the camera moves, so each message waits for the
 * previous one to be dismissed.
 */
package yio.tro.kladom.game.general.scripts;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;

public class TutorialManager {

    /**
     * Head is the next step to run; a step is removed right after its action is applied.
     */
    public ArrayList<TutorialStep> steps;
    ObjectsLayer objectsLayer;
    /**
     * Stays "-" until the first message action runs, then holds the key of the most recently shown
     * message.
     */
    public String lastShownMessageKey;
    RepeatYio<TutorialManager> repeatApply;


    public TutorialManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        steps = new ArrayList<>();
        lastShownMessageKey = "-";
        initRepeats();
    }


    private void initRepeats() {
        // The repeat calls back into checkToApply on the parent manager.
        repeatApply = new RepeatYio<TutorialManager>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToApply();
            }
        };
    }


    public void move() {
        repeatApply.move();
    }


    /**
     * Runs at most one step per call, and only the first in the queue; any failed guard simply
     * retries on the next repeat.
     */
    void checkToApply() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;
        if (steps.size() == 0) return;
        // Because message steps are always ready, this guard is what keeps consecutive messages
        // from replacing each other before the player closes them.
        if (Scenes.messageDialog.isCurrentlyVisible()) return;
        if (getCameraController().isMoving()) return;

        TutorialStep step = steps.get(0);
        if (!step.condition.isReady()) return;

        step.action.apply();
        steps.remove(step);
    }


    /**
     * Clears any earlier queue so a second call restarts the script, and prepare fixes settings
     * and locks the camera before any step runs.
     */
    public void create() {
        steps.clear();
        prepare();
        addMessage("t_hello");
        addMessage("t_select_and_go");
        // Waits until cell (4, 3) is owned before the first unit is sent onward.
        addTrigger(isCellOwned(4, 3));
        addStep(new TmAction() {
            @Override
            public void apply() {
                sendUnitToCell(getFirstUnit(), 6, 3);
                getCameraController().focusSlowly("0.68 0.23 0.5");
            }
        });
        addMessage("t_take_mineral");
        // Waits until the first unit carries at least one mineral; the next trigger waits until it
        // carries none.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return getFirstUnit().tail.size() > 0;
            }
        });
        addMessage("t_drop_mineral");
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return getFirstUnit().tail.size() == 0;
            }
        });
        addMessage("t_go_to_third_room");
        // Activating cell (7, 5) opens the passage, and the following trigger waits until the
        // player owns it.
        addStep(new TmAction() {
            @Override
            public void apply() {
                removeWalls(getCellField().getCellSafely(7, 5));
            }
        });
        addTrigger(isCellOwned(7, 5));
        addStep(new TmAction() {
            @Override
            public void apply() {
                sendUnitToCell(getFirstUnit(), 5, 7);
                getCameraController().focusSlowly("0.51 0.4 0.8");
                // Drops only if the unit still carries something, so this is harmless on an empty
                // tail.
                dropTail(getFirstUnit(), 5, 1);
            }
        });
        addMessage("t_take_multiple");
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                // Both parts are needed: the tail must be empty and at least 4 cells in columns
                // 6..8, rows 6..14 (27 cells, inclusive) must hold minerals.
                if (getFirstUnit().tail.size() > 0) return false;
                return countMineralsInArea(6, 6, 8, 14) >= 4;
            }
        });
        addMessage("t_go_to_forth_room");
        addStep(new TmAction() {
            @Override
            public void apply() {
                removeWalls(getCellField().getCellSafely(3, 9));
            }
        });
        addTrigger(isCellOwned(3, 9));
        addStep(new TmAction() {
            @Override
            public void apply() {
                sendUnitToCell(getFirstUnit(), 3, 12);
                getCameraController().focusSlowly("0.5 0.8 0.9");
                // Four drops onto column 8, rows 6 to 9; once the tail empties, the remaining
                // calls do nothing.
                dropTail(getFirstUnit(), 8, 6);
                dropTail(getFirstUnit(), 8, 7);
                dropTail(getFirstUnit(), 8, 8);
                dropTail(getFirstUnit(), 8, 9);
            }
        });
        addMessage("t_entry");
        addStep(new TmAction() {
            @Override
            public void apply() {
                addPlans(getFirstReceivingArray());
            }
        });
        // Proceeds only when the entry door factor is in its destroy state and has reached exactly
        // 0.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                FactorYio doorFactor = objectsLayer.entryManager.doorFactor;
                return doorFactor.isInDestroyState() && doorFactor.getValue() == 0;
            }
        });
        addMessage("t_double_tap");
        addStep(new TmAction() {
            @Override
            public void apply() {
                getCameraController().focusSlowly("0.25 0.8 0.9");
                // Bubble data goes to pipes by index, so three entries need at least three pipes.
                addBubbles(getFirstDeliveryArray());
            }
        });
        addMessage("t_pipes");
        addStep(new TmAction() {
            @Override
            public void apply() {
                getCameraController().focusSlowly("0.36 0.8 1.0");
            }
        });
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return objectsLayer.pipesManager.areAllPipesSatisfied();
            }
        });
        addMessage("t_erase");
        // Opens cell (2, 4), spawns a second unit at (1, 1), weakens it and sends it down to row
        // 12. It is read back from index 1 of the units list.
        addStep(new TmAction() {
            @Override
            public void apply() {
                removeWalls(getCellField().getCellSafely(2, 4));
                sendUnitToCell(getFirstUnit(), 3, 12);
                Cell cell = getCellField().getCellSafely(1, 1);
                objectsLayer.unitsManager.spawnUnit(cell);
                Unit secondUnit = getSecondUnit();
                secondUnit.uData.strength = 5;
                secondUnit.uData.cargoSpeed = 1;
                sendUnitToCell(secondUnit, 1, 12);
            }
        });
        addMessage("t_deselect");
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                // Proceeds once the second unit stands on row 12, whatever its column.
                return getSecondUnit().cell.y == 12;
            }
        });
        addMessage("t_next_unit");
        addMessage("t_phases");
        addMessage("t_losing");
        // Releases the camera lock set in prepare and opens the six cells from getWallsArray at
        // once.
        addStep(new TmAction() {
            @Override
            public void apply() {
                getCameraController().focusSlowly("0.41 0.55 1.1");
                getCameraController().setLock(false);
                removeWalls(getWallsArray());
            }
        });
        // Plans go to the entry manager, while bubbles are assigned to pipes in index order; the
        // next trigger waits until all pipes are satisfied.
        addStep(new TmAction() {
            @Override
            public void apply() {
                addPlans(new MData[] {
                        makeData(MColor.aqua, MType.dice5, 5),
                        makeData(MColor.yellow, MType.heart, 10),
                        makeData(MColor.mint, MType.cherry, 3)
                });
                addBubbles(new MData[] {
                        makeData(MColor.algae, MType.gear, 4),
                        makeData(MColor.aqua, MType.dice5, 5),
                        makeData(MColor.yellow, MType.heart, 5),
                });
            }
        });
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return objectsLayer.pipesManager.areAllPipesSatisfied();
            }
        });
        addStep(new TmAction() {
            @Override
            public void apply() {
                addPlans(new MData[] {
                        makeData(MColor.mint, MType.cherry, 2),
                        makeData(MColor.red, MType.radioactive_ring, 25)
                });
                addBubbles(new MData[] {
                        makeData(MColor.mint, MType.cherry, 5),
                        makeData(MColor.red, MType.radioactive_ring, 25),
                        makeData(MColor.yellow, MType.heart, 5)
                });
            }
        });
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return objectsLayer.pipesManager.areAllPipesSatisfied();
            }
        });
        addMessage("t_unit_data");
        addMessage("t_tactical_pause");
        addMessage("t_double_tap_to_walk");
        addMessage("t_bye");
        // Last step: forces a win, which ends the tutorial level.
        addStep(new TmAction() {
            @Override
            public void apply() {
                objectsLayer.finishManager.doForceWinManually();
            }
        });
    }


    /**
     * The i-th data goes to the i-th pipe; an array longer than the pipe list makes get throw.
     */
    private void addBubbles(MData[] dataArray) {
        for (int i = 0; i < dataArray.length; i++) {
            Pipe pipe = objectsLayer.pipesManager.pipes.get(i);
            objectsLayer.pipesManager.addBubble(pipe, dataArray[i]);
        }
    }


    private void addPlans(MData[] dataArray) {
        for (MData data : dataArray) {
            objectsLayer.entryManager.addPlan(data);
        }
    }


    private Cell[] getWallsArray() {
        return new Cell[] {
                getCellField().getCellSafely(2, 9),
                getCellField().getCellSafely(4, 9),
                getCellField().getCellSafely(5, 9),
                getCellField().getCellSafely(5, 10),
                getCellField().getCellSafely(6, 10),
                getCellField().getCellSafely(7, 10)
        };
    }


    /**
     * Activating the cells opens them; the field's active set and the cache are refreshed once
     * after the whole batch rather than per cell.
     */
    private void removeWalls(Cell... cellsArray) {
        for (Cell cell : cellsArray) {
            cell.active = true;
        }
        getCellField().updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
    }


    private MData[] getFirstDeliveryArray() {
        return new MData[] {
                makeData(MColor.green, MType.skull, 4),
                makeData(MColor.green, MType.skull, 4),
                makeData(MColor.green, MType.skull, 4)
        };
    }


    private MData[] getFirstReceivingArray() {
        return new MData[] {
                makeData(MColor.green, MType.skull, 12)
        };
    }


    private MData makeData(MColor color, MType type, int quantity) {
        MData data = new MData();
        data.setValues(color, type, quantity);
        return data;
    }


    /**
     * Both corners are inclusive: (6, 6)..(8, 14) scans 3 columns by 9 rows, 27 cells in total.
     */
    private int countMineralsInArea(int x1, int y1, int x2, int y2) {
        int res = 0;
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                if (getCellField().getCellSafely(x, y).hasMineral()) res++;
            }
        }
        return res;
    }


    /**
     * Returns early on an empty tail, so scripted drops cannot fail when the player has already
     * unloaded.
     */
    private void dropTail(Unit unit, int x, int y) {
        if (unit.tail.size() == 0) return;
        unit.dropTo(getCellField().getCellSafely(x, y));
    }


    /**
     * The unit's brain component is cleared before goTo, so the scripted destination is not mixed
     * with orders the player gave earlier.
     */
    private void sendUnitToCell(Unit unit, int x, int y) {
        unit.brainComponent.clear();
        unit.goTo(getCellField().getCellSafely(x, y));
    }


    /**
     * Runs the action immediately when reached, since the condition is always ready.
     */
    private void addStep(TmAction action) {
        addStep(getEmptyCondition(), action);
    }


    /**
     * Blocks the queue until the condition holds, then is removed without doing anything.
     */
    private void addTrigger(TmCondition condition) {
        addStep(condition, getEmptyAction());
    }


    private Unit getFirstUnit() {
        return objectsLayer.unitsManager.units.get(0);
    }


    private Unit getSecondUnit() {
        return objectsLayer.unitsManager.units.get(1);
    }


    /**
     * The cell is resolved once, when the step is created, and the condition then polls its
     * ownership.
     */
    private TmCondition isCellOwned(int x, int y) {
        final Cell cell = getCellField().getCellSafely(x, y);
        return new TmCondition() {
            @Override
            public boolean isReady() {
                return cell.isOwned();
            }
        };
    }


    /**
     * The key is captured and looked up in the current language only when the step runs, not when
     * it is queued.
     */
    private void addMessage(String key) {
        addStep(getEmptyCondition(), new TmAction() {
            @Override
            public void apply() {
                Scenes.messageDialog.create();
                String text = LanguagesManager.getInstance().getString(key);
                Scenes.messageDialog.updateText(text);
                lastShownMessageKey = key;
            }
        });
    }


    private TmAction getEmptyAction() {
        return new TmAction() {
            @Override
            public void apply() {

            }
        };
    }


    private TmCondition getEmptyCondition() {
        return new TmCondition() {
            @Override
            public boolean isReady() {
                return true;
            }
        };
    }


    /**
     * Enables direct switching and double-tap taking, hides the next-unit button and locks the
     * camera for the tutorial.
     */
    private void prepare() {
        SettingsManager.getInstance().directSwitch = true;
        SettingsManager.getInstance().nextUnitButton = false;
        SettingsManager.getInstance().doubleTapTake = true;
        getCameraController().setLock(true);
    }


    /**
     * Every condition and action gets this manager before being queued, so steps appended here
     * always carry it.
     */
    private void addStep(TmCondition condition, TmAction action) {
        condition.setTutorialManager(this);
        action.setTutorialManager(this);
        TutorialStep tutorialStep = new TutorialStep(condition, action);
        steps.add(tutorialStep);
    }


    private CameraController getCameraController() {
        return objectsLayer.gameController.cameraController;
    }


    private CellField getCellField() {
        return objectsLayer.cellField;
    }
}
