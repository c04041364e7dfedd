// Stand-in for d.q.a.j.a_2: the picker's UI config (colours, sizes, item view provider n).
package d.q.a.j;

public class a_2 {
    public int a, b, c, d, e, g, i;
    public boolean f;
    public b_2 n = new b_2();
}
