// Stand-in for SmartRefreshLayout 1.x: ClassicsFooter, the text row under the list (loading / no more data).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    /** Text shown when there is no more data. */
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";

    private boolean noMore, loading;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
        setGravity(Gravity.CENTER);
        show();
    }

    /** Shows or hides the no-more-data text. */
    public boolean setLoadmoreFinished(boolean finished) {
        noMore = finished;
        show();
        return true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        show();
    }

    private void show() {
        String text = loading ? "正在加载..." : noMore ? REFRESH_FOOTER_ALLLOADED : "";
        setText(text);
        setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
