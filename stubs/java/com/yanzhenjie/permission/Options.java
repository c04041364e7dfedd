// Stand-in for AndPermission's Options: source is the activity that asks.
package com.yanzhenjie.permission;

import android.app.Activity;

public class Options {
    public final Activity source;

    public Options(Activity activity) {
        source = activity;
    }
}
