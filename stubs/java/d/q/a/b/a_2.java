// Stand-in for d.q.a.b.a_2: the picker's camera operation (the picker here never offers the camera).
package d.q.a.b;

public class a_2 implements d.q.a.f.a_2 {
    public void l() {
    }
}
