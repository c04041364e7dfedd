/*
 * Runs a once-a-second countdown on a TextView. start saves the current text, disables the view
 * and shows the seconds left. onFinish restores the saved text and enables the view again. The
 * setters return this for chaining; millis and countColor are read when start runs, and
 * normalColor is read when the countdown ends.
 */
package com.garsavo.germanspeaking.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：计时中不可点、显示剩余秒数，结束后恢复原文字并可再点
 */
public class CountDownUtil {
    public TextView view;
    /**
     * Defaults to 60 seconds, which shows as "60s" at start.
     */
    public long millis = 60000;
    public int normalColor, countColor;

    public CountDownUtil(TextView view) {
        this.view = view;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        this.millis = millis;
        return this;
    }

    //正常颜色，倒计时颜色（资源id）
    public CountDownUtil setCountDownColor(int normal, int counting) {
        normalColor = normal;
        countColor = counting;
        return this;
    }

    public void start() {
        final CharSequence text = view.getText();
        view.setEnabled(false);
        view.setClickable(false);
        color(countColor);
        // Shown at once, before the first tick; 60000 ms gives "60s".
        view.setText(millis / 1000 + "s");
        new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds up to whole seconds: 58990 ms left gives (58990 + 999) / 1000 = 59, shown
                // as "59s".
                view.setText((left + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
                view.setClickable(true);
                color(normalColor);
            }
        }.start();
    }

    private void color(int res) {
        // An id of 0 means no colour was set, so the current text colour is kept.
        if (res != 0) {
            view.setTextColor(view.getContext().getResources().getColor(res));
        }
    }
}
