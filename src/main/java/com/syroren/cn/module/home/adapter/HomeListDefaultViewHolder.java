/*
 * Fills one default-style news card: an image, title, author, publish time, view count and comment
 * count. A tap on the image area opens that item's detail screen. View fields are bound in
 * attachClickListener and must be set before bindData runs. bindData can run again on the same
 * holder with a new item when the row is recycled.
 */
package com.syroren.cn.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.widget.recycler.BaseViewHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.velronex.common.widget.image.ImageRequest;

public class HomeListDefaultViewHolder extends BaseViewHolder<NewsBean.NewsData> {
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

    public HomeListDefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void attachClickListener(View itemView) {
        super.attachClickListener(itemView);
        // The annotated view fields stay null until this bind runs, so any code that touches them
        // in bindData depends on this call having happened first.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final NewsBean.NewsData item, final int position) {
        super.bindData(item, position);
        // The raw thumb value is passed straight to the loader, unlike the hotspot card, which
        // first runs it through ImageUrlUtil.getImageUrl.
        ImageRequest.displayImage(ivNewsImage, item.getThumb());
        tvCommentCount.setText(item.getComments());
        tvFollowCount.setText(item.getPv());
        tvAuthor.setText(item.getAuthor());
        tvTime.setText(item.getPublished_at());
        tvNewsTitle.setText(item.getTitle());
        // Setting a new listener replaces the previous one, so a recycled row always opens the
        // item it now shows. The item is captured as final for use inside the listener.
        rlImageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's own context is used because this holder keeps no context of its own.
                NewsDetailActivity.start(rlImageContent.getContext(), item.getContent_id());
            }
        });

    }
}
