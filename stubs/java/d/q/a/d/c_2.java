// Stand-in for d.q.a.d.c_2: why a pick failed.
package d.q.a.d;

public enum c_2 {
    MEDIA_NOT_FOUND
}
