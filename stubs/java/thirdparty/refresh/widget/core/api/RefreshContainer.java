// Stand-in for a refresh widget's container interface: implemented by the one refresh layout (SmartRefreshLayout).
package thirdparty.refresh.widget.core.api;

import thirdparty.refresh.widget.core.listener.LoadMoreCallback;
import thirdparty.refresh.widget.core.listener.RefreshCallback;

public interface RefreshContainer {
    void setRefreshCallback(RefreshCallback callback);

    void setLoadMoreCallback(LoadMoreCallback callback);

    void finishRefresh();

    void finishLoadMore();

    void markNoMoreData();

    void resetNoMoreData();
}
