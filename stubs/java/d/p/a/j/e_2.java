// Stand-in for d.p.a.j.e_2: a runtime permission request.
package d.p.a.j;

public interface e_2 {
    void start();
}
