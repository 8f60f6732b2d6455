package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NoRefreshSwipeToLoadLayout extends SwipeToLoadLayout2 {

    public NoRefreshSwipeToLoadLayout(Context context) {
        super(context);
    }

    public NoRefreshSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRefreshSwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Must come before the base onFinishInflate so that call already sees refreshEnabled as false.
        refreshEnabled = false;
        super.onFinishInflate();
    }

    // Gives the child at least the combined header and footer height.
    @Override
    protected void measureTarget(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int mode = MeasureSpec.getMode(parentHeightMeasureSpec);
        int size = MeasureSpec.getSize(parentHeightMeasureSpec);
        // Example: headerHeight 100 and footerHeight 80 with size 150 gives 180. The parent's height mode is kept.
        int heightOffset = headerHeight + footerHeight;
        int height = heightOffset > size ? heightOffset : size;
        super.measureTarget(child, parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    @Override
    protected boolean canRefresh() {
        // Always false here, whatever the base returns.
        return false;
    }
}
