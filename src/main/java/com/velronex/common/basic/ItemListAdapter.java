package com.velronex.common.basic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base adapter over a list of T. Until items is set, getCount reports 0 and getItem returns null.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> items;
    protected AbsListView listView;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The context must be an Activity, or the cast fails. The update runs later on the UI thread.
     * The first call adopts the caller's list itself; later calls copy into the list already held
     * (the held list itself, passed back, is kept as it is). The list view is then told.
     */
    public synchronized void setItems(final ArrayList<T> items) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ItemListAdapter.this.items != null && ItemListAdapter.this.items != items) {
                    ItemListAdapter.this.items.clear();
                    ItemListAdapter.this.items.addAll(items);
                } else {
                    ItemListAdapter.this.items = items;
                }
                notifyDataSetChanged();
            }
        });
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItemsArray(T[] array) {
        ArrayList<T> items = new ArrayList<>(array.length);
        for (T item: array) {
            items.add(item);
        }
        setItems(items);
    }

    public AbsListView getListView() {
        return listView;
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);

}
