/*
 * Shows one month as a seven-column grid of day cells below a header that takes the top 15% of the
 * element. year and month pick the month: loadMonth fetches its data from CalendarManager and
 * computes which column day 1 falls in, and onMove places each day cell from that offset every
 * frame. A touch that starts inside is held until release. On a click, the header switches months,
 * while a day cell up to today is stored in clickedDay. The level is started later, in
 * checkToPerformAction, which the menu controller calls after moving the elements.
 */
package yio.tro.kladom.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.time.LocalDate;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.calendar.CalendarManager;
import yio.tro.kladom.stuff.calendar.CveMonth;

/**
 * One month of the calendar: a header with the month's name and arrows to the previous and next
 * month, and a grid of days, weeks starting on monday. A tap on a day up to today launches the
 * level of that day. It starts on the current month and goes no further.
 */
public class CalendarViewElement extends InterfaceElement<CalendarViewElement> {

    /**
     * Enough cells for the longest month. Only the first daysQuantity entries of the arrays are
     * laid out and hit-tested.
     */
    public static final int MAX_DAYS = 31;

    public CveMonth cveMonth;
    public RenderableTextYio monthTitle, arrowLeft, arrowRight;
    public RectangleYio[] dayPositions;
    public RenderableTextYio[] dayTexts;
    /**
     * Day under the finger from touch down until release: 1-based, or 0 for none, the header, or
     * an empty cell.
     */
    public int touchedDay;
    int year, month;
    /**
     * Ranges from 0 to 6: Monday gives getValue 1 and offset 0, Sunday gives 7 and offset 6.
     */
    int firstDayOffset;
    /**
     * Pending day to launch, or 0 when there is none.
     */
    int clickedDay;
    boolean touchedCurrently;


    public CalendarViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        monthTitle = createText(Fonts.gameFont, "");
        arrowLeft = createText(Fonts.gameFont, "<");
        arrowRight = createText(Fonts.gameFont, ">");
        dayPositions = new RectangleYio[MAX_DAYS];
        dayTexts = new RenderableTextYio[MAX_DAYS];
        for (int i = 0; i < MAX_DAYS; i++) {
            dayPositions[i] = new RectangleYio();
            // Labels for all 31 days are made once and never change. A shorter month just leaves
            // the last ones unused.
            dayTexts[i] = createText(Fonts.miniFont, "" + (i + 1));
        }
        LocalDate today = LocalDate.now();
        year = today.getYear();
        month = today.getMonthValue();
        loadMonth();
    }


    private RenderableTextYio createText(BitmapFont font, String string) {
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(font);
        renderableTextYio.setString(string);
        renderableTextYio.updateMetrics();
        return renderableTextYio;
    }


    @Override
    protected CalendarViewElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCalendarViewElement;
    }


    private void loadMonth() {
        cveMonth = CalendarManager.getInstance().getMonth(year, month);
        // Example: a month starting on Wednesday gives getValue 3 and offset 2, so day 1 sits in
        // the third column.
        firstDayOffset = LocalDate.of(year, month, 1).getDayOfWeek().getValue() - 1;
        monthTitle.setString(LanguagesManager.getInstance().getString(cveMonth.nameKey) + " " + year);
        monthTitle.updateMetrics();
    }


    private void switchMonth(int delta) {
        month += delta;
        // Wraps the year. Going back from January gives December of the previous year, and going
        // forward from December gives January of the next year.
        if (month < 1) {
            month = 12;
            year--;
        }
        if (month > 12) {
            month = 1;
            year++;
        }
        loadMonth();
        moveElement();
    }


    public boolean canGoForward() {
        LocalDate today = LocalDate.now();
        // Counts months as 12 × year + month so that years compare correctly. For year Y, December
        // gives 12Y+12 and the next January gives 12Y+13.
        return year * 12 + month < today.getYear() * 12 + today.getMonthValue();
    }


    public boolean isDayAvailable(int day) {
        // Today counts as available; only later days are refused.
        return !LocalDate.of(year, month, day).isAfter(LocalDate.now());
    }


    public boolean isDayCompleted(int day) {
        return CalendarManager.getInstance().isDayCompleted(year, month, day);
    }


    @Override
    public void onMove() {
        // Six grid rows are needed because a 31-day month with offset 6 uses grid indices 6 to 36,
        // which fall in rows 0 to 5.
        float headerHeight = 0.15f * viewPosition.height;
        float top = viewPosition.y + viewPosition.height;
        float headerCenterY = top - headerHeight / 2;
        monthTitle.centerHorizontal(viewPosition);
        // The text's y is set half its height above the header centre, which centres the title
        // vertically in the header. The arrows use the same offset.
        monthTitle.position.y = headerCenterY + monthTitle.height / 2;
        arrowLeft.position.set(viewPosition.x + 0.08f * viewPosition.width, headerCenterY + arrowLeft.height / 2);
        arrowRight.position.set(viewPosition.x + 0.92f * viewPosition.width - arrowRight.width, headerCenterY + arrowRight.height / 2);

        float cellWidth = viewPosition.width / 7;
        float cellHeight = (viewPosition.height - headerHeight) / 6;
        float gap = 0.05f * cellWidth;
        for (int i = 0; i < cveMonth.daysQuantity; i++) {
            int index = firstDayOffset + i;
            // Example: with offset 2, day 10 is index 11, which puts it in column 4 and row 1,
            // counted from 0.
            float x = viewPosition.x + (index % 7) * cellWidth;
            float y = top - headerHeight - (index / 7 + 1) * cellHeight;
            // Each cell is inset by 5% of a cell width on every side, so touches in the gaps hit
            // no day.
            dayPositions[i].set(x + gap, y + gap, cellWidth - 2 * gap, cellHeight - 2 * gap);
            dayTexts[i].centerHorizontal(dayPositions[i]);
            dayTexts[i].centerVertical(dayPositions[i]);
        }
    }


    private int getDayAtTouch() {
        for (int i = 0; i < cveMonth.daysQuantity; i++) {
            // Returns a 1-based day number, or 0 when the point is in no day cell.
            if (dayPositions[i].isPointInside(currentTouch)) return i + 1;
        }
        return 0;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        touchedDay = 0;
        // A click left pending from an earlier showing is dropped when the element appears again.
        clickedDay = 0;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
        touchedDay = 0;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        // Records the touched day; the touch is claimed even when it lands on the header or a gap.
        touchedDay = getDayAtTouch();
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        touchedDay = 0;
        // The touch sequence is consumed whether or not it counted as a click.
        if (isClicked()) {
            onClick();
        }
        return true;
    }


    private void onClick() {
        // The 0.85 threshold matches the 15% header height used in onMove.
        if (currentTouch.y > viewPosition.y + 0.85f * viewPosition.height) {
            onHeaderClicked();
            return;
        }
        int day = getDayAtTouch();
        // Gaps and future days are ignored silently, with no sound.
        if (day == 0 || !isDayAvailable(day)) return;
        SoundManager.playSound(SoundType.button);
        clickedDay = day;
    }


    private void onHeaderClicked() {
        float x = currentTouch.x - viewPosition.x;
        // The left third always goes back, with no lower limit. The middle third does nothing.
        if (x < viewPosition.width / 3) {
            SoundManager.playSound(SoundType.button);
            switchMonth(-1);
        }
        // The right third moves forward only while the shown month is before the current one.
        if (x > 2 * viewPosition.width / 3 && canGoForward()) {
            SoundManager.playSound(SoundType.button);
            switchMonth(1);
        }
    }


    @Override
    public boolean checkToPerformAction() {
        if (clickedDay == 0) return false;
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setYear(year);
        loadingParameters.setMonth(month);
        loadingParameters.setDay(clickedDay);
        // Cleared before loading starts, so one click launches the level only once.
        clickedDay = 0;
        menuControllerYio.yioGdxGame.loadingManager.startInstantly(LoadingType.calendar, loadingParameters);
        return true;
    }
}
