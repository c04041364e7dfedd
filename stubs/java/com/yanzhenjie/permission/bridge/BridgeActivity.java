// Stand-in for AndPermission's bridge: an invisible activity that asks through Activity.requestPermissions.
package com.yanzhenjie.permission.bridge;

import android.app.Activity;
import android.os.Bundle;

import com.yanzhenjie.permission.runtime.MRequest;

public class BridgeActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static MRequest pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MRequest request = pending;
        pending = null;
        finish();
        if (request != null) request.done();
    }
}
