/*
 * Shows favourite news items as a paged, refreshable list built on BaseRefreshActivity.
 * requestPage loads one page from getFavoriteNews and flattens it. createAdapter wraps the list in
 * MyFavoritesAdapter and removes an item locally once its delete request succeeds.
 * createRefreshHelper supplies a controller carrying an empty-state image and hint.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.user.bean.FavoritesListBean;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.network.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritesListActivity extends BaseRefreshActivity<FavoritesListBean.DataBean> {

    /**
     * Returns the delegate built in createRefreshHelper, which carries the empty-state image
     * and hint.
     */
    @Override
    public PagedListController getListController() {
        // Each call builds a new controller through createRefreshHelper.
        return createRefreshHelper();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFavoritesListActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的收藏");
    }

    @Override
    public RecyclerView.Adapter createAdapter(final List<FavoritesListBean.DataBean> list) {
        final MyFavoritesAdapter adapter = new MyFavoritesAdapter(this, list);
        adapter.notifyDataSetChanged();
        // The listener removes the deleted item from the list given here and redraws all rows.
        // List.remove(Object) drops the first equal element, and the adapter hands back the very
        // object it bound.
        adapter.setOnDeleteListener(new MyFavoritesAdapter.OnFavoriteDeleteListener() {
            @Override
            public void onDelete(FavoritesListBean.DataBean vo) {
                list.remove(vo);
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResponse<List<FavoritesListBean.DataBean>>> requestPage(
            ApiService service, int pageNo, int pageSize) {
        // Only pageNo is sent to the service; pageSize goes unused.
        return service.getFavoriteNews(pageNo)
                .map(new Func1<BaseResponse<FavoritesListBean>, BaseResponse<List<FavoritesListBean.DataBean>>>() {

                    @Override
                    public BaseResponse<List<FavoritesListBean.DataBean>> call(BaseResponse<FavoritesListBean> response) {
                        // A null data object or a null inner list yields an empty page, never a
                        // null list. For example, 5 inner items give 5, and null data gives 0.
                        List<FavoritesListBean.DataBean> items = new ArrayList<>();
                        if (response.getData() == null || response.getData().getData() == null) {
                            items.clear();
                        } else {
                            items.addAll(response.getData().getData());
                        }
                        // cloneWithData carries the flat list in the response type the base class
                        // expects.
                        return response.cloneWithData(items);
                    }
                });
    }

    @Override
    public ApiPagedListController<FavoritesListBean.DataBean> createRefreshHelper() {
        // The result of the chained setters is cast back to ApiPagedListController to match the
        // declared return type.
        return (ApiPagedListController) new ApiPagedListController<>(this).setEmptyImageRes(R.drawable.kb_wushoucang)
                .setEmptyHint("赶紧去添加搜藏吧~");
    }
}
