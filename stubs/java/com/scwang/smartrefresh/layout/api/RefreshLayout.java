// Stand-in for SmartRefreshLayout 1.x: RefreshLayout, the layout's interface (same as d.l.a.b.a.h_2).
package com.scwang.smartrefresh.layout.api;

import d.l.a.b.a.h_2;

public interface RefreshLayout extends h_2 {
}
