/*
 * Lists space entries in a single card style built from one layout, showing an image, a name and a
 * description. A tap on the card's image area opens the detail screen for that entry's user id.
 * The holder is an inner class so that its click handler can reach the adapter's context. Views
 * are bound in attachClickListener before bindData fills them.
 */
package com.syroren.cn.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.module.news.SpaceDetailActivity;
import com.velronex.common.widget.image.ImageRequest;

import java.util.List;

public class SpaceListAdapter extends BaseRecyclerAdapter<NewsBean.NewsData>{
    public SpaceListAdapter(Context context, List<NewsBean.NewsData> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder<NewsBean.NewsData> newHolder(View view) {
        // Every row gets the same holder, since no view type is used to choose between layouts.
        return new SpaceListAdapter.ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // The holder binds tv_news_des in addition to the ids of the default card, so this layout
        // has to provide that view as well.
        return R.layout.item_news_style_space;
    }


    /**
     * Not static, so each holder keeps a reference to its adapter; this is what makes
     * SpaceListAdapter.this.context available in the click handler.
     */
    class ViewHolder extends BaseViewHolder<NewsBean.NewsData> {
        @BindView(R.id.iv_news_image)
        ImageView ivNewsImage;
        @BindView(R.id.rl_imageview)
        RelativeLayout rlImageview;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_des)
        TextView tvNewsDes;
        /**
         * The author, time, follower-count and comment-count views are bound but never written in
         * bindData, so they keep whatever the layout or an earlier bind put in them.
         */
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.rl_image_content)
        RelativeLayout rlImageContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // Until this bind runs, the annotated fields stay null, and bindData relies on them
            // being set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final NewsBean.NewsData item, final int position) {
            super.bindData(item, position);
            // Unlike the default card, this call passes a drawable resource as a third argument
            // along with the thumb.
            ImageRequest.displayImage(ivNewsImage, item.getThumb(), R.drawable.shape_circle_d8d8d8);
            // The title view shows the item's name rather than its title, and the description view
            // shows its description.
            tvNewsTitle.setText(item.getName());
            tvNewsDes.setText(item.getDescription());
            rlImageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id, not a content id, is passed to the detail screen. The listener
                    // is replaced on every bind, so a recycled row opens the entry it currently
                    // shows.
                    SpaceDetailActivity.start(SpaceListAdapter.this.context, item.getUser_id());
                }
            });
        }
    }
}
