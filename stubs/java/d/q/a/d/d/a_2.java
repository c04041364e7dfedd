// Stand-in for d.q.a.d.d.a_2: an image folder of the picker.
package d.q.a.d.d;

public class a_2 {
}
