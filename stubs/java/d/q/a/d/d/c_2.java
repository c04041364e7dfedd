// Stand-in for d.q.a.d.d.c_2: the picker's selection config (b max count, e columns, m media types).
package d.q.a.d.d;

public class c_2 extends d.q.a.c.h_2 {
    public void a(boolean singleAutoComplete) {
    }
}
