/*
 * Helpers for grid and staggered-grid layouts. setupGridAdapter lets the given adapter attach
 * first, then wraps whatever span lookup the grid manager has. A SpanSizeProvider then chooses
 * each row's span and can fall back to that earlier lookup. setFullSpan makes a single row cover
 * every column of a staggered grid.
 */
package com.app.common.widget.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * RecyclerView的工具类
 */
public class RecyclerUtils {

    /**
     *
     * 为自定义的GridAdapter设置{@link GridLayoutManager.SpanSizeLookup}
     */
    public static void setupGridAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeProvider spanSizeProvider) {
        // Called first so the adapter can install its own lookup, which is then captured below as
        // the fallback.
        adapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Layout managers other than GridLayoutManager are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {

            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;

            // This is the lookup in place before wrapping; the provider receives it as
            // adapterDefaultSpanLookup.
            final GridLayoutManager.SpanSizeLookup defaultLookup = gridManager.getSpanSizeLookup();

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeProvider.getSpanSize(gridManager, defaultLookup, position);
                }
            });

            gridManager.setSpanCount(gridManager.getSpanCount());//用当前值重新设置一次
        }
    }

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup adapterDefaultSpanLookup, int position);
    }

    /**
     * 设置ViewHolder在瀑布流中为了独占一行样式
     *
     * @param holder holder
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Any other layout params, such as those of a plain grid, are left unchanged.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) params;
            sglp.setFullSpan(true);
        }
    }
}
