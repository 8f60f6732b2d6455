/*
 * Turns a list of related-news items into rows of the default news item layout. The holder binds
 * its views through ButterKnife in attachClickListener, then bindData fills the image, title,
 * author and time for each position. A tap on a row's content area goes to the optional item
 * listener. When no listener is set, the tap opens the news detail screen for that item's content
 * id.
 */
package com.syroren.cn.module.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.news.bean.NewsItemBean;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.List;

public class LikeNewsAdapter extends BaseRecyclerAdapter<NewsItemBean.RelatedBean> {


    /**
     * Null until setOnItemClickListener is called. It is read at tap time, so a listener set after
     * rows are bound still takes effect.
     */
    public OnItemClickListener itemClickListener;

    public LikeNewsAdapter(Context context, List<NewsItemBean.RelatedBean> relatedList) {
        super(context, relatedList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_news_style_default;
    }

    @Override
    protected BaseViewHolder<NewsItemBean.RelatedBean> newHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Lets the host handle row taps itself in place of the default detail screen.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, NewsItemBean.RelatedBean itemBean);
    }

    class ViewHolder extends BaseViewHolder<NewsItemBean.RelatedBean> {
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
        @BindView(R.id.rl_image_content)
        RelativeLayout rlImageContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // Views are looked up here, after the base class's own handling. bindData uses the
            // bound fields, so it relies on this having run for the same itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final NewsItemBean.RelatedBean related, int position) {
            super.bindData(related, position);

            // The thumbnail path goes through ImageUrlUtil before loading. The request asks for
            // both a circle crop and a corner radius of 10.
            new ImageRequest(ivNewsImage, ImageUrlUtil.getImageUrl(related.getThumb()))
                    .setCircleCrop(true)
                    .setCornerRadius(10)
                    .load();

            tvNewsTitle.setText(related.getTitle());
            tvAuthor.setText(related.getAuthor());
            tvTime.setText(related.getPublished_at());

            rlImageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A registered item listener takes the tap.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, related);
                        return;
                    }
                    // Reached only when no listener is set: the adapter's context starts the
                    // detail screen with this row's content id.
                    NewsDetailActivity.start(LikeNewsAdapter.this.context, related.getContent_id());
                }
            });
        }
    }
}
