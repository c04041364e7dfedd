// Stand-in for the permission library's bridge: an invisible activity that asks through Activity.requestPermissions.
package d.p.a.j;

import android.app.Activity;
import android.os.Bundle;

public class BridgeActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static a_2 pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a_2 request = pending;
        pending = null;
        finish();
        if (request != null) request.done();
    }
}
