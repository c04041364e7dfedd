// Stand-in for d.p.a.a_2: the action a permission request calls with the granted (or denied) permissions.
package d.p.a;

public interface a_2<T> {
    void a(T data);
}
