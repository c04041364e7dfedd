/*
 * Callback for a tapped day cell, receiving the cell and its DateBean.
 */
package com.garsavo.germanspeaking.view.calendarview.listener;

import android.view.View;

import com.garsavo.germanspeaking.view.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
