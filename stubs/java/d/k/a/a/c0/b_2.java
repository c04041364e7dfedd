// Stand-in for d.k.a.a.c0.b_2: the selector's guard against a double tap.
package d.k.a.a.c0;

public class b_2 {
    private static long last;

    /** True when called again within 800 ms. */
    public static synchronized boolean e() {
        long now = System.currentTimeMillis();
        boolean fast = now - last < 800;
        last = now;
        return fast;
    }
}
