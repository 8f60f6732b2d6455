/*
 * Renders one paged news list for a home tab, configured by the id and type arguments that
 * newInstance stores and onAttach reads back. requestPage fetches a page through
 * ApiService.getNewsList and unwraps the NewsBean into a plain list. For the "index" type the
 * first page also fills a header with a slide banner and a live-news ticker. createAdapter picks
 * the adapter by type: the index type wraps NewsMultiTypeAdapter in a HeaderFooterAdapter that
 * carries the header, "space" uses SpaceListAdapter, and any other type a plain
 * NewsMultiTypeAdapter. The header flipper starts in onResume and stops in onPause.
 */
package com.syroren.cn.module.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseRefreshFragment;
import com.syroren.cn.common.basic.ApiPagedListController;
import com.syroren.cn.common.bean.ApiService;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.module.home.adapter.NewsMultiTypeAdapter;
import com.syroren.cn.module.home.adapter.SpaceListAdapter;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.velronex.common.basic.tabs.PagedListController;
import com.velronex.common.model.CommonAd;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.widget.banner.AdImageView;
import com.velronex.common.widget.banner.CornerBannerView;
import com.app.common.widget.recycler.HeaderFooterAdapter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends BaseRefreshFragment<NewsBean.NewsData> {
    /**
     * Matched against the type argument in createAdapter and requestPage; the same string is sent
     * to getNewsList.
     */
    public static final String TYPE_INDEX = "index"; // 首页
    public static final String TYPE_SPACE = "space";

    @Override
    public PagedListController getListController() {
        return createRefreshHelper();
    }

    /**
     * The values stored here are read back in onAttach(Activity) via getArguments(). Both may be null there if no
     * arguments were set.
     */
    public static Fragment newInstance(String id, String type) {
        Fragment fragment = new HomeListFragment();
        Bundle data = new Bundle();
        data.putString(KEY_ID, id);
        data.putString(KEY_TYPE, type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public ApiPagedListController<NewsBean.NewsData> createRefreshHelper() {
        // Only the decoration factory is overridden; the paging itself comes from
        // ApiPagedListController.
        return new ApiPagedListController<NewsBean.NewsData>(this) {
            @Override
            protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
                return null;
            }
        };
    }

    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";

    /**
     * Both come from the arguments in onAttach and stay null if none were set; a null type falls
     * through to the plain NewsMultiTypeAdapter.
     */
    private String id;
    private String type;

    private HomeTabFragment.OnNavLoadedListener navLoadedListener;

    /**
     * The header views are assigned only in bindHeaderViews, which runs for the index type alone,
     * so they stay null for other types.
     */
    private CornerBannerView banner;

    private LinearLayout adTextLayout;

    public ViewFlipper adFlipper;

    private LinearLayout rootLayout;

    private NewsMultiTypeAdapter adapter;

    private LinearLayout oneStageLayout;
    private TextView oneStageText;

    @Override
    public RecyclerView.Adapter createAdapter(List<NewsBean.NewsData> items) {
        // Relies on type having been read from the arguments in onAttach.
        if (TYPE_INDEX.equals(type)) {
            adapter = new NewsMultiTypeAdapter(getContext(), items, type);
            HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter<>(adapter);
            // The RecyclerView is passed as parent for layout params but the view is not attached,
            // because the HeaderFooterAdapter adds it as a header.
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_home, getRefreshHelper().getRecyclerView(), false);
            bindHeaderViews(headerView);
            headerFooterAdapter.addHeaderView(headerView);
            return headerFooterAdapter;
        } else if (TYPE_SPACE.equals(type)) {

            return new SpaceListAdapter(getContext(), items);
        }
        return new NewsMultiTypeAdapter(getContext(), items, type);
    }

    private void bindHeaderViews(LinearLayout headerView) {
        banner = (CornerBannerView) headerView.findViewById(R.id.banner_view);
        adTextLayout = (LinearLayout) headerView.findViewById(R.id.ll_header_adtext);
        adFlipper = (ViewFlipper) headerView.findViewById(R.id.vf_main_home);
        rootLayout = (LinearLayout) headerView.findViewById(R.id.ll_root);
        oneStageLayout = (LinearLayout) headerView.findViewById(R.id.ll_header_adtext_one);
        oneStageText = (TextView) headerView.findViewById(R.id.tv_one_stage);
    }

    @Override
    public Observable<BaseResponse<List<NewsBean.NewsData>>> requestPage(ApiService apiService, final int page, int pageSize) {

        // page goes straight to getNewsList; page 1 is the first page, as the header check below
        // assumes.
        return apiService.getNewsList(type, id, page).map(new Func1<BaseResponse<NewsBean>, BaseResponse<List<NewsBean.NewsData>>>() {
            @Override
            public BaseResponse<List<NewsBean.NewsData>> call(final BaseResponse<NewsBean> response) {

                final List<NewsBean.NewsData> dataList = new ArrayList<>();
                // A null payload or a null inner list gives an empty page rather than an error.
                if (response.getData() == null || response.getData().getData() == null) {
                    dataList.clear();
                } else {
                    // 添加数据
                    dataList.addAll(response.getData().getData());
                }

                // The header is rendered only for the first page, so loading later pages does not
                // rebuild it; the work is posted through runOnUiThread because it touches views.
                if (page == 1) {
                    if (TYPE_INDEX.equals(type)) {
                        // 添加轮播数据
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderHeader(response.getData());
                            }
                        });
                    }
                }
                // The response is rebuilt around the extracted list so the controller gets the
                // BaseResponse of a list that it expects.
                return response.cloneWithData(dataList);
            }
        });
    }

    private void renderHeader(final NewsBean newsBean) {

        // A null bean hides the whole header root; the banner stays as it was when the slide list
        // is null.
        if (newsBean != null) {
            rootLayout.setVisibility(View.VISIBLE);
            if (newsBean.getSlide() != null) {
                banner.setVisibility(View.VISIBLE);
                List<CommonAd> commonAdList = new ArrayList<CommonAd>();

                // Each slide becomes a CommonAd carrying the image URL from ImageUrlUtil plus the
                // link URL, content id, title and link type.
                for (NewsBean.NewsData newsData : newsBean.getSlide()) {

                    CommonAd commonAd = new CommonAd();
                    commonAd.setAdvertiseImage(ImageUrlUtil.getImageUrl(newsData.getThumb()));
                    commonAd.setLinkUrl(newsData.getUrl());
                    commonAd.setContent_id(newsData.getContent_id());
                    commonAd.setTitle(newsData.getTitle());
                    commonAd.setLinkType(newsData.getType());
                    commonAdList.add(commonAd);

                }

                banner.setOnClickAdListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Link type "4" opens the link URL in WebViewActivity; an empty or any
                        // other type opens NewsDetailActivity with the content id.
                        if (view instanceof AdImageView) {
                            AdImageView adImageView = (AdImageView) view;
                            CommonAd ad = adImageView.getAd();
                            // 链接类型 4 打开网页，其余打开资讯详情
                            if (!TextUtils.isEmpty(ad.getLinkType()) && ad.getLinkType().equals("4")) {
                                IntentUtils.startActivityWithExtra(getContext(), WebViewActivity.class, ad.getLinkUrl());
                            } else {
                                NewsDetailActivity.start(getContext(), ad.getContent_id());
                            }
                        }
                    }
                });
                banner.setAdsAndShow(commonAdList, true);
            }

            if (newsBean.getLive() != null && newsBean.getLive().size() > 0) {
                // One live item shows a static line whose click reopens HomeActivity on the news
                // tab, two or more go into the flipper, and none hides both layouts.
                if (newsBean.getLive().size() == 1) {
                    oneStageLayout.setVisibility(View.VISIBLE);
                    adTextLayout.setVisibility(View.GONE);
                    oneStageText.setText(newsBean.getLive().get(0).getTitle());
                    oneStageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.start(getContext(), FragmentSwitcher.INDEX_NEWS);
                        }
                    });
                } else {

                    oneStageLayout.setVisibility(View.GONE);
                    adTextLayout.setVisibility(View.VISIBLE);
                    // Cleared first so that rendering the first page again does not append the
                    // same entries twice.
                    adFlipper.removeAllViews();
                    for (int i = 0; i < newsBean.getLive().size(); i++) {
                        LinearLayout liveLayout = (LinearLayout) View.inflate(getContext(), R.layout.home_layout_ad_viewflipper, null);
                        TextView stageText = (TextView) liveLayout.findViewById(R.id.tv_stage);
                        stageText.setText(newsBean.getLive().get(i).getTitle());
                        liveLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        adFlipper.addView(liveLayout);
                    }
                    // Restarted in onResume and stopped in onPause as well.
                    adFlipper.startFlipping();
                }
            } else {
                oneStageLayout.setVisibility(View.GONE);
                adTextLayout.setVisibility(View.GONE);
            }
        } else {
            if (rootLayout != null) {
                rootLayout.setVisibility(View.GONE);
            }
        }

    }


    public HomeTabFragment.OnNavLoadedListener tabListener;

    /**
     * Called by HomeTabFragment.buildTabs for each page it builds.
     */
    public void setTabListener(HomeTabFragment.OnNavLoadedListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the index-type header is bound, so other types skip this.
        if (adFlipper != null) {
            adFlipper.startFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adFlipper != null) {
            adFlipper.stopFlipping();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The values are read here rather than in newInstance, so a fragment the framework
        // recreates from its saved arguments gets them too.
        if (getArguments() != null) {
            id = getArguments().getString(KEY_ID);
            type = getArguments().getString(KEY_TYPE);
        }
    }

}
