/*
 * Turns a list of items into RecyclerView rows. Subclasses give a layout id for each view type and
 * build a BaseViewHolder. The adapter inflates the layout, creates the holder, attaches a click
 * listener and passes each item to the holder's bindData. The row count follows the shared list,
 * which the add and remove methods change in place before they send the matching change
 * notifications.
 */
package com.app.common.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView的Adapter基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * 提供Item的布局id
     *
     * @param viewType viewType
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * Called once for each inflated item view; the holder it returns gets the bindData calls for
     * that row.
     */
    protected abstract BaseViewHolder<T> newHolder(View itemView);

    /**
     * 创建默认的点击事件
     *
     * @return 默认的点击实现
     */
    protected BaseViewHolder.OnItemClickListener defaultItemClickListener() {
        return null;
    }

    protected Context context;

    protected List<T> data;

    /**
     * Attached to each holder when it is created, so holders made before a later
     * setOnItemClickListener call keep the listener they already had.
     */
    private BaseViewHolder.OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder<T>) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public BaseViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<T> holder;
        View itemView = inflateItemView(parent, viewType);

        // getItemLayoutId returning zero or less gives no view, and creation stops here with an
        // exception.
        if (itemView == null) {
            throw new RuntimeException("The item view should not be null.");
        } else {
            // The default listener is requested only while no listener is stored. A non-null
            // default is kept in the field and shared by every holder created after it.
            holder = createHolder(itemView, viewType);
            //给holder添加点击事件
            if (itemClickListener == null)
                itemClickListener = defaultItemClickListener();

            if (itemClickListener != null)
                holder.setItemClickListener(itemClickListener);
        }

        return holder;
    }

    protected View inflateItemView(ViewGroup parent, int viewType) {
        View v = null;
        int layoutId = getItemLayoutId(viewType);
        if (layoutId > 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        return v;
    }

    protected BaseViewHolder<T> createHolder(View itemView, int viewType) {
        return newHolder(itemView);
    }

    public void bindViewHolder(BaseViewHolder<T> holder, int position) {
        // A position past the end of the list is skipped, so a bind request for a row whose item
        // was just removed leaves the holder as it was.
        if (data != null && position < data.size()) {
            holder.bindData(data.get(position), position);
        }
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * @param t t
     */
    public void removeItem(T t) {
        // indexOf finds the first equal item, and an item not in the list changes nothing. After
        // the removal, rows from that index onward are refreshed so holders that show their
        // position bind again. For example, removing index 2 from 6 items leaves 5 and refreshes
        // from index 2.
        int index = data.indexOf(t);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, data.size());
        }
    }

    /**
     * @param t        t
     * @param position position
     */
    public void addItem(T t, int position) {
        // Rows from the insert position onward are refreshed as well, because their positions
        // moved up by one.
        data.add(position, t);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * @param data     list
     * @param position position
     */
    public void addItems(List<T> data, int position) {
        // The count sent is the size of the added list, because the parameter hides the field of
        // the same name.
        this.data.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }
}
