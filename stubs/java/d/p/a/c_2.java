// Stand-in for d.p.a.c_2: permission options; a is the activity that asks.
package d.p.a;

import android.app.Activity;

public class c_2 {
    public final Activity a;

    public c_2(Activity activity) {
        a = activity;
    }
}
