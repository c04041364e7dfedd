// Stand-in for SmartRefreshLayout 1.x: the pull-to-refresh / load-more layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (and an optional ClassicsFooter). Pulling down while the content is at its
 * top refreshes; pulling up at its end, or scrolling the content to its end, loads more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View content;
    private ClassicsFooter footer;
    private final TextView header;
    private Runnable refreshAction, loadmoreAction;
    private boolean enableRefresh = true, refreshing, loading, noMoreData, atEnd;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up
    private final int slop;
    private final float trigger;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // Here the header is one plain text row shown while refreshing, unlike the library's
        // pluggable animated header views.
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, (int) (trigger / 5), 0, (int) (trigger / 5));
        header.setText("正在刷新...");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) footer = (ClassicsFooter) child;
            else if (content == null) content = child;
        }
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onContentScrolled());
        }
    }

    /**
     * Loading more on reaching the end is always on here, while the library lets
     * setEnableAutoLoadmore switch it off.
     */
    private void onContentScrolled() {
        boolean end = !content.canScrollVertically(1) && content.canScrollVertically(-1);
        if (end && !atEnd) post(() -> {
            if (canLoadmore()) startLoadmore();
        });
        atEnd = end;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshAction != null && !refreshing && !loading;
    }

    private boolean canLoadmore() {
        return loadmoreAction != null && !noMoreData && !refreshing && !loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && content != null && Math.abs(dy) > slop) {
                    if (dy > 0 && canRefresh() && !content.canScrollVertically(-1)) dragging = 1;
                    else if (dy < 0 && canLoadmore() && !content.canScrollVertically(1)) dragging = -1;
                    if (dragging != 0) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    content.setTranslationY(Math.max(-2 * trigger, Math.min(2 * trigger, dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    // The content snaps back with no animation, where the library animates it
                    // back.
                    content.setTranslationY(0);
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > trigger) {
                        if (dragging > 0) startRefresh();
                        else startLoadmore();
                    }
                    dragging = 0;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The listener runs at once here, while the library first animates the header open.
     */
    private void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        refreshAction.run();
    }

    private void startLoadmore() {
        loading = true;
        if (footer != null) footer.setLoading(true);
        loadmoreAction.run();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshAction = () -> listener.onRefresh(this);
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreAction = () -> listener.onLoadmore(this);
        return this;
    }

    /** Enables or disables pull-to-refresh. */
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header hides at once here, without the library's delay and closing animation.
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (footer != null) footer.setLoading(false);
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
        if (footer != null) footer.setLoadmoreFinished(finished);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setLoadmoreFinished(false);
    }
}
