// Stand-in for SmartRefreshLayout 1.x's load-more listener under its obfuscated name (d.l.a.b.f.a).
package d.l.a.b.f;

import androidx.annotation.NonNull;

import d.l.a.b.a.h_2;

public interface a_2 {
    void onLoadmore(@NonNull h_2 refreshLayout);
}
