/*
 * Month data for the calendar: the day count comes from java.time's YearMonth, which accounts for
 * leap years, and the localization key comes from a fixed table.
 */
package yio.tro.kladom.stuff.calendar;

import java.time.YearMonth;

/**
 * One month of the calendar. Months are numbered 1 (january) to 12.
 */
public class CveMonth {

    private static final String[] NAME_KEYS = {
            "january", "february", "march", "april", "may", "june",
            "july", "august", "september", "october", "november", "december"
    };

    public int daysQuantity;
    public String nameKey;


    public CveMonth(int year, int month) {
        daysQuantity = YearMonth.of(year, month).lengthOfMonth();
        nameKey = getMonthNameKey(month);
    }


    public static String getMonthNameKey(int month) {
        // Uses index month - 1, so a month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return NAME_KEYS[month - 1];
    }
}
