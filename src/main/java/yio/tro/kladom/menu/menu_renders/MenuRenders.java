/*
 * Holds one shared render object per kind of menu element and list item in public static fields,
 * which elements return from getRenderSystem or getRender, as UnitsPanelElement,
 * CustomKeyboardElement and the list items do. Every field is null until createAll runs, so an
 * element asking for its render before then gets null. Element renders in this package need no
 * import, while the list item renders come from render_custom_list.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderBigTextItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderCampaignCustomItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderScrollListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderSectionStartListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderSingleLineItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderFreeCcItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderHorSampleItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderPhaseListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderTitleListItem;
import yio.tro.kladom.menu.menu_renders.render_custom_list.RenderUnitInfoItem;

/**
 * One render of each kind; they are made when the menu view starts (see
 * RenderInterfaceElement.initAll).
 */
public class MenuRenders {

    /**
     * Element renders; each is reached through the element type it draws, e.g.
     * renderUnitsPanelElement from UnitsPanelElement.getRenderSystem and
     * renderCustomKeyboardElement from CustomKeyboardElement.getRenderSystem.
     */
    public static RenderCapacityGraphElement renderCapacityGraphElement;
    public static RenderChooseBaseElement renderChooseBaseElement;
    public static RenderChooseIconElement renderChooseIconElement;
    public static RenderEasterEggElement renderEasterEggElement;
    public static RenderEditMDataElement renderEditMDataElement;
    public static RenderPhaseStartElement renderPhaseStartElement;
    public static RenderPhaseTimerElement renderPhaseTimerElement;
    public static RenderReserveTimeElement renderReserveTimeElement;
    public static RenderRqIndicatorsElement renderRqIndicatorsElement;
    public static RenderSkipPhaseElement renderSkipPhaseElement;
    public static RenderTacticalPauseElement renderTacticalPauseElement;
    public static RenderUnitNameElement renderUnitNameElement;
    /**
     * Besides drawing buttons, its class holds static helpers for fills and text that other
     * renders such as RenderAnnounceViewElement call; those helpers draw with the white pixel that
     * RenderButtonYio.loadTextures sets.
     */
    public static RenderButtonYio renderButtonYio;
    public static RenderCircleButtonYio renderCircleButtonYio;
    public static RenderCheckButtonYio renderCheckButtonYio;
    public static RenderLabelElement renderLabelElement;
    public static RenderSliderElement renderSliderElement;
    public static RenderScrollableAreaYio renderScrollableAreaYio;
    public static RenderAnnounceViewElement renderAnnounceViewElement;
    public static RenderStatisticsButtonElement renderStatisticsButtonElement;
    public static RenderTopCoverElement renderTopCoverElement;
    public static RenderProgressCodeElement renderProgressCodeElement;
    public static RenderCalendarViewElement renderCalendarViewElement;
    public static RenderUnitsPanelElement renderUnitsPanelElement;
    public static RenderCustomKeyboardElement renderCustomKeyboardElement;
    public static RenderCustomizableListYio renderCustomizableListYio;
    public static RenderDarkenElement renderDarkenElement;
    /**
     * List item renders, e.g. ScrollListItem and SectionStartListItem return renderScrollListItem
     * and renderSectionStartListItem from getRender.
     */
    public static RenderBigTextItem renderBigTextItem;
    public static RenderCampaignCustomItem renderCampaignCustomItem;
    public static RenderScrollListItem renderScrollListItem;
    public static RenderSectionStartListItem renderSectionStartListItem;
    public static RenderSingleLineItem renderSingleLineItem;
    public static RenderFreeCcItem renderFreeCcItem;
    public static RenderHorSampleItem renderHorSampleItem;
    public static RenderPhaseListItem renderPhaseListItem;
    public static RenderTitleListItem renderTitleListItem;
    public static RenderUnitInfoItem renderUnitInfoItem;


    /**
     * Package-private, so only code in menu_renders can call it. It only constructs the objects
     * and sets each field once per call; it calls no loadTextures, so each render's textures are
     * loaded separately. A second call would replace every field with new instances.
     */
    static void createAll() {
        renderCapacityGraphElement = new RenderCapacityGraphElement();
        renderChooseBaseElement = new RenderChooseBaseElement();
        renderChooseIconElement = new RenderChooseIconElement();
        renderEasterEggElement = new RenderEasterEggElement();
        renderEditMDataElement = new RenderEditMDataElement();
        renderPhaseStartElement = new RenderPhaseStartElement();
        renderPhaseTimerElement = new RenderPhaseTimerElement();
        renderReserveTimeElement = new RenderReserveTimeElement();
        renderRqIndicatorsElement = new RenderRqIndicatorsElement();
        renderSkipPhaseElement = new RenderSkipPhaseElement();
        renderTacticalPauseElement = new RenderTacticalPauseElement();
        renderUnitNameElement = new RenderUnitNameElement();
        renderButtonYio = new RenderButtonYio();
        renderCircleButtonYio = new RenderCircleButtonYio();
        renderCheckButtonYio = new RenderCheckButtonYio();
        renderLabelElement = new RenderLabelElement();
        renderSliderElement = new RenderSliderElement();
        renderScrollableAreaYio = new RenderScrollableAreaYio();
        renderAnnounceViewElement = new RenderAnnounceViewElement();
        renderStatisticsButtonElement = new RenderStatisticsButtonElement();
        renderTopCoverElement = new RenderTopCoverElement();
        renderProgressCodeElement = new RenderProgressCodeElement();
        renderCalendarViewElement = new RenderCalendarViewElement();
        renderUnitsPanelElement = new RenderUnitsPanelElement();
        renderCustomKeyboardElement = new RenderCustomKeyboardElement();
        renderCustomizableListYio = new RenderCustomizableListYio();
        renderDarkenElement = new RenderDarkenElement();
        renderBigTextItem = new RenderBigTextItem();
        renderCampaignCustomItem = new RenderCampaignCustomItem();
        renderScrollListItem = new RenderScrollListItem();
        renderSectionStartListItem = new RenderSectionStartListItem();
        renderSingleLineItem = new RenderSingleLineItem();
        renderFreeCcItem = new RenderFreeCcItem();
        renderHorSampleItem = new RenderHorSampleItem();
        renderPhaseListItem = new RenderPhaseListItem();
        renderTitleListItem = new RenderTitleListItem();
        renderUnitInfoItem = new RenderUnitInfoItem();
    }

}
