// Stand-in for d.p.a.b_2: the permission library's entry point (options for an activity).
package d.p.a;

import android.app.Activity;

public class b_2 {
    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }
}
