/*
 * Pager whose paging can be switched off at runtime through setCanScroll. Off, it neither handles
 * nor intercepts touches and reports that it cannot scroll horizontally.
 */
package com.velronex.common.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanScrollViewPager extends HackyViewPager {

    private boolean canScroll = true;

    public CanScrollViewPager(Context context) {
        super(context);
    }

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit skips the base call when scrolling is off, so the pager state never
        // advances.
        return (canScroll && super.onTouchEvent(ev));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (canScroll && super.onInterceptTouchEvent(ev));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning false lets enclosing or child views that scroll claim horizontal drags while
        // paging is off.
        return canScroll && super.canScrollHorizontally(direction);
    }

    /**
     * Returns whether scrolling is enabled.
     */
    public boolean isScrollEnabled() {
        return canScroll;
    }

    /**
     * Enable/disable scrolling for this {@link CanScrollViewPager}.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
