/*
 * Replacement for the pull-to-refresh module com.example.mypulltorefreshlibrary, written for this
 * project because no registry serves it. PullToRefreshLayout holds one content view (a Pullable*
 * view, or any view) and adds a header above it and a footer below it. Dragging down while the
 * content is at its top pulls the header in; released past the header's height it calls
 * OnRefreshListener.onRefresh. Dragging up while the content is at its end pulls the footer in and
 * calls onLoadMore the same way (unless setReleasePull(false)). The finish methods take a result:
 * 0 ok, 1 failed, 2 no more data; the result shows for a second, then header or footer hide.
 */
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Runs a pull state machine on raw touch events. On a move while idle, half the finger travel
 * extends the header offset when the content cannot scroll up, or the footer offset when it cannot
 * scroll down and pulling up is allowed; the first such move sends the content a cancel. A release
 * at or past the bar height (60 dp) holds the offset there and calls onRefresh or onLoadMore;
 * otherwise the offsets snap back. onLayout shifts header, content and footer by the summed
 * offsets, and a finish call in the matching state shows the result, then resets a second later.
 */
public class PullToRefreshLayout extends ViewGroup {
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;

    private final TextView header;
    private final TextView footer;
    private final int pullDistance;
    private OnRefreshListener listener;
    private int state = INIT;
    private boolean canPullUp = true;
    private float lastY;
    private float pullDownY;
    private float pullUpY;
    private boolean pulling;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** false turns off pulling up to load more. */
    public void setReleasePull(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            header.setText(refreshResult == 0 ? "刷新成功" : refreshResult == 1 ? "刷新失败" : "没有更多数据");
            hideLater();
        }
    }

    public void loadMoreFinish(int loadResult) {
        if (state == LOADING) {
            footer.setText(loadResult == 0 ? "加载成功" : loadResult == 1 ? "加载失败" : "没有更多数据");
            hideLater();
        }
    }

    public void finishRefresh(int refreshResult) {
        refreshFinish(refreshResult);
    }

    public void finishLoadMore(int loadResult) {
        loadMoreFinish(loadResult);
    }

    /** Ends whichever of refreshing or loading more is running. */
    public void finishLoading(int result) {
        refreshFinish(result);
        loadMoreFinish(result);
    }

    private void hideLater() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == DONE) {
                    state = INIT;
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
            }
        }, 1000);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (content == null || state != INIT) {
                    break;
                }
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && !content.canScrollVertically(-1))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    header.setText(pullDownY >= pullDistance ? "释放立即刷新" : "下拉刷新");
                } else if (canPullUp && (pullUpY < 0 || (dy < 0 && !content.canScrollVertically(1)))) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    footer.setText(-pullUpY >= pullDistance ? "释放立即加载" : "上拉加载更多");
                } else {
                    break;
                }
                if (!pulling) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    break;
                }
                pulling = false;
                if (pullDownY >= pullDistance) {
                    pullDownY = pullDistance;
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (-pullUpY >= pullDistance) {
                    pullUpY = -pullDistance;
                    state = LOADING;
                    footer.setText("正在加载...");
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    pullDownY = 0;
                    pullUpY = 0;
                }
                requestLayout();
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int bar = MeasureSpec.makeMeasureSpec(pullDistance, MeasureSpec.EXACTLY);
        header.measure(width, bar);
        footer.measure(width, bar);
        View content = content();
        if (content != null) {
            content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = (int) (pullDownY + pullUpY);
        header.layout(0, offset - pullDistance, width, offset);
        View content = content();
        if (content != null) {
            content.layout(0, offset, width, height + offset);
        }
        footer.layout(0, height + offset, width, height + offset + pullDistance);
    }
}
