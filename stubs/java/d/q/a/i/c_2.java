// Stand-in for d.q.a.i.c_2: the picker's size helper (dp to px).
package d.q.a.i;

import android.content.Context;

public class c_2 {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
