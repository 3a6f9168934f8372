/*
 * Keeps one off-screen marker per pipe bubble. On one repeat it scans the pipes manager's bubbles
 * and takes a pooled RqIndicator for each bubble that has none. On a slower repeat it returns
 * indicators that are ready to be removed to the pool, and on every move it advances all
 * indicators. It takes no touches and performs no action.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class RqIndicatorsElement extends InterfaceElement<RqIndicatorsElement> {

    public ArrayList<RqIndicator> indicators;
    ObjectPoolYio<RqIndicator> poolIndicators;
    RepeatYio<RqIndicatorsElement> repeatAdd;
    RepeatYio<RqIndicatorsElement> repeatRemove;


    public RqIndicatorsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        indicators = new ArrayList<>();

        initRepeats();
        initPools();
    }


    private void initPools() {
        // The pool works on the indicators list itself, so clearing and removing through the pool
        // change the list that getIndicator and moveIndicators scan.
        poolIndicators = new ObjectPoolYio<RqIndicator>(indicators) {
            @Override
            public RqIndicator makeNewObject() {
                return new RqIndicator(RqIndicatorsElement.this);
            }
        };
    }


    private void initRepeats() {
        // Adding runs with period 60 and removing with period 120, so a new bubble can wait up to
        // one add period before its marker appears.
        repeatAdd = new RepeatYio<RqIndicatorsElement>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToAddIndicators();
            }
        };

        repeatRemove = new RepeatYio<RqIndicatorsElement>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadIndicators();
            }
        };
    }


    @Override
    protected RqIndicatorsElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderRqIndicatorsElement;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onAppear() {
        // Drops every indicator left from an earlier showing; the next add check creates new ones.
        poolIndicators.clearExternalList();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        repeatAdd.move();
        repeatRemove.move();
        moveIndicators();
    }


    void removeDeadIndicators() {
        // Iterates from the end so removing an entry does not shift the ones still to be checked.
        for (int i = indicators.size() - 1; i >= 0; i--) {
            RqIndicator indicator = indicators.get(i);
            if (indicator.isReadyToBeRemoved()) {
                poolIndicators.removeFromExternalList(indicator);
            }
        }
    }


    public void onMineralEaten(PiBubble bubble) {
        RqIndicator indicator = getIndicator(bubble);
        // Bubbles without an indicator are ignored; their label reads the current quantity when
        // setBubble runs.
        if (indicator == null) return;
        indicator.onMineralEaten();
    }


    void checkToAddIndicators() {
        for (PiBubble bubble : getObjectsLayer().pipesManager.bubbles) {
            // The identity lookup keeps one indicator per bubble across repeated checks; setBubble
            // follows at once because a recycled indicator has a null bubble after reset.
            if (getIndicator(bubble) != null) continue;
            poolIndicators.getFreshObject().setBubble(bubble);
        }
    }


    private RqIndicator getIndicator(PiBubble bubble) {
        // Linear scan comparing by reference; returns null when no indicator tracks the bubble.
        for (RqIndicator indicator : indicators) {
            if (indicator.bubble != bubble) continue;
            return indicator;
        }
        return null;
    }


    private void moveIndicators() {
        for (RqIndicator indicator : indicators) {
            indicator.move();
        }
    }

}
