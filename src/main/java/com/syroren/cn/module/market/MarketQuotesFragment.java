/*
 * Shows the full market list as the quotes tab, reloading it from getMarketList each time the tab
 * becomes visible. Rows come from MarketAdapter under a title header, and the whole list arrives
 * in one request with no paging.
 */
package com.syroren.cn.module.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshFragment;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.market.adapter.MarketAdapter;
import com.syroren.cn.module.market.bean.MarkBean;
import com.syroren.cn.module.market.bean.MarkItemBean;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.network.BaseResponse;
import com.app.common.widget.recycler.HeaderFooterAdapter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MarketQuotesFragment extends BaseRefreshFragment<MarkItemBean> {
    @Override
    public PagedListController getListController() {
        return createRefreshHelper();
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<MarkItemBean> list) {
        // The 1 is passed through as the adapter's viewType; no favorite listener is set here, so
        // toggling a favorite only changes that row.
        adapter = new MarketAdapter(getContext(), list, 1);
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter<>(adapter);
        LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_market_title, getRefreshHelper().getRecyclerView(), false);
        headerAdapter.addHeaderView(header);
        return headerAdapter;
    }

    @Override
    public ApiPagedListController<MarkItemBean> createRefreshHelper() {
        // Unlike the favorites tab, shouldAutoRefresh is left at the controller's default;
        // canLoadMore is false because the list comes in one response.
        return new ApiPagedListController<MarkItemBean>(this) {
            @Override
            protected boolean canLoadMore() {
                return false;
            }
        };
    }

    private MarketAdapter adapter;

    @Override
    public Observable<BaseResponse<List<MarkItemBean>>> requestPage(ApiService apiService, int page, int limit) {
        // page, limit and apiService are not used; a missing outer or inner data object becomes an
        // empty list rather than null.
        return ApiManager.getService().getMarketList().map(new Func1<BaseResponse<MarkBean>, BaseResponse<List<MarkItemBean>>>() {
            @Override
            public BaseResponse<List<MarkItemBean>> call(BaseResponse<MarkBean> baseResponse) {
                List<MarkItemBean> list = new ArrayList<>();
                if (baseResponse.getData() == null|| baseResponse.getData().getData()==null){
                    list.clear();
                }else {
                    list.addAll(baseResponse.getData().getData());
                }
                return baseResponse.cloneWithData(list);
            }
        });
    }

    //表示该页面被选中，获取数据
    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility call, including the calls MarketPagerFragment makes when
        // this tab is selected.
        getRefreshHelper().refresh();
    }

}
