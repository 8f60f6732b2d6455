/*
 * Supplies the base refresh fragment with an adapter over FastNewsBean rows and with the request
 * for one page of live news.
 */
package com.syroren.cn.module.news;

import android.support.v7.widget.RecyclerView;

import com.syroren.cn.common.basic.BaseRefreshFragment;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.news.adapter.NewsFlashAdapter;
import com.syroren.cn.module.news.bean.FastNewsBean;
import com.velronex.common.network.BaseResponse;

import rx.Observable;

import java.util.List;

/**
 * Flash-news tab: pages of live news, one row per day with its items.
 */
public class NewsFragment extends BaseRefreshFragment<FastNewsBean> {

    @Override
    public RecyclerView.Adapter createAdapter(List<FastNewsBean> list) {
        return new NewsFlashAdapter(getContext(), list);
    }

    @Override
    public Observable<BaseResponse<List<FastNewsBean>>> requestPage(ApiService apiService, int page, int pageSize) {
        // pageSize is ignored here; only the page number is passed to getLiveNews.
        return apiService.getLiveNews(page);
    }
}
