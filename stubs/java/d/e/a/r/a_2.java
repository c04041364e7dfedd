// Stand-in for Glide's request options base under its obfuscated name; decode format and size are hints the loader may ignore.
package d.e.a.r;

public class a_2 {

    /** Sets an option (key, value). */
    public a_2 a(Object option, Object value) {
        return this;
    }

    /** Overrides the target size. */
    public a_2 a(int width, int height) {
        return this;
    }
}
