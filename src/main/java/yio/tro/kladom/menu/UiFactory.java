/*
 * Builds elements for one scene. Each getter constructs a new element with that scene's menu
 * controller, passes it to the scene through add, and returns it with its concrete type so the
 * caller can go on to configure it. Nothing is cached: calling a getter twice adds two separate
 * elements. The getters follow the alphabetical order of their element classes.
 */
package yio.tro.kladom.menu;

import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.CalendarViewElement;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.CloseButtonElement;
import yio.tro.kladom.menu.elements.DarkenElement;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.ProgressCodeElement;
import yio.tro.kladom.menu.elements.ScrollableAreaYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.menu.elements.TopCoverElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseStartElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseTimerElement;
import yio.tro.kladom.menu.elements.gameplay.ReserveTimeElement;
import yio.tro.kladom.menu.elements.gameplay.RqIndicatorsElement;
import yio.tro.kladom.menu.elements.gameplay.SkipPhaseElement;
import yio.tro.kladom.menu.elements.gameplay.TacticalPauseElement;
import yio.tro.kladom.menu.elements.gameplay.UnitNameElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelElement;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.menu.scenes.SceneYio;

/**
 * Makes the elements of one scene: each getter adds a new element to the scene (and so to the
 * menu controller) and returns it.
 */
public class UiFactory {

    private SceneYio sceneYio;


    public UiFactory(SceneYio sceneYio) {
        this.sceneYio = sceneYio;
    }


    /**
     * The type parameter keeps the concrete element type, so callers get, for example, an
     * AnnounceViewElement back rather than an InterfaceElement.
     */
    private <T extends InterfaceElement> T add(T element) {
        sceneYio.addElement(element);
        return element;
    }


    /**
     * Elements take the controller their scene was built with, so they join that scene's
     * controller.
     */
    private MenuControllerYio getMenuControllerYio() {
        return sceneYio.menuControllerYio;
    }


    public AnnounceViewElement getAnnounceViewElement() {
        // The element is fully constructed before the scene receives it, so its constructor runs
        // while it is not yet part of any scene.
        return add(new AnnounceViewElement(getMenuControllerYio()));
    }


    /**
     * Same add path as the other getters, though its name drops the class suffix, as getSlider
     * does.
     */
    public ButtonYio getButton() {
        return add(new ButtonYio(getMenuControllerYio()));
    }


    public CalendarViewElement getCalendarViewElement() {
        return add(new CalendarViewElement(getMenuControllerYio()));
    }


    public CapacityGraphElement getCapacityGraphElement() {
        return add(new CapacityGraphElement(getMenuControllerYio()));
    }


    public CheckButtonYio getCheckButton() {
        return add(new CheckButtonYio(getMenuControllerYio()));
    }


    public ChooseBaseElement getChooseBaseElement() {
        return add(new ChooseBaseElement(getMenuControllerYio()));
    }


    public ChooseIconElement getChooseIconElement() {
        return add(new ChooseIconElement(getMenuControllerYio()));
    }


    public CircleButtonYio getCircleButton() {
        return add(new CircleButtonYio(getMenuControllerYio()));
    }


    public CloseButtonElement getCloseButtonElement() {
        return add(new CloseButtonElement(getMenuControllerYio()));
    }


    public CustomKeyboardElement getCustomKeyboardElement() {
        return add(new CustomKeyboardElement(getMenuControllerYio()));
    }


    /**
     * Every call returns a fresh list with no items of its own, even when the scene already holds
     * one.
     */
    public CustomizableListYio getCustomizableListYio() {
        return add(new CustomizableListYio(getMenuControllerYio()));
    }


    public DarkenElement getDarkenElement() {
        return add(new DarkenElement(getMenuControllerYio()));
    }


    public EditMDataElement getEditMDataElement() {
        return add(new EditMDataElement(getMenuControllerYio()));
    }


    public LabelElement getLabelElement() {
        return add(new LabelElement(getMenuControllerYio()));
    }


    public PhaseStartElement getPhaseStartElement() {
        return add(new PhaseStartElement(getMenuControllerYio()));
    }


    public PhaseTimerElement getPhaseTimerElement() {
        return add(new PhaseTimerElement(getMenuControllerYio()));
    }


    public ProgressCodeElement getProgressCodeElement() {
        return add(new ProgressCodeElement(getMenuControllerYio()));
    }


    public ReserveTimeElement getReserveTimeElement() {
        return add(new ReserveTimeElement(getMenuControllerYio()));
    }


    public RqIndicatorsElement getRqIndicatorsElement() {
        return add(new RqIndicatorsElement(getMenuControllerYio()));
    }


    /**
     * A new area per call. Elements shown inside it still have to be made by their own getters.
     */
    public ScrollableAreaYio getScrollableAreaYio() {
        return add(new ScrollableAreaYio(getMenuControllerYio()));
    }


    public SkipPhaseElement getSkipPhaseElement() {
        return add(new SkipPhaseElement(getMenuControllerYio()));
    }


    public SliderElement getSlider() {
        return add(new SliderElement(getMenuControllerYio()));
    }


    public StatisticsButtonElement getStatisticsButtonElement() {
        return add(new StatisticsButtonElement(getMenuControllerYio()));
    }


    public TacticalPauseElement getTacticalPauseElement() {
        return add(new TacticalPauseElement(getMenuControllerYio()));
    }


    public TopCoverElement getTopCoverElement() {
        return add(new TopCoverElement(getMenuControllerYio()));
    }


    public UnitNameElement getUnitNameElement() {
        return add(new UnitNameElement(getMenuControllerYio()));
    }


    /**
     * Last getter in the alphabetical order. It works like the rest: one new element per call,
     * added to the scene.
     */
    public UnitsPanelElement getUnitsPanelElement() {
        return add(new UnitsPanelElement(getMenuControllerYio()));
    }
}
