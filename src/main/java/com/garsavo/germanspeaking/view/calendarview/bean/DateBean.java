/*
 * Holds one calendar day as a year-month-day array plus a type code; the array is stored and
 * returned as passed, not copied.
 */
package com.garsavo.germanspeaking.view.calendarview.bean;

/**
 * 日历中的一天
 */
public class DateBean {

    private final int[] solar;
    private final int type;

    public DateBean(int[] solar, int type) {
        this.solar = solar;
        this.type = type;
    }

    /**
     * 年, 月, 日
     */
    public int[] getSolar() {
        return solar;
    }

    /**
     * 1: 本月的一天
     */
    public int getType() {
        return type;
    }
}
