// Stand-in for Glide's Downsampler under its obfuscated name: its decode-format option key.
package d.e.a.n.p.c;

public final class m {
    public static final String f = "Downsampler.DecodeFormat";
}
