/*
 * Shows a paged list of news items whose query and look come from the launching Intent. start()
 * packs tagId, style and title as extras; initData() reads them and, when tagId has three
 * '&'-separated key=value parts, overrides filterId, sortId and style from it. Pages are fetched
 * by requestPage(), which calls getNewsList with filterId, sortId and the page number and unwraps
 * the nested list from the response. The style field then decides the layout manager, item
 * decoration and list padding in createRefreshHelper() and the row layout in NewsAdapter, and
 * ViewHolder fills each row.
 */
package com.syroren.cn.module.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.decoration.GridSpacingDecoration;
import com.syroren.cn.common.model.NewsBean;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.util.DensityUtils;
import com.velronex.common.decoration.DividerItemDecoration;
import com.velronex.common.widget.image.ImageRequest;
import com.app.common.widget.recycler.BaseViewHolder;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class FastListActivity extends BaseRefreshActivity<NewsBean.NewsData> {


    /**
     * filterId and sortId start empty and keep that value unless tagId parses into exactly three
     * parts.
     */
    String filterId = "";//过滤的ID
    String sortId = "";//排序ID
    String tagId;
    /**
     * Default 1 when the extra is missing; 3 gives a two-column grid and 2 or 3 picks the picture
     * layout, padding and decoration.
     */
    int style;

    @Override
    public PagedListController getListController() {
        // Hands the paging base the delegate from createRefreshHelper(), which sets layout,
        // decoration and padding per style.
        return createRefreshHelper();
    }
    /**
     * Extra keys here must match the ones read back in initData.
     */
    public static void start(Context context, String tagid, int style, String title) {
        Intent intent = new Intent(context, FastListActivity.class);
        intent.putExtra("tagId", tagid);
        intent.putExtra("style", style);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    protected void initData() {
        // Runs the base setup first, then reads this screen's extras.
        super.initData();
        tagId=getIntent().getStringExtra("tagId");
        style=getIntent().getIntExtra("style",1);
        String title=getIntent().getStringExtra("title");
        // A missing or empty title shows an empty title rather than whatever was set before.
        if (!TextUtils.isEmpty(title)){
             setTitleText(title);
        }else {
             setTitleText("");
        }
        // tagId 形如 a=过滤ID&b=排序ID&c=样式
        String[] params = tagId.split("&");
        // Only an exact three-part tagId is parsed; for example "a=5&b=2&c=3" gives filterId "5",
        // sortId "2" and style 3, while any other count keeps the defaults and the style extra.
        if (params.length == 3) {
            String[] filter = params[0].split("=");
            //第0个参数为过滤条件
            if (filter.length == 2) {
                this.filterId = filter[1];
            }
            //第1个参数为排序条件
            String[] sort = params[1].split("=");
            if (sort.length == 2) {
                this.sortId = sort[1];
            }
            // This local array shadows the style field, so the field is written through this.style
            // below.
            String[] style = params[2].split("=");
            if (style.length == 2) {
                // A non-numeric value such as "c=x" throws NumberFormatException out of initData.
                this.style =Integer.parseInt(style[1]);
            }
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_fast_list);
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<NewsBean.NewsData> data) {
        return new NewsAdapter(this, data);
    }

    @Override
    public ApiPagedListController<NewsBean.NewsData> createRefreshHelper() {
        return new ApiPagedListController<NewsBean.NewsData>(this) {
            @Override
            protected RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Style 3 uses a two-column grid; all other styles fall back to the base layout
                // manager.
                if (style==3) {
                    return new GridLayoutManager(FastListActivity.this, 2);
                }
                return super.createLayoutManager(context);
            }


            @Override
            protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
                if (style==3){
                    // A fully transparent rectangle whose intrinsic width and height set the gap
                    // between grid cells, both taken from R.dimen.normal_28.
                    ShapeDrawable spaceDrawable = new ShapeDrawable(new RectShape());
                    spaceDrawable.setAlpha(0);
                    spaceDrawable.setIntrinsicHeight(getContext().getResources().getDimensionPixelSize(R.dimen.normal_28));
                    spaceDrawable.setIntrinsicWidth(getContext().getResources().getDimensionPixelSize(R.dimen.normal_28));
                    return new GridSpacingDecoration(spaceDrawable, spaceDrawable,2);
                }else if (style==2){
                    // Style 2 separates rows with the fast_item_divider drawable.
                    return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST,
                            R.drawable.fast_item_divider);
                }
                // Any other style, including the default 1, returns no decoration.
                return null;
            }

            @Override
            public void bindView(View view) {
                super.bindView(view);
                // Styles 2 and 3 get 15 dp padding on the left, top and right and none at the
                // bottom; other styles reset the padding to zero.
                if (style==2 ||style==3) {
                    recyclerView.setPadding(DensityUtils.dp2px(FastListActivity.this, 15.0F),
                            DensityUtils.dp2px(FastListActivity.this, 15.0F),
                            DensityUtils.dp2px(FastListActivity.this, 15.0F), 0);
                }else {
                    recyclerView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }
    @Override
    public Observable<BaseResponse<List<NewsBean.NewsData>>> requestPage(ApiService service, int page, int requestCount) {
        // The page index goes to the service together with the parsed filterId and sortId.
        return service.getNewsList(filterId, sortId,page).map(new Func1<BaseResponse<NewsBean>, BaseResponse<List<NewsBean.NewsData>>>() {
            @Override
            public BaseResponse<List<NewsBean.NewsData>> call(BaseResponse<NewsBean> listBaseResponse) {
                List<NewsBean.NewsData> datas = new ArrayList<>();
                // A missing body or a missing inner list yields an empty list, so the page is
                // delivered as empty instead of null.
                if (listBaseResponse.getData() == null||listBaseResponse.getData().getData()==null) {
                    datas.clear();
                } else {
                    datas.addAll(listBaseResponse.getData().getData());
                }
                // The unwrapped list is put back into a response built by cloneWithData on the
                // original one.
                return listBaseResponse.cloneWithData(datas);
            }
        });
    }
    /**
     * Adapter whose row layout depends on the activity's style field; rows are bound by
     * ViewHolder.
     */
    public class NewsAdapter extends com.app.common.widget.recycler.BaseRecyclerAdapter<NewsBean.NewsData> {

        public NewsAdapter(Context context, List<NewsBean.NewsData> dataList) {
            super(context, dataList);
        }

        @Override
        protected com.app.common.widget.recycler.BaseViewHolder<NewsBean.NewsData> newHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Keep in step with bindView and createItemDecoration: styles 2 and 3 use the picture
            // item layout.
            if (style==2||style==3){
                return R.layout.item_news_style_pic;
            }
            return R.layout.item_news_style_default;
        }
    }

    public class ViewHolder extends BaseViewHolder<NewsBean.NewsData> {
        @Nullable
        @BindView(R.id.iv_news_image)
        ImageView ivNewsImage;
        @Nullable
        @BindView(R.id.rl_imageview)
        RelativeLayout rlImageview;
        @Nullable
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @Nullable
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @Nullable
        @BindView(R.id.tv_time)
        TextView tvTime;
        @Nullable
        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;
        @Nullable
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Nullable
        @BindView(R.id.rl_image_content)
        RelativeLayout rlImageContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            // Binding happens here after the base sets up its listeners, so the view fields are
            // filled before bindData runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final NewsBean.NewsData newsData, int position) {
            super.bindData(newsData, position);
            // Tapping the row content opens the detail screen for this item's content id; the
            // listener is set again on every bind, so a recycled row opens the item it currently
            // shows.
            rlImageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsDetailActivity.start(FastListActivity.this, newsData.getContent_id());
                }
            });
            // Loads the thumbnail, resolved to a full URL by ImageUrlUtil, centre-cropped with
            // circle crop and a corner radius of 20.
            new ImageRequest(ivNewsImage, ImageUrlUtil.getImageUrl(newsData.getThumb()))
                    .setCircleCrop(true)
                    .setCornerRadius(20)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .load();
            // Author and time are set only when the current row layout has those views.
            if (tvAuthor != null) {
                tvAuthor.setText(newsData.getAuthor());
            }
            if (tvTime != null) {
                tvTime.setText(newsData.getPublished_at());
            }
                // An empty title clears the view, so a recycled row shows no earlier item's title.
                if (!TextUtils.isEmpty(newsData.getTitle())) {
                    tvNewsTitle.setText(newsData.getTitle());
                } else {
                    tvNewsTitle.setText("");
                }

        }
    }

}
