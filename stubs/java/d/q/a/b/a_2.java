// Stand-in for d.q.a.b.a_2: the picker's camera operation; l() takes a photo and hands it to the listener.
package d.q.a.b;

import android.app.Activity;

import d.q.a.f.h_2;

public class a_2 implements d.q.a.f.a_2 {
    public final Activity activity;
    public final h_2 listener;

    public a_2(Activity activity, h_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void l() {
        d.q.a.e.a_2.deliver(activity, listener, true);
    }
}
