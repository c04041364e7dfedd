// Stand-in for com.luck.picture.lib.config.PictureSelectionConfig: the selector's settings, by the field names the app sets.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

public class PictureSelectionConfig {
    public int themeStyleId;
    public int b, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B, C, D, f0, g0, l0, m0, n0, o0, p0, q0, r0;
    public boolean camera, isWeChatStyle;
    public boolean d, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a0, e0, i0, j0, k0, t0, u0, v0;
    public String h, i, j, k, l, d0, s0;
    public float h0;
    public List<LocalMedia> c0;
    public Object e, f;
    public PictureWindowAnimationStyle windowAnimationStyle;

    /** A clean config. */
    public static PictureSelectionConfig getCleanInstance() {
        // Gives a new object per call, unlike the library, which resets one shared instance.
        return new PictureSelectionConfig();
    }
}
