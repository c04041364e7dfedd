// Stand-in for PictureSelector's DoubleUtils: the selector's guard against a double tap.
package com.luck.picture.lib.tools;

public class DoubleUtils {
    private static long last;

    /** True when called again within 800 ms. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - last < 800;
        last = now;
        return fast;
    }
}
