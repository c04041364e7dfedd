// Stand-in for SmartRefreshLayout 1.x's refresh listener under its obfuscated name (d.l.a.b.f.c).
package d.l.a.b.f;

import androidx.annotation.NonNull;

import d.l.a.b.a.h_2;

public interface c_2 {
    void onRefresh(@NonNull h_2 refreshLayout);
}
