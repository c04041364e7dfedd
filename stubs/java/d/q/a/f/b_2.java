// Stand-in for d.q.a.f.b_2: the picker's item operation, as the presenter receives it.
package d.q.a.f;

public interface b_2 {
}
