/*
 * Returns today's date from a default Calendar as year, month and day, with the month shifted to
 * 1–12.
 */
package com.garsavo.germanspeaking.view.calendarview.utils;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * 今天: 年, 月, 日
     */
    public static int[] getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
