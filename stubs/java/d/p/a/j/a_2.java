// Stand-in for d.p.a.j.a_2: the runtime permission request; c runs when all are granted, d_4 when any is denied.
package d.p.a.j;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements e_2 {
    public final Activity source;
    public final List<String> permissions;
    public d.p.a.a_2<List> c;
    public d.p.a.a_2<List> d_4;

    public a_2(Activity source, List<String> permissions) {
        this.source = source;
        this.permissions = permissions;
    }

    @Override
    public void start() {
        if (denied().isEmpty()) {
            if (c != null) c.a(permissions);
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

    void done() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            if (c != null) c.a(permissions);
        } else if (d_4 != null) {
            d_4.a(denied);
        }
    }
}
