/*
 * Plots how mineral storage changes across the upcoming phases as a line graph, against a
 * horizontal cutoff line. update gathers the values from the game state, then sizes a list of
 * vertex points to match. onMove places those points and the cutoff line inside the current view
 * rectangle on each frame. Every value and the cutoff are expressed as a fraction of the active
 * cell count.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.phases.scenarist.PsCapacityWorker;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.PointYio;

public class CapacityGraphElement extends InterfaceElement<CapacityGraphElement> {

    /**
     * One entry per counted phase: the running storage divided by the active cell count.
     */
    ArrayList<Double> values;
    public double cutOffValue;
    public PointYio coPoint1, coPoint2; // ends of the cutoff line across the element
    private int activeCellsQuantity;
    private int storage;
    public ArrayList<PointYio> vertexList;


    public CapacityGraphElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        values = new ArrayList<>();
        coPoint1 = new PointYio();
        coPoint2 = new PointYio();
        vertexList = new ArrayList<>();
    }


    @Override
    protected CapacityGraphElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        updateCoPoints();
        moveVertexList();
    }


    private void moveVertexList() {
        float x = viewPosition.x;
        // Spreads the points evenly, with the first at the left edge and the last at the right.
        // Each y is the bottom edge plus that value times the height.
        float d = viewPosition.width / (vertexList.size() - 1);
        for (int i = 0; i < vertexList.size(); i++) {
            PointYio pointYio = vertexList.get(i);
            pointYio.x = x;
            x += d;
            pointYio.y = (float) (viewPosition.y + values.get(i) * viewPosition.height);
        }
    }


    private void updateCoPoints() {
        coPoint1.x = viewPosition.x;
        // The cutoff line is horizontal, at cutOffValue times the height above the bottom edge.
        coPoint1.y = (float) (viewPosition.y + cutOffValue * viewPosition.height);
        coPoint2.setBy(coPoint1);
        coPoint2.x = viewPosition.x + viewPosition.width;
    }


    @Override
    public void onAppear() {
        update();
    }


    /**
     * Values must be rebuilt before the vertex list, because moveVertexList indexes values by
     * vertex index and needs equal lengths.
     */
    public void update() {
        updateValues();
        prepareVertexList();
    }


    private void prepareVertexList() {
        vertexList.clear();
        for (double d : values) {
            vertexList.add(new PointYio());
        }
    }


    private void showValuesInConsole() {
        System.out.println();
        System.out.println("CapacityGraphElement.showValuesInConsole");
        for (double v : values) {
            System.out.println("" + Yio.roundUp(v));
        }
    }


    private void updateValues() {
        values.clear();
        CellField cellField = getObjectsLayer().cellField;
        // Refreshes active cells before counting them, since both the cutoff and every value
        // divide by that count.
        cellField.updateActiveCells();
        activeCellsQuantity = cellField.activeCells.size();
        PhasesManager phasesManager = getObjectsLayer().phasesManager;
        PsCapacityWorker capacityWorker = phasesManager.scenarist.capacityWorker;
        capacityWorker.update();
        // The cutoff is the capacity worker's volume size, refreshed first, as a fraction of
        // active cells. For example, 40 with 100 active cells gives 0.4.
        int cutOff = capacityWorker.volume.size();
        System.out.println();
        cutOffValue = (float) cutOff / activeCellsQuantity;
        // Storage starts from the current mineral count, and each added phase adjusts it
        // cumulatively. The current phase is counted before the queued phases.
        storage = getObjectsLayer().mineralsManager.minerals.size();
        addValue(phasesManager.currentPhase);
        for (Phase phase : phasesManager.phases) {
            addValue(phase);
        }
    }


    private void addValue(Phase phase) {
        // A null phase, such as no current phase, adds no point.
        if (phase == null) return;
        int quantity = countMinerals(phase);
        // Delivery removes the phase's minerals from storage, receiving adds them, and other phase
        // types leave it unchanged. For example, with 100 active cells and 20 minerals, receiving
        // 10 gives 0.3, then delivering 15 gives 0.15.
        switch (phase.type) {
            default:
                break;
            case delivery:
                storage -= quantity;
                break;
            case receiving:
                storage += quantity;
                break;
        }
        values.add(storage / (double) activeCellsQuantity);
    }


    private int countMinerals(Phase phase) {
        int sum = 0;
        for (MData mData : phase.dataList) {
            sum += mData.quantity;
        }
        return sum;
    }


    @Override
    public void onDestroy() {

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
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCapacityGraphElement;
    }
}
