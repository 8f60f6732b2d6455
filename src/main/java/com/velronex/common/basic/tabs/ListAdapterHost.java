package com.velronex.common.basic.tabs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Supplies RadioTabPagerBinder with the tab titles, the page items and their pager adapter.
 */
public interface ListAdapterHost<T> {

    Context getContext();

    String[] getTitles();

    List<T> getItems();

    PagerAdapter createAdapter(List<T> items);

    void selectItem(int position);

    void onTabSelected(int position);

    /**
     * A positive value is the layout of the tab button at position.
     */
    int getItemType(int position);
}
