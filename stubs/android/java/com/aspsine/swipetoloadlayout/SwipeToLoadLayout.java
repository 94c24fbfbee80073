// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout), written for this project: a layout around its
// swipe_target child that fires onRefresh() on a pull down from the top and shows a "刷新中..." header while refreshing.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's SwipeToLoadLayout, this stub has no load-more side: it has no
 * setOnLoadMoreListener, setLoadMoreEnabled or setLoadingMore, so nothing here ever calls an
 * OnLoadMoreListener.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private TextView header;
    private float downY;
    private boolean pulling;
    private final int touchSlop;
    private final int threshold;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        ensureHeader().setVisibility(refreshing ? VISIBLE : GONE);
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private TextView ensureHeader() {
        if (header == null) {
            header = new TextView(getContext());
            header.setText("刷新中...");
            header.setGravity(Gravity.CENTER);
            header.setVisibility(GONE);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        return header;
    }

    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        return v != null ? v : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    private boolean canPull() {
        View t = target();
        return refreshEnabled && !refreshing && (t == null || !t.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean fire = pulling && canPull() && ev.getY() - downY > threshold;
                pulling = false;
                if (fire) {
                    setRefreshing(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
