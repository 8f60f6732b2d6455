package com.syroren.cn.common.decoration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps in a grid: each drawable gives its size only, vertical's height between rows and
 * horizontal's width between columns.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final Drawable vertical;
    private final Drawable horizontal;
    private final int spanCount;

    public GridSpacingDecoration(Drawable vertical, Drawable horizontal, int spanCount) {
        this.vertical = vertical;
        this.horizontal = horizontal;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.right = column < spanCount - 1 ? horizontal.getIntrinsicWidth() : 0;
        outRect.bottom = vertical.getIntrinsicHeight();
    }
}
