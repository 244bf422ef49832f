/*
 * Extends SwipeRefreshLayout with an optional header and footer and a push-up-to-load gesture.
 * dispatchTouchEvent watches every event before the parent handles it. It reports pull distance
 * and threshold crossings to the pull listener and tracks pushes from the point where the
 * scrolling child hits its end. It slides the footer through showFooter and starts a load on
 * release. The header is shown only while refreshing. loadMore and isRefreshing() block new
 * tracking until setLoadMore(false) or setRefreshing(false) is called.
 */
package com.nordaro.tbmjbusiness.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds one scrolling child: pulling down past the top refreshes (SwipeRefreshLayout's spinner,
 * plus the header view while refreshing), and pushing up past the end slides the footer view in
 * and loads more once the push reaches the footer's height.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Distances passed to these callbacks are half the finger's travel, in pixels; the enable
     * callbacks fire only when the threshold is crossed.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final float density = getResources().getDisplayMetrics().density;
    // SwipeRefreshLayout's own trigger distance, so onPullEnable agrees with it
    private final int pullTrigger = (int) (64 * density);
    private View headerView;
    private View footerView;
    /**
     * When true, the scrolling child moves up together with the footer.
     */
    private boolean targetScrollWithLayout = true;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    /**
     * True while a load runs; the footer stays fully shown and gestures are not tracked.
     */
    private boolean loadMore;
    private float downY;
    /**
     * −1 means no push is being tracked; otherwise it holds the finger's y when the push began.
     */
    private float pushStartY = -1;
    private boolean pushEnable;
    private boolean pullEnable;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the parent's own refresh trigger equal pullTrigger.
        setDistanceToTriggerSync(pullTrigger);
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * A null header leaves only the spinner.
     */
    public void setHeaderView(View header) {
        // The old header is removed first, so at most one header child exists.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            // Starts with the current refresh state, so a header added during a refresh is
            // visible.
            header.setVisibility(isRefreshing() ? VISIBLE : GONE);
            addView(header);
        }
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer != null) {
            addView(footer);
        }
    }

    public void setDefaultCircleProgressColor(int color) {
        setColorSchemeColors(color);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
        // The wrapper shows the header before the client's onRefresh runs; a null listener clears
        // the parent's listener too.
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                showHeader(true);
                pullListener.onRefresh();
            }
        });
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Keeps the header in step with every refresh start and end, including ones set from code.
        showHeader(refreshing);
    }

    /**
     * true keeps the footer shown as loading; false hides it.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        showFooter(loadMore ? footerHeight() : 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Looked up on every event, so children swapped later are picked up.
        View target = target();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                pushStartY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing is tracked while refreshing or loading, but the event still reaches
                // super below.
                if (target == null || isRefreshing() || loadMore) {
                    break;
                }
                // canScrollVertically(-1) being false means the child is at its top. A 200px drag
                // gives a distance of 100.
                if (pullListener != null && !target.canScrollVertically(-1) && y > downY) {
                    int distance = (int) ((y - downY) / 2);
                    pullListener.onPullDistance(distance);
                    // This toggles only on a change, so onPullEnable fires once per crossing. At
                    // density 2 the trigger is 128px, so a 260px drag (130) enables it.
                    if (pullEnable != distance > pullTrigger) {
                        pullEnable = !pullEnable;
                        pullListener.onPullEnable(pullEnable);
                    }
                }
                // The push starts at the first move that is above the down point while the child
                // cannot scroll further. Distance is counted from this y, not from downY.
                if (pushListener != null && pushStartY < 0 && y < downY && !target.canScrollVertically(1)) {
                    pushStartY = y;
                    pushEnable = false;
                    pushListener.onPushEnable(false);
                }
                if (pushStartY >= 0) {
                    // Clamped at zero when the finger moves back below the start point.
                    int distance = (int) Math.max(0, (pushStartY - y) / 2);
                    showFooter(distance);
                    pushListener.onPushDistance(distance);
                    // Push uses >= against the footer height, while pull uses >. A 100px footer
                    // enables at a 200px finger travel.
                    if (pushEnable != distance >= footerHeight()) {
                        pushEnable = !pushEnable;
                        pushListener.onPushEnable(pushEnable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset without a callback; the next gesture starts from false again.
                pullEnable = false;
                if (pushStartY >= 0) {
                    pushStartY = -1;
                    // Either keeps the footer fully shown while the load runs or hides it;
                    // onLoadMore follows only when the threshold was reached.
                    setLoadMore(pushEnable);
                    if (pushEnable) {
                        pushListener.onLoadMore();
                    }
                }
                break;
        }
        // Every event still goes to super, so the parent's own pull-to-refresh keeps working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured at full width with unbounded height, so getMeasuredHeight is each view's
        // natural height, which footerHeight and onLayout use.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(width, height);
        }
        if (footerView != null) {
            footerView.measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (headerView != null) {
            headerView.layout(0, 0, width, headerView.getMeasuredHeight());
        }
        if (footerView != null) {
            // The footer is placed at the bottom edge. showFooter then reapplies its translation,
            // since a new layout may change its height.
            footerView.layout(0, height - footerView.getMeasuredHeight(), width, height);
            showFooter(loadMore ? footerHeight() : 0);
        }
    }

    // the scrolling child: neither the spinner, the header nor the footer
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child that is not the header, the footer or an ImageView counts as the
            // target, so an ImageView child is never treated as the list.
            if (child != headerView && child != footerView && !(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }

    private int footerHeight() {
        // Without a footer, 50dp still sets the push threshold, e.g. 150px at density 3.
        return footerView != null ? footerView.getMeasuredHeight() : (int) (50 * density);
    }

    // shows the lower `visible` pixels' worth of the footer, sliding the child along if asked
    private void showFooter(int visible) {
        int shown = Math.min(visible, footerHeight());
        if (footerView != null) {
            // Translated down by the hidden part: a 100px footer with 40 visible moves down by 60.
            footerView.setTranslationY(footerHeight() - shown);
        }
        View target = target();
        if (targetScrollWithLayout && target != null) {
            // Moved up by the same amount, so the footer does not cover the end of the list.
            target.setTranslationY(-shown);
        }
    }

    private void showHeader(boolean show) {
        if (headerView != null) {
            headerView.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
