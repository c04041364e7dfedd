// Stand-in for Glide's GifOptions under its obfuscated name: its decode-format option key.
package d.e.a.n.p.g;

public final class i_2 {
    public static final String a = "GifOptions.DecodeFormat";
}
