// Stand-in for d.q.a.d.b_2: the picker's media types.
package d.q.a.d;

public enum b_2 {
    JPEG, PNG, WEBP
}
