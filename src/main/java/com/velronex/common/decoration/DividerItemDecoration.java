/*
 * Draws dividers between RecyclerView items: a horizontal line below each item in a vertical list,
 * or a vertical line to the right of each item in a horizontal list. getItemOffsets reserves a gap
 * of the divider's intrinsic height or width after every item, and onDraw paints the divider into
 * that gap. The divider comes from the theme's listDivider attribute or from a drawable resource.
 * showLastDivider only affects vertical drawing; the gap is reserved for every item either way.
 */
package com.velronex.common.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    protected Drawable divider;
    private int orientation;
    private boolean showLastDivider;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context) {
        this(context, VERTICAL_LIST);
    }

    /**
     * Chains with resId 0, which loads nothing and keeps showLastDivider true, then takes the
     * divider from the theme's listDivider.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 0);

        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, int resId) {
        this(context, orientation, resId, true);
    }

    public DividerItemDecoration(Context context, int orientation, int resId, boolean showLastDivider) {
        // Only a positive resId loads a drawable here.
        if (resId > 0) {
            divider = context.getResources().getDrawable(resId);
        }
        setOrientation(orientation);
        this.showLastDivider = showLastDivider;
    }

    public void setOrientation(int orientation) {
        // Any value other than the two constants throws, including from the constructors, so
        // orientation is always one of them.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // 不显示最后一条分割线时少画一条
        final int skipped = !showLastDivider ? 1 : 0;
        // With 10 items and showLastDivider false, skipped is 1, so the child at adapter position
        // 9 is passed over; with true, 9 >= 10 fails and that child gets a divider.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Only the list's last item goes without a divider, not the last row on screen.
            if (parent.getChildAdapterPosition(child) >= parent.getAdapter().getItemCount() - skipped) continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin and is as tall as the divider's
            // intrinsic height, filling the gap set in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops before the last attached child, whatever its adapter position, and ignores
        // showLastDivider.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets the gap.
        if (orientation == VERTICAL_LIST) {
            //设置divider占的视线面积
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
