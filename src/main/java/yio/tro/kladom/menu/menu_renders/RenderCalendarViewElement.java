/*
 * Renders a CalendarViewElement each frame from rectangles and texts the element has already laid
 * out: the panel, the month title, the two arrows, then one cell per day of cveMonth. renderDay
 * gets 1-based day numbers and indexes the element's per-day arrays with day - 1, so dayPositions
 * and dayTexts must hold at least daysQuantity entries. The batch alpha is set back to 1 at the
 * end so later renders start from full opacity.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CalendarViewElement;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the calendar: a white panel, the month's name between the arrows, and the days: green
 * when completed, gray when playable, faded when still to come, darkened while touched.
 */
public class RenderCalendarViewElement extends RenderInterfaceElement {

    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        CalendarViewElement calendarViewElement = (CalendarViewElement) element;
        float alpha = calendarViewElement.getAlpha();
        RenderButtonYio.renderBackground(batch, BackgroundYio.white, calendarViewElement.getViewPosition(), alpha);
        RenderButtonYio.renderText(batch, calendarViewElement.monthTitle, true, alpha);
        RenderButtonYio.renderText(batch, calendarViewElement.arrowLeft, true, alpha);
        // When canGoForward is false, the right arrow is drawn at a quarter of the element alpha;
        // with an element alpha of 0.8 it is drawn at 0.2.
        float rightAlpha = calendarViewElement.canGoForward() ? alpha : 0.25f * alpha;
        RenderButtonYio.renderText(batch, calendarViewElement.arrowRight, true, rightAlpha);
        for (int i = 0; i < calendarViewElement.cveMonth.daysQuantity; i++) {
            // Days are numbered from 1, which matches the isDayAvailable, isDayCompleted and
            // touchedDay checks in renderDay.
            renderDay(calendarViewElement, i + 1, alpha);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderDay(CalendarViewElement calendarViewElement, int day, float alpha) {
        // Unavailable days keep their color but are drawn at 35% of the element alpha, so at full
        // opacity they are drawn at 0.35.
        float dayAlpha = calendarViewElement.isDayAvailable(day) ? alpha : 0.35f * alpha;
        BackgroundYio backgroundYio = BackgroundYio.gray;
        if (calendarViewElement.isDayCompleted(day)) {
            backgroundYio = BackgroundYio.green;
        }
        // day - 1 turns the 1-based day number into an index for dayPositions and dayTexts.
        RenderButtonYio.renderBackground(batch, backgroundYio, calendarViewElement.dayPositions[day - 1], dayAlpha);
        RenderButtonYio.renderText(batch, calendarViewElement.dayTexts[day - 1], true, dayAlpha);
        // The touch overlay is a 20% black rectangle drawn after the text, so it darkens both. It
        // uses the element alpha, not dayAlpha.
        if (calendarViewElement.touchedDay == day) {
            GraphicsYio.setBatchAlpha(batch, 0.2 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, calendarViewElement.dayPositions[day - 1]);
        }
    }
}
