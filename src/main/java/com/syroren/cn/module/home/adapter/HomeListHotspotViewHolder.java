/*
 * Fills a "hotspot" card that shows a title, up to two picture entries taken from the item's
 * nested data list, and a "more" link. The first and second nested entries each get a cropped,
 * rounded image, a title, and a tap that opens that entry's detail screen. The divider and second
 * entry are shown only when at least two nested entries exist. Any entries past the second are
 * ignored. The "more" link opens a list screen built from the outer item's url, style and title.
 * Views are bound in attachClickListener, and the context passed to the constructor is used for
 * every screen launch.
 */
package com.syroren.cn.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.widget.recycler.BaseViewHolder;
import com.syroren.cn.R;
import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.module.news.FastListActivity;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.velronex.common.widget.image.ImageRequest;

public class HomeListHotspotViewHolder extends BaseViewHolder<NewsBean.NewsData> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_pic_one)
    ImageView mIvPicOne;
    @BindView(R.id.tv_pic_one_title)
    TextView mTvPicOneTitle;
    @BindView(R.id.rl_pic_one)
    RelativeLayout mRlPicOne;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.iv_pic_two)
    ImageView mIvPicTwo;
    @BindView(R.id.tv_pic_two_title)
    TextView mTvPicTwoTitle;
    @BindView(R.id.rl_pic_two)
    RelativeLayout mRlPicTwo;
    /**
     * Kept from the constructor because each click handler needs a context to start an activity,
     * and the holder gets no other one.
     */
    private Context context;

    public HomeListHotspotViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void attachClickListener(View itemView) {
        super.attachClickListener(itemView);
        // Until this bind runs, every annotated view field is null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final NewsBean.NewsData item, final int position) {
        super.bindData(item, position);
        mTvTitle.setText(item.getTitle());
        // The divider is hidden first, so a recycled row that showed two entries before does not
        // keep its divider when the new item has fewer.
        mViewDivider.setVisibility(View.GONE);
        // A null or empty nested list hides both picture entries. For example, one entry shows
        // only the first slot; three entries show the first two.
        if (item.getData() != null && item.getData().size() > 0) {
            mRlPicOne.setVisibility(View.VISIBLE);
            mTvPicOneTitle.setText(item.getData().get(0).getTitle());
            // The thumb is first turned into a full address by ImageUrlUtil, then loaded with
            // center crop and a corner radius of 10.
            new ImageRequest(mIvPicOne, ImageUrlUtil.getImageUrl(item.getData().get(0).getThumb()))
                    .setCircleCrop(true).setScaleType(ImageView.ScaleType.CENTER_CROP).setCornerRadius(10).load();
            mIvPicOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The nested list is read again when the tap happens, not when the row is
                    // bound, so the entry opened is whatever sits at index 0 of the item's list at
                    // click time.
                    NewsDetailActivity.start(context, item.getData().get(0).getContent_id());
                }
            });
            if (item.getData().size() > 1) {
                mRlPicTwo.setVisibility(View.VISIBLE);
                // This is the only place the divider is turned on; it appears only when there are
                // two entries to separate.
                mViewDivider.setVisibility(View.VISIBLE);

                mTvPicTwoTitle.setText(item.getData().get(1).getTitle());
                new ImageRequest(mIvPicTwo, ImageUrlUtil.getImageUrl(item.getData().get(1).getThumb()))
                        .setCircleCrop(true).setScaleType(ImageView.ScaleType.CENTER_CROP).setCornerRadius(10).load();
                mIvPicTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewsDetailActivity.start(context, item.getData().get(1).getContent_id());
                    }
                });
            } else {
                // Both views are hidden again here, because a recycled row may still show them
                // from an earlier item that had two entries.
                mViewDivider.setVisibility(View.GONE);
                mRlPicTwo.setVisibility(View.GONE);
            }

        } else {
            mRlPicOne.setVisibility(View.GONE);
            mRlPicTwo.setVisibility(View.GONE);
        }
        // This listener is set on every bind, even when the nested list is empty, so the "more"
        // link always opens the list screen for the current item.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FastListActivity.start(context, item.getUrl(), item.getStyle(), item.getTitle());
            }
        });

    }
}
