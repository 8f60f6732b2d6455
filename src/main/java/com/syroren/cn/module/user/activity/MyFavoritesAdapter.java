/*
 * Adapter for the favourites list, with a delete button on every row. Each ViewHolder binds its
 * views through ButterKnife, loads the thumbnail, and fills the title, author and time. Tapping
 * the image area opens NewsDetailActivity. Delete calls ApiService.favoriteNews with the item's
 * content id, and only after that call succeeds is the item handed to the single
 * OnFavoriteDeleteListener, which the owning screen uses to drop it from the list.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.EmptyResultBean;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.user.bean.FavoritesListBean;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.List;

public class MyFavoritesAdapter extends BaseRecyclerAdapter<FavoritesListBean.DataBean> {

    /**
     * Read when a delete request succeeds, not when it is set, so a listener set later still
     * applies to rows already bound.
     */
    private OnFavoriteDeleteListener onDeleteListener;

    public interface OnFavoriteDeleteListener {
        /**
         * Receives the same item object the row was bound with.
         */
        void onDelete(FavoritesListBean.DataBean vo);
    }

    public MyFavoritesAdapter(Context context, List<FavoritesListBean.DataBean> items) {
        super(context, items);
    }

    @Override
    protected BaseViewHolder<FavoritesListBean.DataBean> newHolder(View root) {
        return new ViewHolder(root);
    }

    /**
     * Sets the delete callback. It is the only listener the adapter
     * keeps, and if it is null a deleted row stays on screen.
     */
    public void setOnDeleteListener(OnFavoriteDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // One layout serves every view type.
        return R.layout.item_news_style_default;
    }

    public class ViewHolder extends BaseViewHolder<FavoritesListBean.DataBean> {
        @BindView(R.id.rl_image_content)
        RelativeLayout rlImageContent;
        @BindView(R.id.iv_news_image)
        ImageView ivNewsImage;
        @BindView(R.id.rl_imageview)
        RelativeLayout rlImageview;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // Views are bound here, after the base click setup. bindData dereferences them, so
            // this must run before any bind.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(FavoritesListBean.DataBean item, int position) {
            super.bindData(item, position);
            // Made visible on every bind, so the delete button shows on each favourites row.
            tvDelete.setVisibility(View.VISIBLE);
            // The thumbnail is reloaded on each bind with a circle crop and a corner radius of 10,
            // replacing whatever a recycled row showed before.
            new ImageRequest(ivNewsImage, ImageUrlUtil.getImageUrl(item.getThumb()))
                    .setCircleCrop(true)
                    .setCornerRadius(10)
                    .load();
            // An empty or null title clears the text a recycled row showed before.
            if (!TextUtils.isEmpty(item.getTitle()))
                tvNewsTitle.setText(item.getTitle());
            else
                tvNewsTitle.setText("");
            // Click listeners are replaced on each bind and capture the current item. A recycled
            // row therefore opens and deletes the item it now shows, not an earlier one.
            rlImageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDetailActivity.start(MyFavoritesAdapter.this.context, item.getContent_id());
                }
            });
            tvAuthor.setText(item.getAuthor());
            tvTime.setText(item.getPublished_at());
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request runs through the common response transformer and a
                    // LoadingSubscriber tied to the adapter's context.
                    ApiManager.getService().favoriteNews(item.getContent_id())
                            .compose(ApiManager.<EmptyResultBean>getResponseTransformer())
                            .subscribe(new LoadingSubscriber<EmptyResultBean>(MyFavoritesAdapter.this.context) {
                                @Override
                                public void onSuccess(EmptyResultBean resultBean) {
                                    super.onSuccess(resultBean);
                                    // The listener is told only on success, so the list changes
                                    // only once the server has accepted the request.
                                    if (onDeleteListener != null)
                                        onDeleteListener.onDelete(item);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    // Failure is left to LoadingSubscriber's own handling, and the
                                    // row stays in the list.
                                    super.onFailure(error);
                                }
                            });
                }
            });
        }
    }
}
