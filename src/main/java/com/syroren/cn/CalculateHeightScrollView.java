/*
 * Nested scroll view that tracks whether its content is at the top or bottom and how far down it
 * is, and reports this to one optional ScrollListener. Over-scroll callbacks set the flags and
 * percent and then call updateScrollState. onScrollChanged does the same only below API 9, and it
 * forwards the raw old and new offsets whenever a listener is set.
 */
package com.syroren.cn;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CalculateHeightScrollView extends NestedScrollView {
    private boolean atTop = true;
    private boolean atBottom = false;
    /**
     * Percent of the child's height reached by the bottom edge of the visible area, within
     * padding; it is forced to 0 at the very top.
     */
    int scrollPercent = 0;

    public CalculateHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollListener {
        void onScrollPercent(int scrollPercent);

        void onTopReached();

        void onBottomReached();

        void onScrolled(int oldScrollY, int scrollY);
    }

    private ScrollListener scrollListener;

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // clampedY is true when the scroll hit a bound, so at offset 0 it marks the top as
        // reached.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
            scrollPercent = 0;
        } else {
            atTop = false;
            atBottom = clampedY;
            // Example: scrollY 100, view height 400, no padding and child height 1000 give
            // (100+400)*100/1000 = 50; scrollY 600 gives 100. This needs a first child with
            // nonzero height.
            scrollPercent = (scrollY + this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) * 100 / this.getChildAt(0).getHeight();

        }
        updateScrollState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (Build.VERSION.SDK_INT < 9) {
            if (this.getScrollY() == 0) {
                atTop = true;
                atBottom = false;
                scrollPercent = 0;
            } else if (this.getScrollY() + this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() == this.getChildAt(0).getHeight()) {
                atBottom = true;
                atTop = false;
                scrollPercent = (this.getScrollY() + this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) * 100 / this.getChildAt(0).getHeight();
            } else {
                atTop = false;
                atBottom = false;
                scrollPercent = (this.getScrollY() + this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) * 100 / this.getChildAt(0).getHeight();
            }
            updateScrollState();
        }

        if (scrollListener != null) {
            // The old offset is passed first and the new offset second.
            scrollListener.onScrolled(oldt, t);
        }
    }

    private void updateScrollState() {
        // Top takes priority over bottom; the percent is reported after either event, or alone
        // when neither flag is set.
        if (atTop) {
            if (scrollListener != null) {
                scrollListener.onTopReached();
            }
        } else if (atBottom) {
            if (scrollListener != null) {
                scrollListener.onBottomReached();
            }
        }

        if (scrollListener != null) {
            scrollListener.onScrollPercent(scrollPercent);
        }
    }


    public boolean isAtTop() {
        return atTop;
    }

    public boolean isAtBottom() {
        return atBottom;
    }
}
