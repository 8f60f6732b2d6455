/*
 * Base footer that implements both load-more and swipe callbacks as no-ops on a FrameLayout, so a
 * subclass such as ClassicLoadMoreFooterView overrides only the callbacks it reacts to.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadMoreFooterView extends FrameLayout implements LoadMoreTrigger, SwipeTrigger {
    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        // All constructors funnel here, with null attributes and a style of 0 as defaults.
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }
}
