/*
 * Builds a titleless, non-cancelable dialog in code with a spinner above a message.
 */
package com.garsavo.germanspeaking.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框
 */
public class LoadingDialogs extends Dialog {

    public LoadingDialogs(Context context, String msg) {
        super(context);
        // Has to come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 24 dp to pixels; at density 2 this gives 48 px padding.
        int p = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(p, p, p, p);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        // Puts half the padding, 12 dp, between the spinner and the text.
        text.setPadding(0, p / 2, 0, 0);
        box.addView(text);
        setContentView(box);
        // Back and outside taps cannot close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
