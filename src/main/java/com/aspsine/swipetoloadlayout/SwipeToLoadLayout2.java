/*
 * Extends the swipe layout in three ways. When targetView is a ViewGroup, each of its direct
 * children is also tested for vertical scrollability, so a wrapper around a list still blocks the
 * swipe while that list can scroll. While loading more with scrolling enabled, RecyclerView
 * children scroll by the same distance the content moves, until onLoadMoreReset clears the flag.
 * Solid header and footer backgrounds can be painted behind the content, and dark or light modes
 * set them together with the style of animated header and footer views.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.aspsine.swipetoloadlayout.header.AnimationHeaderAndFooterView;

public class SwipeToLoadLayout2 extends SwipeToLoadLayout {

    /**
     * Set only by setLoadingMoreWithScroll and cleared on every load-more reset, so each scrolled
     * load-more must request it again.
     */
    private boolean recyclerScrollEnabled;

    private Drawable headerBackground;
    private Drawable footerBackground;

    public SwipeToLoadLayout2(Context context) {
        super(context);
    }

    public SwipeToLoadLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean canChildScrollUp() {
        boolean canChildScrollUp = super.canChildScrollUp();
        // Only consulted when the base check says no. Only direct children of targetView are checked, not
        // deeper descendants; an empty group stays false.
        if (!canChildScrollUp && targetView instanceof ViewGroup) {
            final int childCount = ((ViewGroup) targetView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = ((ViewGroup) targetView).getChildAt(i);
                canChildScrollUp = (canChildScrollUp || isViewScrollableUp(view));
            }
        }

        return canChildScrollUp;
    }

    protected boolean isViewScrollableUp(View view) {
        // Below API 14, an AbsListView counts as scrolled if it has children and either its first
        // visible position is past 0 or its first child's top sits above the top padding. For
        // example, position 0 with a top of -12 and padding 0 gives true.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            // A direction of -1 asks whether the view can scroll toward its top.
            return ViewCompat.canScrollVertically(view, -1);
        }
    }

    @Override
    protected boolean canChildScrollDown() {
        boolean canChildScrollDown = super.canChildScrollDown();
        // Mirrors canChildScrollUp: the check runs only when the base check says no, and only
        // direct children are tested.
        if (!canChildScrollDown && targetView instanceof ViewGroup) {
            final int childCount = ((ViewGroup) targetView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = ((ViewGroup) targetView).getChildAt(i);
                canChildScrollDown = (canChildScrollDown || isViewScrollableDown(view));
            }
        }

        return canChildScrollDown;
    }

    protected boolean isViewScrollableDown(View view) {
        // Below API 14, an AbsListView can scroll down if items lie past the last visible one or
        // the last child ends below height minus bottom padding. For example, 20 items, last
        // visible 19, a bottom of 810 and a height of 800 with no padding gives true.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView.getCount() - 1
                        || absListView.getChildAt(absListView.getChildCount() - 1)
                        .getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
            } else {
                return ViewCompat.canScrollVertically(view, 1) || view.getScrollY() < 0;
            }
        } else {
            return ViewCompat.canScrollVertically(view, 1);
        }
    }

    // While enabled, RecyclerView children are scrolled by the same distance.
    @Override
    protected void moveContent(float dy) {
        // The RecyclerView scroll is applied after the base move. The cast truncates, so a dy of
        // 2.7 scrolls by 2 and fractions are lost on each call.
        super.moveContent(dy);

        if (recyclerScrollEnabled && targetView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) targetView;
            int childCount = parentView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parentView.getChildAt(i);
                if (view instanceof RecyclerView) {
                    view.scrollBy(0, (int) dy);
                }
            }
        }
    }

    @Override
    protected void onLoadMoreReset() {
        // Disables the RecyclerView scrolling so a later load-more started through setLoadingMore
        // does not scroll the lists.
        super.onLoadMoreReset();
        recyclerScrollEnabled = false;
    }

    public void setLoadingMoreWithScroll(boolean loadingMore, boolean recyclerScrollEnabled) {
        // Starts or stops load-more through the base, then records whether moveContent should also
        // scroll the RecyclerView children.
        super.setLoadingMore(loadingMore);
        this.recyclerScrollEnabled = recyclerScrollEnabled;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (headerBackground != null) {
            // Full width, from the top edge down to headerHeight.
            headerBackground.setBounds(0, 0, getWidth(), headerHeight);
            headerBackground.draw(c);
        }
        if (footerBackground != null) {
            // Spans from getHeight() + footerOffset down to the bottom edge. With a height of 1000
            // and footerOffset -80, it covers 920 to 1000, and a footerOffset of 0 gives an empty
            // rect.
            footerBackground.setBounds(0, getHeight() + footerOffset, getWidth(), getHeight());
            footerBackground.draw(c);
        }
    }

    public void setHeaderBackground(Drawable headerBackground) {
        this.headerBackground = headerBackground;
    }

    public void setFooterBackground(Drawable footerBackground) {
        this.footerBackground = footerBackground;
    }

    /**
     * Applies the dark mode to both header and footer. Neither mode method calls invalidate, so
     * the new backgrounds appear on the next redraw.
     */
    public void setDarkMode() {
        setHeaderMode(true);
        setFooterMode(true);
    }

    public void setLightMode() {
        setHeaderMode(false);
        setFooterMode(false);
    }

    public void setHeaderMode(final boolean dark) {
        // A dark mode paints black and a light mode paints white. The negation passes light =
        // false for dark, so the animated view gets its dark style to match.
        setHeaderBackground(new ColorDrawable(dark ? Color.BLACK : Color.WHITE));
        updateAnimationView(headerView, !dark);
    }

    public void setFooterMode(final boolean dark) {
        setFooterBackground(new ColorDrawable(dark ? Color.BLACK : Color.WHITE));
        updateAnimationView(footerView, !dark);
    }

    private void updateAnimationView(View view, boolean light) {
        // Header or footer views of any other type keep their own look and only get the
        // background.
        if (view instanceof AnimationHeaderAndFooterView) {
            if (light) {
                ((AnimationHeaderAndFooterView) view).setLightStyle();
            } else {
                ((AnimationHeaderAndFooterView) view).setDarkStyle();
            }
        }
    }
}
