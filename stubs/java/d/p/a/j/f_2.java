// Stand-in for d.p.a.j.f_2: builds a runtime permission request for groups of permissions.
package d.p.a.j;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f_2 {
    public final Activity source;

    public f_2(Activity source) {
        this.source = source;
    }

    public e_2 a(String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) permissions.addAll(Arrays.asList(group));
        return new a_2(source, permissions);
    }
}
