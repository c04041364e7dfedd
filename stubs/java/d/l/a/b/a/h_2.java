// Stand-in for SmartRefreshLayout 1.x's refresh layout interface under its obfuscated name (d.l.a.b.a.h).
package d.l.a.b.a;

import d.l.a.b.f.a_2;
import d.l.a.b.f.c_2;

public interface h_2 {
    /** Sets the refresh listener. */
    h_2 a(c_2 listener);

    /** Sets the load-more listener. */
    h_2 a(a_2 listener);

    /** Finishes refreshing. */
    h_2 c();

    /** Finishes loading more. */
    h_2 d();
}
