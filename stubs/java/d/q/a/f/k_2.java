// Stand-in for d.q.a.f.k_2: what a progress dialog of the picker is shown for.
package d.q.a.f;

public enum k_2 {
    crop, loadMediaItem
}
