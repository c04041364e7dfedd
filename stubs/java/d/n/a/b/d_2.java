// Stand-in for d.n.a.b.d_2: the type of BaseActivity's unused field ld; nothing calls it.
package d.n.a.b;

public class d_2 {
}
