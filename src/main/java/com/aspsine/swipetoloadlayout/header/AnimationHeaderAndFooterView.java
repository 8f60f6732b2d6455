/*
 * Serves as both the pull-to-refresh header and the load-more footer of a swipe layout, showing a
 * label and a frame-animation image inflated from layout_animation_header. The swipe layout drives
 * it through the trigger callbacks. onMove switches the label between pull and release text as the
 * drag crosses triggerOffset, onRefresh and onLoadMore show the working label and start the
 * animation, and onPrepare, onComplete and onReset stop it. setLightStyle and setDarkStyle swap
 * the image drawable and text colour; the animation only runs when that drawable is an
 * AnimationDrawable.
 */
package com.aspsine.swipetoloadlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.LoadMoreTrigger;
import com.aspsine.swipetoloadlayout.R;
import com.aspsine.swipetoloadlayout.RefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * Header or footer on layout_animation_header: a frame animation that runs while refreshing or
 * loading, and a label. The light style is for dark backgrounds, the dark style for light ones.
 */
public class AnimationHeaderAndFooterView extends FrameLayout implements SwipeTrigger, RefreshTrigger, LoadMoreTrigger {

    private ImageView refreshImage;
    private TextView refreshText;
    /**
     * Drag distance in pixels at which the label switches to its release text; it is read once
     * from refresh_header_height_animation.
     */
    private int triggerOffset;

    public AnimationHeaderAndFooterView(Context context) {
        this(context, null);
    }

    public AnimationHeaderAndFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationHeaderAndFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_animation_header, this, true);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        triggerOffset = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_animation);
    }

    public void setLightStyle() {
        refreshImage.setImageResource(R.drawable.animation_common_loading_light);
        refreshText.setTextColor(Color.WHITE);
    }

    public void setDarkStyle() {
        refreshImage.setImageResource(R.drawable.animation_common_loading_dark);
        refreshText.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Starts or stops the image's frame animation. A drawable of any other type, or no drawable,
     * is left untouched, so a plain image simply stays still.
     */
    private void animate(boolean run) {
        Drawable drawable = refreshImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (run) ((AnimationDrawable) drawable).start();
            else ((AnimationDrawable) drawable).stop();
        }
    }

    @Override
    public void onPrepare() {
        animate(false);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Once loading has completed, the label keeps its last text while the view scrolls back.
        if (isComplete) return;
        // A footer is pulled up, so its yScrolled is negative.
        boolean footer = yScrolled < 0;
        // With a triggerOffset of 120 px, a drag of 90 shows the pull label, 120 shows the release
        // label, and -130 shows the footer's release label.
        boolean release = Math.abs(yScrolled) >= triggerOffset;
        if (footer) {
            refreshText.setText(release ? R.string.swipe_to_load_from_bottom_release_label : R.string.swipe_to_load_from_bottom_pull_label);
        } else {
            refreshText.setText(release ? R.string.swipe_to_load_release_label : R.string.swipe_to_load_pull_label);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onRefresh() {
        refreshText.setText(R.string.swipe_to_load_refreshing_label);
        animate(true);
    }

    @Override
    public void onLoadMore() {
        refreshText.setText(R.string.swipe_to_load_from_bottom_refreshing_label);
        animate(true);
    }

    @Override
    public void onComplete() {
        // The animation is stopped here and again in onReset and onPrepare, so each new drag
        // starts with still frames.
        animate(false);
    }

    @Override
    public void onReset() {
        animate(false);
    }
}
