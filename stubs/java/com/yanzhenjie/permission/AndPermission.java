// Stand-in for AndPermission: the permission library's entry point (options for an activity).
package com.yanzhenjie.permission;

import android.app.Activity;

public class AndPermission {
    public static Options with(Activity activity) {
        return new Options(activity);
    }
}
