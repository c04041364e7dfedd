// Stand-in for AndPermission's MRequest: the runtime permission request; mGranted runs when all are granted, mDenied when any is denied.
package com.yanzhenjie.permission.runtime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.util.ArrayList;
import java.util.List;

public class MRequest implements PermissionRequest {
    public final Activity source;
    public final List<String> permissions;
    public Action<List> mGranted;
    public Action<List> mDenied;

    public MRequest(Activity source, List<String> permissions) {
        this.source = source;
        this.permissions = permissions;
    }

    @Override
    public void start() {
        if (denied().isEmpty()) {
            if (mGranted != null) mGranted.onAction(permissions);
            return;
        }
        // ask the user through a bridge activity, which hands the answer back to done()
        BridgeActivity.pending = this;
        source.startActivity(new Intent(source, BridgeActivity.class)
                .putExtra(BridgeActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0])));
    }

    List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (source.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    public void done() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            if (mGranted != null) mGranted.onAction(permissions);
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }
}
