// Stand-in for d.q.a.f.a_2: the picker's camera operation, as the presenter receives it.
package d.q.a.f;

public interface a_2 {
}
