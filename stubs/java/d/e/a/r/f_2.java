// Stand-in for Glide's RequestOptions under its obfuscated name.
package d.e.a.r;

public class f_2 extends a_2 {
}
