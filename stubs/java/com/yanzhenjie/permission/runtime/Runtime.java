// Stand-in for AndPermission's Runtime: builds a runtime permission request for groups of permissions.
package com.yanzhenjie.permission.runtime;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Runtime {
    public final Activity source;

    public Runtime(Activity source) {
        this.source = source;
    }

    public PermissionRequest permission(String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) permissions.addAll(Arrays.asList(group));
        return new MRequest(source, permissions);
    }
}
