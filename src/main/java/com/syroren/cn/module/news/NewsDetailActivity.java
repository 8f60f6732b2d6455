/*
 * Shows one news article fetched by its content id and handles the reader's actions on it.
 * initData picks a stylesheet link and calls loadDetail. loadDetail fills the header, follow and
 * favorite views, then calls bindContent, which wraps the article HTML into a page for the web
 * view and, one second later, fills the ad, tag and related-article sections. Taps on the bound
 * views go through onViewClicked, which opens the ad or author page, calls the follow or favorite
 * API (sending guests to login), shares, or closes. Tag chips go through onClick to a tag list.
 * The fields contentId, authorUserId, followState and favoriteState carry state from loading to
 * these handlers.
 */
package com.syroren.cn.module.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroren.cn.AppDataHolder;
import com.syroren.cn.CalculateHeightScrollView;
import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.MyWebView;
import com.syroren.cn.R;
import com.syroren.cn.WebViewStyleHelper;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.EmptyResultBean;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.common.widget.FlowLayout;
import com.syroren.cn.login.ScreenUtil;
import com.syroren.cn.module.news.adapter.LikeNewsAdapter;
import com.syroren.cn.module.news.bean.NewsItemBean;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.module.user.bean.UserBean;
import com.calneto.share.dialog.ShareDialog;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.image.ImageRequest;

import java.io.File;
import java.util.List;

/**
 * Implements View.OnClickListener only for the tag chips built in bindContent; the fixed views
 * reach onViewClicked through the binding instead.
 */
public class NewsDetailActivity extends BaseUpdateActivity implements View.OnClickListener{

    @BindView(R.id.webview_zixun)
    MyWebView webview_zixun;
     @BindView(R.id.rl_user_like_data)
     RelativeLayout rl_user_like_data;
    @BindView(R.id.rv_user_like_data)
    RecyclerView rv_user_like_data;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title_commond)
    TextView tvTitleCommond;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.rl_back_layout)
    RelativeLayout rlBackLayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pv)
    TextView tvPv;

    @BindView(R.id.ns_read)
    CalculateHeightScrollView nsRead;
    @BindView(R.id.tv_like)
    TextView tv_like;

    @BindView(R.id.iv_news_icon)
    ImageView ivNewsIcon;
    @BindView(R.id.tv_is_favorite)
    TextView tvIsFavorite;
    @BindView(R.id.iv_news_favor)
    ImageView ivNewsFavor;
    @BindView(R.id.iv_news_share)
    ImageView ivNewsShare;
    @BindView(R.id.iv_ads)
    ImageView ivAds;
    @BindView(R.id.ll_ads)
    LinearLayout ll_ads;
    @BindView(R.id.ll_author)
    LinearLayout llAuthor;
    @BindView(R.id.tf_flowlayout_biaoqian)
    FlowLayout tfFlowlayoutBiaoqian; //标签

    /**
     * Last article returned by loadDetail; it stays null until the first successful response,
     * which is why the ad and share taps check it.
     */
    private NewsItemBean newsItem;
    /**
     * followState and favoriteState count as active only when they equal "1"; any other value gets
     * the inactive look. authorUserId is empty or "0" when the article has no author account.
     */
    String contentId, favoriteState, followState, authorUserId;
    LayoutInflater inflater;
    private UserBean user;
    /**
     * Defaults to the bundled asset stylesheet; initData may replace it before loadDetail runs,
     * and bindContent pastes it into the page head.
     */
    private String cssLink = "    <link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/css/newsapp.css\">\n";

    /**
     * Passes the article id as the only extra, "content_id", which initData reads back.
     */
    public static void start(Context context, String content_id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("content_id", content_id);
        context.startActivity(intent);
    }
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_news_detail);
        // Sets the shared context used by the subscribers, image requests and screen measurements
        // below.
        context = this;
    }

    /**
     * Order matters here: cssLink must be settled before loadDetail, because bindContent copies
     * whatever cssLink holds when the response arrives.
     */
    @Override
    protected void initData() {
        super.initData();
        inflater = LayoutInflater.from(context);
        //1.头部逻辑
        contentId = getIntent().getStringExtra("content_id");
        String flag = SpUtils.getString(context, WebViewStyleHelper.CSS_UPDATE_KEY, "");
        String keyUrl = SpUtils.getString(context, WebViewStyleHelper.CSS_URL_KEY, "");
        // Looks for the downloaded stylesheet at webViewStyleFile/webViewStyleFile.css under
        // external storage; the preference checks below decide whether it is used.
        File file = new File(Environment.getExternalStorageDirectory() + "/webViewStyleFile", "webViewStyleFile.css");
        // The downloaded stylesheet is used only when a stylesheet URL is saved, the marker holds
        // exactly "isUpdataCss" and the file exists with a non-zero length. If any check fails, the
        // bundled asset stylesheet is linked instead.
        if (TextUtils.isEmpty(keyUrl)
                || TextUtils.isEmpty(flag)
                || !flag.equals("isUpdataCss")
                || !file.exists() || file.length() <= 0) {
            //设置默认
            cssLink = "    <link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/css/newsapp.css\">\n";
        } else {
            // Points the page at the downloaded file through a file URL built from its path.
            cssLink = "    <link type=\"text/css\" rel=\"stylesheet\" href=\"file:///" + file.getPath() + "\">\n";
        }

        // Runs once per start; the share callback in onViewClicked calls loadDetail again to
        // reload the same article.
        loadDetail(contentId);
    }

    /**
     * Requests the article through ApiManager with a loading subscriber; on success it stores
     * newsItem, fills the views and finishes with bindContent, while on failure it only defers to
     * the subscriber's own handling and leaves the views as laid out.
     */
    public void loadDetail(String content_id) {
        ApiManager.getService().getNewsDetail(content_id)
                .compose(ApiManager.getResponseTransformer())
                .subscribe(new LoadingSubscriber<NewsItemBean>(context) {
                    @Override
                    public void onSuccess(NewsItemBean item) {
                        super.onSuccess(item);
                        newsItem = item;
                        //标题
                        if (!TextUtils.isEmpty(newsItem.getTitle())) {
                            tvTitle.setText(newsItem.getTitle());
                            tvTitle.setVisibility(View.VISIBLE);
                        } else {
                            tvTitle.setVisibility(View.GONE);
                        }
                        //头像
                        new ImageRequest(ivNewsIcon, ImageUrlUtil.getImageUrl(newsItem.getThumb())).setCircleCrop(true).load();
                        //作者
                        tvName.setText(newsItem.getAuthor());
                        tvTime.setText(newsItem.getPublished_at());
                        // Reads cached site settings saved as JSON under "siteinit_bean". The view
                        // count is shown only when show_pv is exactly "1". If the JSON or its
                        // setting block is missing, tvPv's visibility is left as the layout set
                        // it.
                        String jsonSiteInit = SpUtils.getString(context, "siteinit_bean", null);
                        if (jsonSiteInit != null) {
                            //是否显示浏览量
                            SiteInitBean siteInit = new Gson().fromJson(jsonSiteInit, SiteInitBean.class);
                            if (siteInit != null && siteInit.getSetting() != null) {
                                if (TextUtils.isEmpty(siteInit.getSetting().getShow_pv()) || !siteInit.getSetting().getShow_pv().equals("1")) {
                                    tvPv.setVisibility(View.GONE);
                                } else {
                                    tvPv.setText(newsItem.getPv());
                                    tvPv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        //设置发布者
                        llAuthor.setVisibility(View.VISIBLE);
                        ivNewsFavor.setVisibility(View.VISIBLE);
                        ivNewsShare.setVisibility(View.VISIBLE);
                        authorUserId = newsItem.getUser_id();
                        followState = newsItem.getIs_follow();
                        // Shows the follow button only when the author id is present and not "0";
                        // the avatar tap in onViewClicked uses the same test before opening the
                        // author's page.
                        if (!TextUtils.isEmpty(authorUserId) && !authorUserId.equals("0")) {
                            tvIsFavorite.setVisibility(View.VISIBLE);
                            // A followState of "1" gets the grey followed style and anything else
                            // the orange follow style; the follow tap's response reapplies the
                            // same two styles.
                            if (followState.equals("1")) {
                                //已关注
                                tvIsFavorite.setText("已关注");
                                tvIsFavorite.setBackgroundResource(R.drawable.shape_corner_999999);
                                tvIsFavorite.setTextColor(context.getResources().getColor(R.color.color_999999));

                            } else {
                                //未关注
                                tvIsFavorite.setText("+关注");
                                tvIsFavorite.setBackgroundResource(R.drawable.shape_corner_fd9600);
                                tvIsFavorite.setTextColor(context.getResources().getColor(R.color.color_fd9600));
                            }
                        } else {
                            //账户不存在了
                            tvIsFavorite.setVisibility(View.GONE);
                        }
                        //收藏
                        favoriteState = newsItem.getIs_favorite();
                        if (favoriteState.equals("1")) {
                            //已收藏
                            ivNewsFavor.setBackgroundResource(R.drawable.nav_icon_shoucang_slected);
                        } else {
                            //未收藏
                            ivNewsFavor.setBackgroundResource(R.drawable.nav_icon_shoucang);
                        }
                        //2.webview文本加载显示
                        bindContent(newsItem);

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Builds a full HTML page from the article. The head holds the fixed meta tags and the chosen
     * cssLink, and the body wraps the raw article HTML in a wrap-content div. The page goes to the
     * web view on the UI thread, and the ad, tags and related list are shown after a 1000 ms
     * delay.
     */
    private void bindContent(NewsItemBean item) {
        String head = " <meta charset=\"utf-8\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "    <meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" name=\"viewport\" />\n" +
                "    <title>{$title}</title>\n" + cssLink;
        String body = " <div class=\"wrap-content\">\n" +
                "            " + item.getContent() + "\n" +
                "        </div>\n" +
                "    </div>";
        String data = "<html>"
                + "<head>"
                + head
                + "</head>"
                + "<body>"
                + body
                + "</body>"
                + "</html>";
        // Loads the page with the article URL as base, so relative links and images in the content
        // resolve against it; the history URL is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview_zixun.loadDataWithBaseURL(item.getUrl(), data, "text/html", "UTF-8", null);
            }
        });
        // Captured in finals so the delayed runnable sees this response's data even if loadDetail
        // runs again before it fires.
        final List<NewsItemBean.RelatedBean> relatedList = item.getRelated();
        final List<String> tags = item.getTags();
        final NewsItemBean.AdInfo adInfo = item.getAd_info();

        //3.文件结束后的数据展示 延迟数据显示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //广告
                if (adInfo != null && !TextUtils.isEmpty(adInfo.getImage())) {
                    ll_ads.setVisibility(View.VISIBLE);
                    // The ad spans the screen width minus 15 dp on each side, and its height keeps
                    // a 345:120 ratio. For example, a 720 px screen with 15 dp = 45 px gives w =
                    // 630 and h = 630 * 120 / 345 = 219 (integer division).
                    int w = ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 15.0F) - ScreenUtil.dpToPx(context, 15.0F);
                    int h = w * 120 / 345;
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
                    ivAds.setLayoutParams(param);
                    new ImageRequest(ivAds, ImageUrlUtil.getImageUrl(adInfo.getImage())).setCircleCrop(true).setCornerRadius(10).load();
                } else {
                    ll_ads.setVisibility(View.GONE);
                }
                //标签
                if (tags != null && tags.size() > 0 && inflater != null) {
                    tfFlowlayoutBiaoqian.removeAllViews();
                    for (String s : tags) {
                        TextView textView = (TextView) inflater.inflate(R.layout.item_label_btn, tfFlowlayoutBiaoqian, false);
                        textView.setText(s);
                        textView.setTag(R.id.tag_position, s);
                        textView.setOnClickListener(NewsDetailActivity.this);
                        tfFlowlayoutBiaoqian.addView(textView);
                    }
                }


                //猜你喜欢
                if (relatedList != null && relatedList.size() > 0 && rv_user_like_data != null) {
                    rv_user_like_data.setNestedScrollingEnabled(false);
                    rv_user_like_data.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));//设置LinearLayoutManager
                    LikeNewsAdapter likeNewsAdapter = new LikeNewsAdapter(context, relatedList);
                    rv_user_like_data.setAdapter(likeNewsAdapter);//设置adapter
                    rl_user_like_data.setVisibility(View.VISIBLE);//显示
                    tv_like.setVisibility(View.VISIBLE);
                    tv_like.setText(item.getRelated_name());
                }

            }
        }, 1000);

    }

    /**
     * Dispatches taps from the six views wired in the binding by view id.
     */
    @OnClick({R.id.iv_ads, R.id.iv_news_icon, R.id.tv_is_favorite, R.id.rl_news_favor, R.id.rl_news_share, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ads:
                // Ignores the ad tap until an article with ad info has loaded, then opens the ad
                // URL in WebViewActivity.
                if(newsItem==null||newsItem.getAd_info()==null){
                    return;
                }
                String adUrl = newsItem.getAd_info().getUrl();
                IntentUtils.startActivityWithExtra(context,
                        WebViewActivity.class, adUrl);
                break;
            case R.id.iv_news_icon:
                //头像
                if (!TextUtils.isEmpty(authorUserId) && !authorUserId.equals("0")) {
                    SpaceDetailActivity.start(context, authorUserId);
                }
                break;
            case R.id.tv_is_favorite:
                //关注
                if (TextUtils.isEmpty(authorUserId)) {
                    return;
                }
                user = AppDataHolder.getInstance().getUser();
                if (user == null) {
                    LoginActivity.start(context);
                    return;
                }
                ApiManager.getService().follow(authorUserId)
                        .compose(ApiManager.getResponseTransformer())
                        .subscribe(new LoadingSubscriber<EmptyResultBean>(context) {
                            @Override
                            public void onSuccess(EmptyResultBean emptyResultBean) {
                                super.onSuccess(emptyResultBean);
                                followState = emptyResultBean.getIs_follow();
                                if (followState.equals("1")) {
                                    //已关注
                                    tvIsFavorite.setText("已关注");
                                    tvIsFavorite.setBackgroundResource(R.drawable.shape_corner_999999);
                                    tvIsFavorite.setTextColor(context.getResources().getColor(R.color.color_999999));

                                } else {
                                    //未关注
                                    tvIsFavorite.setText("+关注");
                                    tvIsFavorite.setBackgroundResource(R.drawable.shape_corner_fd9600);
                                    tvIsFavorite.setTextColor(context.getResources().getColor(R.color.color_fd9600));

                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                            }
                        });
                break;
            case R.id.rl_news_favor:
                //   收藏
                if (TextUtils.isEmpty(contentId)) {
                    return;
                }
                user = AppDataHolder.getInstance().getUser();
                if (user == null) {
                    LoginActivity.start(context);
                    return;
                }
                ApiManager.getService().favoriteNews(contentId)
                        .compose(ApiManager.getResponseTransformer())
                        .subscribe(new LoadingSubscriber<EmptyResultBean>(context) {
                            @Override
                            public void onSuccess(EmptyResultBean emptyResultBean) {
                                super.onSuccess(emptyResultBean);
                                favoriteState = emptyResultBean.getIs_favorite();
                                if (favoriteState.equals("1")) {
                                    //已收藏
                                    ivNewsFavor.setBackgroundResource(R.drawable.nav_icon_shoucang_slected);
                                } else {
                                    //未收藏
                                    ivNewsFavor.setBackgroundResource(R.drawable.nav_icon_shoucang);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                            }
                        });
                break;
            case R.id.rl_news_share:
                //   分享
                if (newsItem != null) {
                    String title = newsItem.getTitle();
                    String desc = newsItem.getDescription();
                    // Prefers the share logo from WebViewStyleHelper and falls back to the article
                    // thumbnail when that logo is empty.
                    String iconUrl = "";
                    if (!TextUtils.isEmpty(WebViewStyleHelper.getShareLogo(context))) {
                        iconUrl = WebViewStyleHelper.getShareLogo(context);
                    } else {
                        iconUrl = newsItem.getThumb();
                    }
                    // Runs the article URL through the same helper used for image paths before
                    // handing it to the share dialog.
                    String shareUrl = ImageUrlUtil.getImageUrl(newsItem.getUrl());
                    ShareDialog shareDialog = new ShareDialog("", 2, 2, context,
                            title, desc, iconUrl, shareUrl, new ShareDialog.ShareCallback() {
                        // After a share, reloads the article by contentId, which reruns the header
                        // setup and bindContent.
                        @Override
                        public void onShareFinished() {
                            // 刷新数据
                            if (!TextUtils.isEmpty(contentId)) {
                                loadDetail(contentId);
                            }
                        }
                    });
                    shareDialog.show();
                }
                break;
            case R.id.rl_back:
                //返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click methods to this window's views; a required view
        // missing from the layout makes the binding throw, so it must run once the content view
        // exists.
        ButterKnife.bind(this);
    }


    /**
     * Handles only chip taps: it reads the tag text stored in bindContent and opens
     * TagListActivity for that label, ignoring views without a String tag.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            Object object = view.getTag(R.id.tag_position);
            if (object != null && object instanceof String) {
                String label = (String) object;
                TagListActivity.start(context, label);
            }
        }
    }
}
