/*
 * Lists news items for one tag, page by page, in the shared refresh screen. start puts the tag id
 * into the intent, and requestPage reads it on every request and maps each response into a flat
 * list. TagAdapter shows each item through ViewHolder, where a tap opens the news detail.
 */
package com.syroren.cn.module.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.common.model.NewsBean.NewsData;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class TagListActivity extends BaseRefreshActivity<NewsBean.NewsData> {

	String tagId;

	/**
	 * The id is read again from the intent on each page request.
	 */
	public static void start(Context context, String tagId) {
		Intent starter = new Intent(context, TagListActivity.class);
		starter.putExtra("tagId", tagId);
		context.startActivity(starter);
	}

	@Override
	public RecyclerView.Adapter createAdapter(List<NewsBean.NewsData> list) {
		return new TagAdapter(this, list);
	}

	@Override
	public Observable<BaseResponse<List<NewsData>>> requestPage(ApiService apiService, int page, int pageSize) {
		// Asks for news of type "tag" for the tagId extra, one page at a time.
		return apiService.getNewsList("tag", getIntent().getStringExtra("tagId"), page)
				.map(new Func1<BaseResponse<NewsBean>, BaseResponse<List<NewsData>>>() {
					@Override
					public BaseResponse<List<NewsData>> call(BaseResponse<NewsBean> response) {
						// A missing body or missing list becomes an empty page, which
						// cloneWithData wraps together with the rest of the original response.
						List<NewsData> dataBeans = new ArrayList<>();
						if (response.getData() == null || response.getData().getData() == null) {
							dataBeans.clear();
						} else {
							dataBeans.addAll(response.getData().getData());
						}
						return response.cloneWithData(dataBeans);
					}
				});
	}

	/**
	 * Every row uses the same layout, and its views are bound by ViewHolder.
	 */
	public class TagAdapter extends BaseRecyclerAdapter<NewsData> {

		public TagAdapter(Context context, List<NewsData> list) {
			super(context, list);
		}

		@Override
		protected BaseViewHolder<NewsData> newHolder(View view) {
			return new ViewHolder(view);
		}

		@Override
		protected int getItemLayoutId(int viewType) {
			return R.layout.item_news_style_default;
		}


	}

	public class ViewHolder extends BaseViewHolder<NewsBean.NewsData> {
		@BindView(R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.tv_author)
		TextView tvAuthor;
		@BindView(R.id.iv_news_image)
		ImageView ivNewsImage;
		@BindView(R.id.rl_imageview)
		RelativeLayout rlImageview;
		@BindView(R.id.tv_news_title)
		TextView tvNewsTitle;
		@BindView(R.id.tv_follow_count)
		TextView tvFollowCount;
		@BindView(R.id.tv_comment_count)
		TextView tvCommentCount;
		@BindView(R.id.rl_image_content)
		RelativeLayout rlImageContent;

		public ViewHolder(View view) {
			super(view);
		}

		/**
		 * Binding here fills the fields that bindData reads, so it has to happen before the first
		 * bindData call.
		 */
		@Override
		protected void attachClickListener(View itemView) {
			super.attachClickListener(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bindData(NewsData item, int position) {
			super.bindData(item, position);
			tvTime.setText(item.getPublished_at());
			// Author visibility is never changed here, so an empty author just leaves the text
			// empty.
			tvAuthor.setText(item.getAuthor());
			ImageRequest request = new ImageRequest(ivNewsImage, ImageUrlUtil.getImageUrl(item.getThumb()));

			request.setCircleCrop(true).setCornerRadius(10).load();

			// An empty title clears the view, so a recycled row shows no earlier item's title.
			if (!TextUtils.isEmpty(item.getTitle())) {
				tvNewsTitle.setText(item.getTitle());
			} else {
				tvNewsTitle.setText("");
			}
			// A fresh listener on each bind, so a recycled row opens the content_id of the item it
			// shows now.
			rlImageContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NewsDetailActivity.start(TagListActivity.this.context, item.getContent_id());
				}
			});

		}
	}
}
