// Stand-in for SmartRefreshLayout 1.x: RefreshLayout, the layout's interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** Marks that there is no more data (true) or that there is again (false). */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout resetNoMoreData();
}
