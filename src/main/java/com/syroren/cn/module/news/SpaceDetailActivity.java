/*
 * Shows one author's column as a paged list of articles, with a header card for the column unless
 * the screen is opened for the user's own posts. The start methods put the author id and an isSelf
 * flag into the intent, and initData reads them back and sets the title. createAdapter adds and
 * binds the header. requestPage loads each page and, on page 1, fills that header on the UI
 * thread. The follow button sends a follow request and restyles itself from the returned state.
 */
package com.syroren.cn.module.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.common.model.EmptyResultBean;
import com.syroren.cn.module.news.bean.SpaceDetailBean;
import com.syroren.cn.module.news.bean.SpaceDetailBean.DataBean;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.module.user.bean.UserBean;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;
import com.app.common.widget.recycler.HeaderFooterAdapter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情
 */
public class SpaceDetailActivity extends BaseRefreshActivity<DataBean> {

	/**
	 * Author id from the intent, used both for the page request and for the follow request.
	 */
	String authorUserId;
	/**
	 * These header views stay null when isSelf is true, because bindHeaderViews then never runs;
	 * the code that touches them runs only when isSelf is false.
	 */
	ImageView ivAvatar;
	TextView tvFollow;
	TextView tvTitle;
	RelativeLayout rlContentImage;
	TextView tvDescription;

	LinearLayout llHead;
	TextView tvSpaceNum;

	/**
	 * Follow state as a string, where "1" means followed and any other value is shown as not
	 * followed; it is set from the column info and from each follow response.
	 */
	String followState = "0";
	boolean isSelf = false;

	/**
	 * isSelf is not put into the intent here, so initData reads it as false and the column header
	 * is shown.
	 */
	public static void start(Context context, String authorUserId) {
		Intent starter = new Intent(context, SpaceDetailActivity.class);
		starter.putExtra("author_user_id", authorUserId);
		context.startActivity(starter);
	}

	public static void startWithSelf(Context context, String authorUserId, boolean isSelf) {
		Intent starter = new Intent(context, SpaceDetailActivity.class);
		starter.putExtra("author_user_id", authorUserId);
		starter.putExtra("isSelf", isSelf);
		context.startActivity(starter);
	}

	@Override
	protected void initData() {
		super.initData();
		if (getIntent() != null) {
			authorUserId = getIntent().getStringExtra("author_user_id");
			isSelf = getIntent().getBooleanExtra("isSelf", false);
			// The title depends only on isSelf: own posts versus someone's column.
			if (isSelf) {
				setTitleText("我的发表");
			}else {
				setTitleText("专栏");
			}
		}
	}


	/**
	 * Reads isSelf, so initData must already have filled it from the intent; when isSelf is true
	 * the plain adapter is returned and no header views are bound.
	 */
	@Override
	public RecyclerView.Adapter createAdapter(List<DataBean> list) {
		SpaceAdapter spaceAdapter = new SpaceAdapter(this, list);
		if (isSelf){
			return spaceAdapter;
		}
		HeaderFooterAdapter<SpaceAdapter> adapter = new HeaderFooterAdapter<>(spaceAdapter);
		// Inflated against the RecyclerView for layout params but not attached (false), leaving
		// placement to the header adapter.
		LinearLayout headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_biaoqian_head_author, getRefreshHelper().getRecyclerView(), false);
		bindHeaderViews(headView);
		adapter.addHeaderView(headView);
		return adapter;

	}

	private void bindHeaderViews(LinearLayout headView) {
		ivAvatar = (ImageView) headView.findViewById(R.id.iv_touxiang);
		tvFollow = (TextView) headView.findViewById(R.id.tv_guanzhu);
		tvTitle = (TextView) headView.findViewById(R.id.tv_title);
		rlContentImage = (RelativeLayout) headView.findViewById(R.id.rl_content_image);
		tvDescription = (TextView) headView.findViewById(R.id.tv_description);
		llHead = (LinearLayout) headView.findViewById(R.id.ll_head);
		tvSpaceNum = (TextView) headView.findViewById(R.id.tv_space_num);

		tvFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user is read again on each click, so logging in after the screen opened
				// still lets the follow go through; with no user the login screen opens instead.
				currentUser = AppDataHolder.getInstance().getUser();
				if (currentUser == null) {
					LoginActivity.start(SpaceDetailActivity.this.context);
					return;
				}

				// spaceDetail is set by requestPage, so until a page response has arrived a click
				// does nothing.
				if (spaceDetail != null) {
					ApiManager.getService().follow(authorUserId)
							.compose(ApiManager.<EmptyResultBean>getResponseTransformer())
							.subscribe(new LoadingSubscriber<EmptyResultBean>(SpaceDetailActivity.this.context) {
								@Override
								public void onSuccess(EmptyResultBean resultBean) {
									super.onSuccess(resultBean);
									// The new look comes from the response, not from the old
									// followState, so the button shows whatever state the server
									// reports after the call.
									followState = resultBean.getIs_follow();
									if (followState.equals("1")) {
										tvFollow.setText("已关注");
										tvFollow.setBackgroundResource(R.drawable.shape_corner_999999);
										tvFollow.setTextColor(SpaceDetailActivity.this.context.getResources().getColor(R.color.color_999999));
									} else {
										tvFollow.setText("+关注");
										tvFollow.setBackgroundResource(R.drawable.shape_corner_fd9600);
										tvFollow.setTextColor(SpaceDetailActivity.this.context.getResources().getColor(R.color.color_fd9600));
									}
								}

								@Override
								public void onFailure(Throwable e) {
									super.onFailure(e);
								}
							});
				}

			}
		});
	}

	@Override
	public Observable<BaseResponse<List<DataBean>>> requestPage(ApiService apiService, int page, int pageSize) {
		// page is passed on to the request; pageSize is not used by it.
		return apiService.getSpaceDetail(authorUserId, page)
				.map(new Func1<BaseResponse<SpaceDetailBean>, BaseResponse<List<DataBean>>>() {
					@Override
					public BaseResponse<List<DataBean>> call(BaseResponse<SpaceDetailBean> response) {
						List<DataBean> dataBeans = new ArrayList<>();
						// A missing body or missing list gives an empty page rather than an error.
						if (response.getData() == null || response.getData().getData() == null) {
							dataBeans.clear();
						} else {
							dataBeans.addAll(response.getData().getData());
						}
						// Overwritten on every page, and set to null when the body is missing,
						// which makes the follow click do nothing.
						spaceDetail = response.getData();
						if (page == 1 && !isSelf) {
							// The map step can run off the main thread, so the header views are
							// updated through runOnUiThread; only page 1 does this, and later
							// pages leave the header as it is.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									//只有专栏时显示关注（我的发布时隐藏）
									SpaceDetailBean data = response.getData();
									bindSpaceInfo(data == null ? null : data.getSpace());
								}
							});
						}
						return response.cloneWithData(dataBeans);
					}
				});
	}

	private void bindSpaceInfo(SpaceDetailBean.SpaceBean space) {
		// A null space changes nothing, so the header keeps whatever visibility it already had.
		if (space != null) {
			tvFollow.setVisibility(View.VISIBLE);
			followState = space.getIs_follow();
			llHead.setVisibility(View.VISIBLE);

			if (followState.equals("1")) {
				tvFollow.setText("已关注");
				tvFollow.setBackgroundResource(R.drawable.shape_corner_999999);
				tvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
			} else {
				tvFollow.setText("+关注");
				tvFollow.setBackgroundResource(R.drawable.shape_corner_fd9600);
				tvFollow.setTextColor(context.getResources().getColor(R.color.color_fd9600));
			}
			// With a count of 12 this reads "12 篇文章".
			tvSpaceNum.setText(space.getCount() + " 篇文章");
			tvTitle.setText(space.getName());
			tvDescription.setText(space.getDescription());

			ImageRequest.displayImage(ivAvatar, space.getThumb(), R.drawable.shape_circle_d8d8d8);
		}
	}

	/**
	 * Last column response, written by requestPage and checked by the follow click to see whether
	 * a page has loaded.
	 */
	SpaceDetailBean spaceDetail;
	UserBean currentUser;

	/**
	 * Every row uses one layout, and its holders come from ViewHolder below.
	 */
	public class SpaceAdapter extends BaseRecyclerAdapter<DataBean> {

		public SpaceAdapter(Context context, List<DataBean> list) {
			super(context, list);
		}

		@Override
		protected BaseViewHolder<DataBean> newHolder(View view) {
			return new ViewHolder(view);
		}

		@Override
		protected int getItemLayoutId(int viewType) {
			return R.layout.item_news_style_default;
		}


	}

	public class ViewHolder extends BaseViewHolder<DataBean> {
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

		@Override
		protected void attachClickListener(View itemView) {
			super.attachClickListener(itemView);
			// Views are bound here; bindData uses them, so binding must happen before the first
			// bindData.
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bindData(DataBean item, int position) {
			super.bindData(item, position);
			tvTime.setText(item.getPublished_at());
			// Visibility is set in both branches, so a recycled row that hid the author shows it
			// again for the next item that has one.
			if (!TextUtils.isEmpty(item.getAuthor())) {
				tvAuthor.setVisibility(View.VISIBLE);
				tvAuthor.setText(item.getAuthor());
			} else {
				tvAuthor.setVisibility(View.GONE);
			}

			ImageRequest request = new ImageRequest(ivNewsImage, ImageUrlUtil.getImageUrl(item.getThumb()));

			request.setCircleCrop(true).setCornerRadius(10).load();

			// An empty title clears the view, so a recycled row shows no earlier item's title.
			if (!TextUtils.isEmpty(item.getTitle())) {
				tvNewsTitle.setText(item.getTitle());
			} else {
				tvNewsTitle.setText("");
			}
			// A new listener on each bind keeps the click tied to the item now shown in this row,
			// not the one it was first bound to.
			rlImageContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NewsDetailActivity.start(SpaceDetailActivity.this.context, item.getContent_id());
				}
			});

		}
	}

}
