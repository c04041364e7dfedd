// Stand-in for a refresh widget's refresh callback.
package thirdparty.refresh.widget.core.listener;

import thirdparty.refresh.widget.core.api.RefreshContainer;

public interface RefreshCallback {
    void onRefresh(RefreshContainer refreshLayout);
}
