// Stand-in for d.q.a.a_2: the image picker's global settings; b is the theme colour.
package d.q.a;

public class a_2 {
    public static int b = 0xFF09C768;
}
