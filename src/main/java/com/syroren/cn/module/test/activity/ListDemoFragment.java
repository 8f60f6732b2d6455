/*
 * Shows a paged list of post titles as a fragment with caching switched on. getListController
 * returns a controller built by createRefreshHelper, which is an ApiPagedListController whose
 * useCache answers true. requestPage supplies each page by start and limit from the new-posts
 * call. createAdapter wraps the items in an adapter that inflates item_list and fills each row's
 * tv_title with the post title.
 */
package com.syroren.cn.module.test.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshFragment;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.module.test.model.PostCard;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.network.BaseResponse;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import rx.Observable;

import java.util.List;

public class ListDemoFragment extends BaseRefreshFragment<PostCard> {
    @Override
    public PagedListController getListController() {
        // Each call builds a new controller rather than returning a stored one.
        return createRefreshHelper();
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<PostCard> items) {
        // getContext() is non-null only while the fragment is attached, so createAdapter must be
        // called then.
        return new ListDemoFragmentAdapter(getContext(), items);
    }

    @Override
    public Observable<BaseResponse<List<PostCard>>> requestPage(ApiService apiService, int start, int limit) {
        return ApiManager.getService().getNewPosts(start, limit);
    }

    @Override
    public ApiPagedListController<PostCard> createRefreshHelper() {
        // This anonymous subclass changes only useCache, so caching is on for every page load of
        // this list.
        return new ApiPagedListController<PostCard>(this) {
            @Override
            protected boolean useCache() {
                return true;
            }
        };
    }

    public class ListDemoFragmentAdapter extends BaseRecyclerAdapter<PostCard> {
        public ListDemoFragmentAdapter(Context context, List<PostCard> items) {
            super(context, items);
        }

        @Override
        protected BaseViewHolder<PostCard> newHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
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
            // tv_title is bound here, so bindData relies on attachClickListener having run first.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(PostCard postCard, int position) {
            super.bindData(postCard, position);
            // postCard is dereferenced directly, so a null item would throw.
            tv_title.setText(postCard.getPostTitle());
        }
    }
}
