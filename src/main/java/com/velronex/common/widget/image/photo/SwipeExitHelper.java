/*
 * Lets a user drag a full-screen view downward to close its activity. handleTouch records the
 * touch-down point and starts a drag; each move shifts and shrinks the view and fades the black
 * window background. On release, the activity either finishes or everything snaps back, so one
 * whole gesture must arrive in order.
 */
package com.velronex.common.widget.image.photo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velronex.common.R;
import com.velronex.common.util.CommonUtils;
import com.velronex.common.util.DeviceInfo;

public class SwipeExitHelper {
    private Activity activity;
    private View view;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public SwipeExitHelper(View view) {
        this.view = view;

        activity = CommonUtils.unwrapActivity(view.getContext());

        // A black backdrop whose alpha applySwipeOffset later lowers, so the screen fades as the
        // view shrinks.
        activity.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    public void handleTouch(MotionEvent event) {
        float mx = event.getX();
        float my = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = mx;
                downX = lastX;
                lastY = my;
                downY = lastY;

                break;
            case MotionEvent.ACTION_MOVE:
                // offsets are measured from the touch-down position
                float dx = mx - downX;
                float dy = my - downY;

                lastX = mx;
                lastY = my;
                // A drag starts only on a downward move while the view is unscrolled; once
                // started, it continues even if the finger goes back above the start, where dy is
                // clamped to 0.
                if (dy > 0 && !dragging && view.getScrollY() == 0) {
                    dragging = true;
                }
                if (dragging) {

                    applySwipeOffset(dx, dy < 0 ? 0 : dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;

                    onSwipeRelease(my - downY);
                }
                break;
        }
    }

    private void onSwipeRelease(float offset) {
        // The activity exits past a tenth of the screen height: on a 2000 px screen a 250 px pull
        // (0.125) finishes it, while 150 px (0.075) springs back.
        if (activity != null && offset / DeviceInfo.getSystemScreenHeight() > 0.1) {//释放后退出
            activity.finish();
            activity.overridePendingTransition(0, R.anim.alpha_out);
        } else {//释放后回弹
            view.setScrollY(0);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);

            activity.getWindow().getDecorView().getBackground().setAlpha(255);
        }
    }

    /*
     *   x,y为滑动偏移量
     */
    private void applySwipeOffset(float x, float y) {
        view.setScrollY((int) -y);
        // Scale falls linearly with the pull: y = 400 on a 2000 px screen gives r = 0.8 and
        // background alpha 204.
        float r = 1.0f - y / DeviceInfo.getSystemScreenHeight();
        view.setScaleX(r);
        view.setScaleY(r);
        view.setPivotY(view.getHeight());
        activity.getWindow().getDecorView().getBackground().setAlpha((int) (r * 255));
    }

    public boolean isSwiping() {
        return dragging;
    }
}
