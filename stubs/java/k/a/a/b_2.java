// Stand-in for k.a.a.b_2: decides whether a path is to be compressed.
package k.a.a;

public interface b_2 {
    boolean a(String path);
}
