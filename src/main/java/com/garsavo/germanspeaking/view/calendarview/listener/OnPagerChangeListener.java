package com.garsavo.germanspeaking.view.calendarview.listener;

public interface OnPagerChangeListener {
    /**
     * @param date 年, 月
     */
    void onPagerChanged(int[] date);
}
