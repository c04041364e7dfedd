// Stand-in for a refresh widget's load-more callback.
package thirdparty.refresh.widget.core.listener;

import thirdparty.refresh.widget.core.api.RefreshContainer;

public interface LoadMoreCallback {
    void onLoadMore(RefreshContainer refreshLayout);
}
