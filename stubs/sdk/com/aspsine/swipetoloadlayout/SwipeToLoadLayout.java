// Stand-in for the SwipeToLoadLayout library's base layout (not served by any registry), written from its callers here.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a header (id swipe_refresh_header), a target (swipe_target) and a footer
 * (swipe_load_more_footer), the header and footer optional. Pulling the target down past the header
 * height refreshes, pulling it up past the footer height loads more; the header and footer move with
 * the target.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_RETURNING = 3;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = -1;
    private static final int STATUS_LOADING_MORE = -2;
    private static final int STATUS_LOAD_MORE_RETURNING = -3;

    protected View headerView;
    protected boolean refreshEnabled;
    protected View targetView;
    protected View footerView;
    protected int headerHeight;
    /** Footer offset, 0 at rest and negative while the footer shows. */
    protected int footerOffset;
    protected int footerHeight;

    private boolean loadMoreEnabled;
    /** Target offset: positive while the header shows, negative while the footer shows. */
    private float offset;
    private int status = STATUS_DEFAULT;

    private final float dragRatio;
    private final int refreshTriggerOffset;
    private final int loadMoreTriggerOffset;
    private final int refreshFinalDragOffset;
    private final int loadMoreFinalDragOffset;
    private final int swipingToRefreshToDefaultDuration;
    private final int releaseToRefreshingDuration;
    private final int refreshCompleteDelayDuration;
    private final int refreshCompleteToDefaultDuration;
    private final int defaultToRefreshingDuration;
    private final int swipingToLoadMoreToDefaultDuration;
    private final int releaseToLoadingMoreDuration;
    private final int loadMoreCompleteDelayDuration;
    private final int loadMoreCompleteToDefaultDuration;
    private final int defaultToLoadingMoreDuration;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeToLoadLayout, defStyleAttr, 0);
        refreshEnabled = a.getBoolean(R.styleable.SwipeToLoadLayout_refresh_enabled, true);
        loadMoreEnabled = a.getBoolean(R.styleable.SwipeToLoadLayout_load_more_enabled, true);
        dragRatio = a.getFloat(R.styleable.SwipeToLoadLayout_drag_ratio, 0.5f);
        refreshTriggerOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_refresh_trigger_offset, 0);
        loadMoreTriggerOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_load_more_trigger_offset, 0);
        refreshFinalDragOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_refresh_final_drag_offset, 0);
        loadMoreFinalDragOffset = a.getDimensionPixelOffset(R.styleable.SwipeToLoadLayout_load_more_final_drag_offset, 0);
        swipingToRefreshToDefaultDuration = a.getInt(R.styleable.SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration, 200);
        releaseToRefreshingDuration = a.getInt(R.styleable.SwipeToLoadLayout_release_to_refreshing_scrolling_duration, 200);
        refreshCompleteDelayDuration = a.getInt(R.styleable.SwipeToLoadLayout_refresh_complete_delay_duration, 300);
        refreshCompleteToDefaultDuration = a.getInt(R.styleable.SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration, 300);
        defaultToRefreshingDuration = a.getInt(R.styleable.SwipeToLoadLayout_default_to_refreshing_scrolling_duration, 300);
        swipingToLoadMoreToDefaultDuration = a.getInt(R.styleable.SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration, 200);
        releaseToLoadingMoreDuration = a.getInt(R.styleable.SwipeToLoadLayout_release_to_loading_more_scrolling_duration, 200);
        loadMoreCompleteDelayDuration = a.getInt(R.styleable.SwipeToLoadLayout_load_more_complete_delay_duration, 300);
        loadMoreCompleteToDefaultDuration = a.getInt(R.styleable.SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration, 300);
        defaultToLoadingMoreDuration = a.getInt(R.styleable.SwipeToLoadLayout_default_to_loading_more_scrolling_duration, 300);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        if (headerView != null && !refreshEnabled) {
            headerView.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /** true scrolls the header in and refreshes; false finishes a refresh and scrolls it back. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != STATUS_DEFAULT || !canRefresh()) return;
            status = STATUS_SWIPING_TO_REFRESH;
            trigger(headerView).onPrepare();
            scrollTo(refreshTrigger(), defaultToRefreshingDuration, true, new Runnable() {
                @Override
                public void run() {
                    startRefreshing();
                }
            });
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_REFRESH_RETURNING;
            trigger(headerView).onComplete();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, refreshCompleteToDefaultDuration, false, resetRunnable);
                }
            }, refreshCompleteDelayDuration);
        }
    }

    /** true scrolls the footer in and loads more; false finishes loading and scrolls it back. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != STATUS_DEFAULT || !canLoadMore()) return;
            status = STATUS_SWIPING_TO_LOAD_MORE;
            trigger(footerView).onPrepare();
            scrollTo(-loadMoreTrigger(), defaultToLoadingMoreDuration, true, new Runnable() {
                @Override
                public void run() {
                    startLoadingMore();
                }
            });
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_LOAD_MORE_RETURNING;
            trigger(footerView).onComplete();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, loadMoreCompleteToDefaultDuration, false, resetRunnable);
                }
            }, loadMoreCompleteDelayDuration);
        }
    }

    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            boolean footer = status < 0;
            View view = footer ? footerView : headerView;
            status = STATUS_DEFAULT;
            if (view != null) trigger(view).onReset();
            if (footer) onLoadMoreReset();
        }
    };

    private void startRefreshing() {
        status = STATUS_REFRESHING;
        if (headerView instanceof RefreshTrigger) ((RefreshTrigger) headerView).onRefresh();
        if (refreshListener != null) refreshListener.onRefresh();
    }

    private void startLoadingMore() {
        status = STATUS_LOADING_MORE;
        if (footerView instanceof LoadMoreTrigger) ((LoadMoreTrigger) footerView).onLoadMore();
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    /** Whether a pull down may start a refresh. */
    protected boolean canRefresh() {
        return refreshEnabled;
    }

    private boolean canLoadMore() {
        return loadMoreEnabled;
    }

    private int refreshTrigger() {
        return refreshTriggerOffset > 0 ? refreshTriggerOffset : headerHeight;
    }

    private int loadMoreTrigger() {
        return loadMoreTriggerOffset > 0 ? loadMoreTriggerOffset : footerHeight;
    }

    protected boolean canChildScrollUp() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    protected boolean canChildScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    /** Moves the target, header and footer by dy pixels. */
    protected void moveContent(float dy) {
        offset += dy;
        footerOffset = Math.min(0, Math.round(offset));
        layoutChildren();
    }

    /** Called once the footer is back at rest after loading more. */
    protected void onLoadMoreReset() {
    }

    private void scrollTo(final int to, int duration, final boolean automatic, final Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue(), automatic);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                moveTo(to, automatic);
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    private void moveTo(float to, boolean automatic) {
        moveContent(to - offset);
        boolean complete = status == STATUS_REFRESH_RETURNING || status == STATUS_LOAD_MORE_RETURNING;
        View view = offset > 0 || status > 0 ? headerView : footerView;
        if (view != null) trigger(view).onMove(Math.round(offset), complete, automatic);
    }

    private static SwipeTrigger trigger(View view) {
        if (view instanceof SwipeTrigger) return (SwipeTrigger) view;
        return NO_TRIGGER;
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        public void onPrepare() {}
        public void onMove(int yScrolled, boolean isComplete, boolean automatic) {}
        public void onRelease() {}
        public void onComplete() {}
        public void onReset() {}
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!dragging) {
                    startDragIfPulled(y);
                } else {
                    drag((y - lastY) * dragRatio);
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPulled(float y) {
        if (dragging || status != STATUS_DEFAULT) return;
        float dy = y - downY;
        if (dy > touchSlop && canRefresh() && !canChildScrollUp()) {
            status = STATUS_SWIPING_TO_REFRESH;
            trigger(headerView).onPrepare();
        } else if (dy < -touchSlop && canLoadMore() && !canChildScrollDown()) {
            status = STATUS_SWIPING_TO_LOAD_MORE;
            trigger(footerView).onPrepare();
        } else {
            return;
        }
        dragging = true;
        lastY = y;
    }

    private void drag(float dy) {
        float to = offset + dy;
        if (status == STATUS_SWIPING_TO_REFRESH) {
            to = Math.max(0, to);
            if (refreshFinalDragOffset > 0) to = Math.min(refreshFinalDragOffset, to);
        } else {
            to = Math.min(0, to);
            if (loadMoreFinalDragOffset > 0) to = Math.max(-loadMoreFinalDragOffset, to);
        }
        moveTo(to, false);
    }

    private void release() {
        if (status == STATUS_SWIPING_TO_REFRESH) {
            trigger(headerView).onRelease();
            if (offset >= refreshTrigger()) {
                scrollTo(refreshTrigger(), releaseToRefreshingDuration, false, new Runnable() {
                    @Override
                    public void run() {
                        startRefreshing();
                    }
                });
            } else {
                scrollTo(0, swipingToRefreshToDefaultDuration, false, resetRunnable);
            }
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
            trigger(footerView).onRelease();
            if (-offset >= loadMoreTrigger()) {
                scrollTo(-loadMoreTrigger(), releaseToLoadingMoreDuration, false, new Runnable() {
                    @Override
                    public void run() {
                        startLoadingMore();
                    }
                });
            } else {
                scrollTo(0, swipingToLoadMoreToDefaultDuration, false, resetRunnable);
            }
        }
    }

    /** Measures the target with the layout's own specs. */
    protected void measureTarget(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, unspecified, 0);
            headerHeight = headerView.getMeasuredHeight();
        }
        if (footerView != null) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, unspecified, 0);
            footerHeight = footerView.getMeasuredHeight();
        }
        if (targetView != null) {
            measureTarget(targetView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Every child is placed in the classic style: header just above the target, footer just below,
     * both moving with it. SwipeToLoadLayout also has other swipe styles set by its swipe_style
     * attribute, which this stub never reads.
     */
    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop() + Math.round(offset);
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (footerView != null) {
            int footerTop = height - getPaddingBottom() + Math.round(offset);
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + footerView.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
