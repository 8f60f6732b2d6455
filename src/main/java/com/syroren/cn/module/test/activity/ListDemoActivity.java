/*
 * Shows a refreshable list of post titles inside an activity. The base refresh activity drives
 * paging: it asks requestPage for each page by start and limit and hands the loaded items to
 * createAdapter. Each row inflates item_list, binds tv_title through Butter Knife and shows the
 * post title. ViewHolder is an inner class, so each holder keeps a reference to this activity.
 */
package com.syroren.cn.module.test.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.test.model.PostCard;
import com.velronex.common.network.BaseResponse;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import rx.Observable;

import java.util.List;

public class ListDemoActivity extends BaseRefreshActivity<PostCard> {

    @Override
    public RecyclerView.Adapter createAdapter(List<PostCard> items) {
        return new ListDemoAdapter(this, items);
    }

    @Override
    public Observable<BaseResponse<List<PostCard>>> requestPage(ApiService apiService, int start, int limit) {
        // The request is built from ApiManager.getService() rather than from the apiService
        // argument.
        return ApiManager.getService().getNewPosts(start, limit);
    }


    public class ListDemoAdapter extends BaseRecyclerAdapter<PostCard> {
        public ListDemoAdapter(Context context, List<PostCard> items) {
            super(context, items);
        }

        @Override
        protected BaseViewHolder<PostCard> newHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Every viewType gets the same row layout.
            return R.layout.item_list;
        }
    }

    public class ViewHolder extends BaseViewHolder<PostCard> {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // tv_title is bound here, so bindData relies on the base holder having called
            // attachClickListener before it.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(PostCard postCard, int position) {
            super.bindData(postCard, position);
            // postCard is dereferenced directly, so a null item in the list would throw here.
            tv_title.setText(postCard.getPostTitle());
        }
    }

}
