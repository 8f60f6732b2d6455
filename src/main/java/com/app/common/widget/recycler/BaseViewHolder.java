/*
 * Base row holder that reports clicks on its item view to an OnItemClickListener, together with
 * the row's index. When a HeaderFooterAdapter passes itself in through setAdapter, the index has
 * the header count subtracted, so it matches the wrapped adapter's own list.
 */
package com.app.common.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder基类
 */
public class BaseViewHolder<Bean> extends RecyclerView.ViewHolder {
    protected RecyclerView.Adapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // The click handler is set up here but reads the listener field only at click time, so
        // setItemClickListener can be called after construction.
        attachClickListener(itemView);
    }

    protected void attachClickListener(View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getRealPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    private OnItemClickListener itemClickListener;

    public void bindData(Bean data, int position) {
    }

    public BaseViewHolder<Bean> setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public OnItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    /**
     * 去掉 header 数量后的位置
     */
    public int getRealPosition() {
        // With 2 headers, adapter position 5 gives 5 - 2 = 3; with no HeaderFooterAdapter set, the
        // position is returned unchanged.
        int position = getAdapterPosition() ;
        int headers = adapter != null && adapter instanceof HeaderFooterAdapter ? ((HeaderFooterAdapter)adapter).getHeadersCount() : 0;
        return position - headers;
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
