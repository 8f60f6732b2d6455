package com.syroren.cn.common.basic;

import android.content.Context;
import android.os.Bundle;

import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiService;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.basic.tabs.PagedListHost;

/**
 * An activity showing one paged list from the ApiService under a title bar. Subclasses give the
 * adapter and the page request.
 */
public abstract class BaseRefreshActivity<T> extends BaseUpdateActivity implements PagedListHost<T, ApiService> {

    private PagedListController<T, ApiService> refreshHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_refresh_activity;
    }

    /**
     * The list is bound after the subclass's initData, which sets what createAdapter and the
     * layout manager read (extras, style).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshHelper = getListController();
        refreshHelper.bindView(getWindow().getDecorView());
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The controller this list runs on.
     */
    public PagedListController getListController() {
        return createRefreshHelper();
    }

    public ApiPagedListController<T> createRefreshHelper() {
        return new ApiPagedListController<T>(this);
    }

    public PagedListController<T, ApiService> getRefreshHelper() {
        return refreshHelper;
    }
}
