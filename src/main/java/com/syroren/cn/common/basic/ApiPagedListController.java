package com.syroren.cn.common.basic;

import android.support.annotation.NonNull;

import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.bean.ApiService;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.basic.tabs.PagedListHost;

/**
 * Paging controller that supplies API service instances. The cache parameter uses the cache-only
 * service, and the request parameter the service that goes to the network.
 */
public class ApiPagedListController<T> extends PagedListController<T, ApiService> {

    @Override protected ApiService getCacheParam() {
        return createCacheService();
    }

    @Override protected ApiService getRequestParam() {
        return createRequestService();
    }

    public ApiPagedListController(PagedListHost<T, ApiService> host) {
        super(host);
    }

    @NonNull @Override protected Class<ApiService> getViewClass() {
        return ApiService.class;
    }

    protected ApiService createRequestService() {
        return ApiManager.getService();
    }

    protected ApiService createCacheService() {
        return ApiManager.getCacheService();
    }

}
