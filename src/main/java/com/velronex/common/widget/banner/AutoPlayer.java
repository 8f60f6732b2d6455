/*
 * Contract for auto-play drivers: start, stop, page-range limits and touch input.
 */
package com.velronex.common.widget.banner;

import android.view.MotionEvent;

public interface AutoPlayer {
    public void start();
    public void setPageRange(int startIndex, int endIndex);
    public void onTouch(MotionEvent event);
    public void stop();
}
