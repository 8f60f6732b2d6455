/*
 * Shows followed users as a paged, refreshable list on BaseRefreshActivity. requestPage loads a
 * page from getFollowList and flattens it. createAdapter wraps the list in MyFollowAdapter and
 * removes a user locally once its delete request succeeds.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.user.bean.LikeUserBean;
import com.syroren.cn.module.user.bean.LikeUserItemBean;
import com.velronex.common.network.BaseResponse;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MyFollowListActivity extends BaseRefreshActivity<LikeUserItemBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFollowListActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的关注");
    }

    @Override
    public RecyclerView.Adapter createAdapter(final List<LikeUserItemBean> list) {
        final MyFollowAdapter adapter = new MyFollowAdapter(this, list);
        // On a successful delete the item is removed from the list passed in and every row is
        // redrawn. The adapter returns the object it bound, so List.remove(Object) finds it.
        adapter.setOnDeleteListener(new MyFollowAdapter.OnFollowDeleteListener() {
            @Override
            public void onDelete(LikeUserItemBean vo) {
                list.remove(vo);
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResponse<List<LikeUserItemBean>>> requestPage(ApiService service, int pageNo, int pageSize) {
        // pageSize is not sent; only pageNo reaches the service.
        return service.getFollowList(pageNo)
                .map(new Func1<BaseResponse<LikeUserBean>, BaseResponse<List<LikeUserItemBean>>>() {

                    @Override
                    public BaseResponse<List<LikeUserItemBean>> call(BaseResponse<LikeUserBean> response) {
                        // Null data or a null inner list maps to an empty page rather than null.
                        // For example, 4 inner users give 4 items.
                        List<LikeUserItemBean> items = new ArrayList<>();
                        if (response.getData() == null || response.getData().getData() == null) {
                            items.clear();
                        } else {
                            items.addAll(response.getData().getData());
                        }
                        return response.cloneWithData(items);
                    }
                });
    }
}
