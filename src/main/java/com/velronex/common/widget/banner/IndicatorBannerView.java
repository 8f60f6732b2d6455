/*
 * BannerView variant that differs only in the two indicator drawables it hands to the dot
 * indicator. Layout, looping, auto-play and measuring all come unchanged from BannerView.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.velronex.common.R;

/**
 * Ad区域，使用另一套指示器图片
 */
public class IndicatorBannerView extends BannerView {

    public IndicatorBannerView(Context context) {
        super(context);
    }

    public IndicatorBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getIndicatorImageResId() {
        // refreshAdapter passes this pair to the indicator in place of the base pair, in the same
        // order.
        return new int[]{
            R.drawable.banner_indicator,
                R.drawable.banner_indicator_focused
        };
    }

}
