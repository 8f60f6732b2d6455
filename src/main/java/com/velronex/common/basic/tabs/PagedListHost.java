package com.velronex.common.basic.tabs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.velronex.common.network.BaseResponse;

import java.util.List;

import rx.Observable;

/**
 * Supplies PagedListController with the adapter over its items and the request for one page.
 */
public interface PagedListHost<T, V> {

    Context getContext();

    RecyclerView.Adapter createAdapter(List<T> items);

    Observable<BaseResponse<List<T>>> requestPage(V param, int page, int pageSize);
}
