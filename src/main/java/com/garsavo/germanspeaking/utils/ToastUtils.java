/*
 * Keeps one Toast in a static singleton and reuses it, so each showToast replaces the text of the
 * shared message instead of creating a new toast.
 */
package com.garsavo.germanspeaking.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    public Toast mToast;

    public static ToastUtils mToastUtils;

    public ToastUtils(Context context) {
        mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Later calls ignore their context and return the cached instance until destory clears it.
     */
    public static synchronized ToastUtils getInstanc(Context context) {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils(context);
        }
        return mToastUtils;
    }
    //释放当前resource
    public void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToastUtils=null;
    }
    /**
     * Requires that destory has not run on this instance, since destory leaves mToast null; get a
     * fresh instance from getInstanc.
     */
    public void showToast(int resId) {
        mToast.setText(resId);
        mToast.show();
    }
    public void showToast(String text) {
        mToast.setText(text);
        mToast.show();
    }

}
