/*
 * CornerBannerView variant that calls setNeedSetTransform(true) before the inherited pager setup
 * runs.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 启用页面转场效果的banner
 *
 */
public class TransformBannerView extends CornerBannerView {

    public TransformBannerView(Context context) {
        super(context);
    }

    public TransformBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewPager(Context context) {
        // The flag is set before super.initViewPager runs, so it is already in place while the
        // pager is created.
        setNeedSetTransform(true);
        super.initViewPager(context);
    }
}
