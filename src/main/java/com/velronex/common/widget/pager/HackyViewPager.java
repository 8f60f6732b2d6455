/*
 * Wraps touch interception so two exception types thrown by the base ViewPager are logged and
 * treated as not intercepting, instead of crashing touch dispatch. Other touch handling is left to
 * ViewPager. CanScrollViewPager builds on this class.
 */
package com.velronex.common.widget.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * A {@link ViewPager} that catches
 * {@link IllegalArgumentException}s and
 * {@link java.lang.ArrayIndexOutOfBoundsException}s
 * thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {
    private static final String TAG = "HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in both catch blocks leaves the event for child views.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "hacky viewpager error1");
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "hacky viewpager error2");
            return false;
        }
    }

}
