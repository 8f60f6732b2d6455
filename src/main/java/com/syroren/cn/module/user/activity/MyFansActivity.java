/*
 * Shows fans from ApiService.getFans as a paged, refreshable list driven by BaseRefreshActivity.
 * requestPage fetches one page and flattens the nested response into a plain item list.
 * createAdapter wraps the list it is given in MyFansAdapter. Each row is a ViewHolder whose views
 * ButterKnife binds, and it shows a circular avatar and a nickname.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.user.bean.FansListBean;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseRefreshActivity<FansListBean.DataBean> {

    /**
     * Opens this screen from any Context. The intent carries no extras, so the list comes from the
     * service call alone.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFansActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的粉丝");
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<FansListBean.DataBean> list) {
        return new MyFansAdapter(this, list);
    }

    @Override
    public Observable<BaseResponse<List<FansListBean.DataBean>>> requestPage(ApiService service, int pageNo, int pageSize) {
        // Only pageNo reaches the service and pageSize is not used, so the page length is whatever
        // getFans returns.
        return service.getFans(pageNo)
                .map(new Func1<BaseResponse<FansListBean>, BaseResponse<List<FansListBean.DataBean>>>() {

                    @Override
                    public BaseResponse<List<FansListBean.DataBean>> call(BaseResponse<FansListBean> response) {
                        // A fresh list is built for each page, so a null data object or a null
                        // inner list gives an empty page rather than a null one. For example, a
                        // response with 3 inner items maps to 3 items, and one with null data maps
                        // to 0.
                        List<FansListBean.DataBean> items = new ArrayList<>();
                        if (response.getData() == null || response.getData().getData() == null) {
                            items.clear();
                        } else {
                            items.addAll(response.getData().getData());
                        }
                        // cloneWithData gives the response type the base class expects, carrying
                        // the flattened list in place of the nested bean.
                        return response.cloneWithData(items);
                    }
                });
    }

    /**
     * Adapter for the fans list. Every view type uses the same row layout, and each row is a
     * ViewHolder.
     */
    public class MyFansAdapter extends BaseRecyclerAdapter<FansListBean.DataBean> {

        public MyFansAdapter(Context context, List<FansListBean.DataBean> items) {
            super(context, items);
        }

        @Override
        protected BaseViewHolder<FansListBean.DataBean> newHolder(View root) {
            return new ViewHolder(root);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_like_user;
        }
    }

    public class ViewHolder extends BaseViewHolder<FansListBean.DataBean> {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_guanzhu_bg)
        ImageView ivGuanzhuBg;
        @BindView(R.id.iv_guanzhu_user_name)
        TextView ivGuanzhuUserName;
        @BindView(R.id.iv_guanzhu_user_content)
        TextView ivGuanzhuUserContent;
        @BindView(R.id.iv_guanzhu)
        ImageView ivGuanzhu;
        @BindView(R.id.rl_guanzu_btu)
        RelativeLayout rlGuanzuBtu;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are bound here, after the base holder's own click setup. bindData reads these
         * fields, so this must have run before any bind.
         */
        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(FansListBean.DataBean item, int position) {
            super.bindData(item, position);
            // Every bind starts a new image load into ivGuanzhuBg, so a recycled row replaces the
            // previous avatar.
            new ImageRequest(ivGuanzhuBg, ImageUrlUtil.getImageUrl(item.getAvatar()))
                    .setCircleCrop(true)
                    .load();
            ivGuanzhuUserName.setText(item.getNickname());
            // The content text is hidden on each bind, so a fans row shows only an avatar and a
            // name.
            ivGuanzhuUserContent.setVisibility(View.GONE);
        }
    }
}
