/*
 * RecyclerView that switches visibility with a separate empty view, depending on whether its
 * adapter has items. An observer on the current adapter checks the count again after every change
 * notification. setAdapter moves that observer from the old adapter to the new one and checks once
 * right away. Nothing changes until both an adapter and an empty view are set, and setEmptyView on
 * its own does not trigger a check.
 */
package com.app.common.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A recyclerview that will automatically display a view when the backing data set of
 * its adapter is empty
 */
public class EmptySupportedRecyclerView extends RecyclerView {

    private View emptyView;
    /**
     * Every kind of notification leads to the same full check, because any of them may change the
     * item count.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptySupportedRecyclerView(Context context) {
        super(context);
    }

    public EmptySupportedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateEmptyState() {
        Adapter adapter = getAdapter();
        // If either the adapter or the empty view is missing, visibility is left as it is.
        if (adapter != null && emptyView != null) {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                // While empty, the list itself becomes GONE so the empty view can take its place
                // in the layout.
                setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter being replaced no longer drives the empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Checks the new adapter once right away. With a null adapter, updateEmptyState changes
        // nothing.
        dataObserver.onChanged();
    }

    public void setEmptyView(View v) {
        emptyView = v;
    }

    public View getEmptyView() {
        return emptyView;
    }
}
