/*
 * Wraps another adapter and shows header views before its rows and footer views after them.
 * Positions run headers first, then wrapped rows, then footers. Header and footer views are kept
 * in sparse arrays keyed by their view type, and that key also sets their order. View types,
 * holder creation, binding, window attachment and grid span sizes each branch three ways, and
 * wrapped rows are passed on with the header count subtracted. The wrapped adapter must be set
 * before the list asks for counts or views. Header and footer changes appear on screen only after
 * a notify.
 */
package com.app.common.widget.recycler;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装一个 Adapter，在其数据前后显示 header 和 footer 视图
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null after the no-argument constructor until setWrappedAdapter is called, and counting rows
     * reads it.
     */
    private RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter() {

    }

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public HeaderFooterAdapter<T> setWrappedAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        return this;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A type found in either array marks a header or footer row. Its holder wraps the stored
        // view itself rather than inflating a new one.
        if (headers.get(viewType) != null)
            return CommonViewHolder.create(parent.getContext(), headers.get(viewType));
        else if (footers.get(viewType) != null)
            return CommonViewHolder.create(parent.getContext(), footers.get(viewType));
        else {
            // View types from the wrapped adapter must differ from the header and footer keys, or
            // those rows would be treated as headers or footers. Passing this adapter into
            // BaseViewHolder lets getRealPosition subtract the header count.
            RecyclerView.ViewHolder holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
            if (holder != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setAdapter(this);
            }
            return holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt returns keys in ascending order, so headers appear in order of the position
            // they were given when added, not in the order of the add calls.
            return headers.keyAt(position);
        } else if (isFooterPosition(position)) {
            // With 2 headers, 5 wrapped items and 1 footer, position 7 gives 7 - 2 - 5 = 0, which
            // is the first footer key.
            return footers.keyAt(position - getHeadersCount() - getWrappedItemCount());
        } else {
            return wrappedAdapter.getItemViewType(position - getHeadersCount());
        }
    }

    private int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have nothing to bind; their views are shown as they were added.
        if (isHeaderPosition(position)) {
        } else if (isFooterPosition(position)) {
        } else {
            wrappedAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getWrappedItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {

        // In a grid, header and footer rows take the size from layoutManager.getSpanCount(). Other rows keep
        // the lookup that was in place before, asked with their position in the wrapped adapter, or 1 if
        // there was none.
        RecyclerUtils.setupGridAdapter(wrappedAdapter, view, new RecyclerUtils.SpanSizeProvider() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup adapterDefaultSpanLookup, int position) {
                // The row is sorted by its view type, so any type stored as a header or footer key
                // fills the whole row.
                int type = getItemViewType(position);

                if (headers.get(type) != null) {
                    return layoutManager.getSpanCount();
                } else if (footers.get(type) != null) {
                    return layoutManager.getSpanCount();
                } else {
                    if (adapterDefaultSpanLookup != null)
                        return adapterDefaultSpanLookup.getSpanSize(position - getHeadersCount());
                    else
                        return 1;
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded for every holder, including header and footer holders.
        wrappedAdapter.onViewAttachedToWindow(holder);

        // In a staggered grid, header and footer rows are stretched across all columns.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            RecyclerUtils.setFullSpan(holder);
        }
    }



    /**
     * Header keys start at 100000 and footer keys at 200000, so a header position of 100000 or
     * more would fall among the footer keys.
     */
    private static final int BASE_HEADER_TYPE = 100000;
    private static final int BASE_FOOTER_TYPE = 200000;

    private SparseArrayCompat<View> headers = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footers = new SparseArrayCompat<>();

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeadersCount() + getWrappedItemCount();
    }

    public void addHeaderView(View view) {
        // Uses the current header count as the position; for example, with 2 headers stored, the
        // new header gets key 100002.
        addHeaderView(headers.size(), view);
    }

    /**
     * @param position 序号，视图类型为 BASE_HEADER_TYPE + position
     * @param view     视图
     */
    public void addHeaderView(int position, View view) {
        addHeaderView(position, view, false, false);
    }

    /**
     * @param position       序号，视图类型为 BASE_HEADER_TYPE + position
     * @param view           视图
     * @param force          当前列表添加 header view 时是否强制去重
     * @param updateDataSets 是否立即刷新数据
     */
    public void addHeaderView(int position, View view, boolean force, boolean updateDataSets) {
        // With force set, a view already stored as a header is not added again. Without it, the
        // same view can be stored under two keys.
        if (force && headers.indexOfValue(view) >= 0) {
            return;
        }
        // put replaces any view already stored under that key.
        headers.put(BASE_HEADER_TYPE + position, view);
        // Without updateDataSets, the caller has to notify the adapter.
        if (updateDataSets) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param position       序号，视图类型为 BASE_HEADER_TYPE + position
     * @param updateDataSets 是否立即刷新数据
     */

    public void removeHeaderView(int position, boolean updateDataSets) {
        // Removes by key, meaning the position given when the header was added, not its current
        // row index.
        headers.remove(BASE_HEADER_TYPE + position);
        if (updateDataSets) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param view           移除指定的 header view
     * @param updateDataSets 是否立即刷新数据
     */
    public void removeHeaderView(View view, boolean updateDataSets) {
        // Only the first match is removed when the same view is stored under more than one key.
        int index = headers.indexOfValue(view);
        if (index >= 0) {
            headers.removeAt(index);
            if (updateDataSets) {
                notifyDataSetChanged();
            }
        }
    }

    public void addFooterView(View view) {
        addFooterView(footers.size(), view);
    }

    /**
     * @param position 序号，视图类型为 BASE_FOOTER_TYPE + position
     * @param view     视图
     */
    public void addFooterView(int position, View view) {
        addFooterView(position, view, false, false);
    }

    /**
     * @param position       序号，视图类型为 BASE_FOOTER_TYPE + position
     * @param view           视图
     * @param force          当前列表添加 footer view 时是否强制去重
     * @param updateDataSets 是否立即刷新数据
     */
    public void addFooterView(int position, View view, boolean force, boolean updateDataSets) {
        // With force set, a view already stored as a footer is not added again.
        if (force && footers.indexOfValue(view) >= 0) {
            return;
        }
        footers.put(BASE_FOOTER_TYPE + position, view);
        if (updateDataSets) {
            notifyDataSetChanged();
        }
    }


    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }
}
