// Stand-in for Glide's DecodeFormat under its obfuscated name.
package d.e.a.n;

public enum b_2 {
    PREFER_ARGB_8888, PREFER_RGB_565
}
