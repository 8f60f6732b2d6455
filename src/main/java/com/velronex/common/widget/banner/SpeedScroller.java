/*
 * Scroller whose scroll duration comes from its own setting rather than from the caller, or is
 * zero when instant is on.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 修改ViewPager滑动速度的类
 */
public class SpeedScroller extends Scroller {

    /**
     * 动画时长
     */
    private int duration = 800;

    /**
     * 是否启用瞬滚，为true时滚动无效果，而是直接跳转到指定位置
     */
    private boolean instant;

    public SpeedScroller(Context context) {
        super(context);
    }

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public SpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored: a caller asking for 250 ms still gets 800 by default,
        // or 0 when instant is on.
        super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy) {
        // Same rule for the overload that takes no duration.
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }

    public int getScrollDuration() {
        return duration;
    }

    public void setScrollDuration(int scrollTime) {
        // Applies only to scrolls started afterwards.
        this.duration = scrollTime;
    }

    public boolean isInstant() {
        return instant;
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
    }
}
