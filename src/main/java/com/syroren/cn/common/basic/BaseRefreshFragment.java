package com.syroren.cn.common.basic;

import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiService;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.basic.tabs.PagedListHost;

/**
 * A fragment showing one paged list from the ApiService: pull to refresh, load more, empty view.
 * Subclasses give the adapter and the page request.
 */
public abstract class BaseRefreshFragment<T> extends BaseFragment implements PagedListHost<T, ApiService> {

    private PagedListController<T, ApiService> refreshHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_refresh_list;
    }

    /**
     * The field is set before bindView, because bindView calls createAdapter, which may read it.
     */
    @Override
    protected void initData() {
        super.initData();
        refreshHelper = getListController();
        refreshHelper.bindView(rootView);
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
