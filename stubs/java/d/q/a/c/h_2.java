// Stand-in for d.q.a.c.h_2: the picker's base selection config.
package d.q.a.c;

import java.util.Set;

public class h_2 {
    public int b;
    public int e;
    public boolean f, g, k, l, y, z, A, B;
    public int C;
    public Set<d.q.a.d.b_2> m;
}
