/*
 * Connects a swipe-to-load layout and an EmptySupportedRecyclerView, both found under a root view,
 * to page requests supplied by a PagedListHost. bindView must run first: it builds the item list
 * and adapter, registers the swipe and scroll listeners, and starts the first load. Each load gets
 * an rx Observable from requestPage and subscribes a callback. Replies arrive at onPageLoaded or
 * onPageError, which change the shared items list, notify the adapter, stop the swipe indicators
 * and switch load-more on or off. Subclasses supply the request parameters and can override hooks
 * for layout, decoration, caching and refresh behaviour.
 */
package com.velronex.common.basic.tabs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.bumptech.glide.Glide;
import com.velronex.common.R;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.network.NetworkClient;
import com.velronex.common.network.subscriber.BaseSubscriber;
import com.velronex.common.network.subscriber.QuietSubscriber;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.util.ToastUtils;
import com.app.common.widget.recycler.EmptySupportedRecyclerView;
import com.app.common.widget.recycler.HeaderFooterAdapter;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a paged RecyclerView inside a swipe layout for a PagedListHost. Pages start at 1. onLoadMore()
 * loads the page after currentPage; onRefresh() reloads from the first page.
 */
public abstract class PagedListController<T, V> implements com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * Used for every request unless setPageSize changes it before loading.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    /**
     * The mode picks the subscriber type. LOAD_REFRESH gives a SimpleSubscriber whose failures
     * reach onPageError, and LOAD_MORE gives a QuietSubscriber; the one-time cache read uses
     * LOAD_MORE.
     */
    public final static int LOAD_REFRESH = 0;
    public static final int LOAD_MORE = 1;

    /**
     * Set when the end-of-list toast is shown and cleared on any upward scroll, so the toast
     * appears once each time the bottom is reached.
     */
    private boolean endHintShown;
    /**
     * Stays 0 until page 1 loads, so onLoadMore() before that requests page 1.
     */
    protected int currentPage = 0;
    protected int pageSize = DEFAULT_PAGE_SIZE;

    protected EmptySupportedRecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected List<T> items;

    private SwipeToLoadLayout2 swipeLayout;

    /**
     * True until the first page-1 load, and it gates a single cache read; setFirstLoad(true)
     * allows another one.
     */
    protected boolean firstLoad = true;

    private boolean showEndHint = true;

    protected LinearLayout emptyLayout;
    protected ImageView emptyImage;
    protected TextView emptyText;

    /**
     * The resource fields below are applied only when above 0.
     */
    private int emptyImageRes;
    private String emptyHint;
    private int emptyBackgroundRes;
    private int errorImageRes;

    protected PagedListHost<T, V> provider;


    /**
     * The provider's context is read here, so it must already be available when the controller is
     * built.
     */
    public PagedListController(PagedListHost<T, V> provider) {
        this.provider = provider;
        this.emptyHint = provider.getContext().getString(R.string.blank_txt);
        this.emptyImageRes = R.drawable.ic_empty;
        this.errorImageRes = R.drawable.ic_empty;
        this.emptyBackgroundRes = R.color.app_bg;
    }

    @NonNull
    protected abstract Class<V> getViewClass();

    /**
     * getCacheParam is passed to requestPage only for the single cache read when useCache() is
     * true; getRequestParam is used for every network load.
     */
    protected abstract V getCacheParam();

    protected abstract V getRequestParam();


    /**
     * findSwipeLayout reads this field, so bindView sets it before looking up the swipe layout.
     */
    View rootView;
    /**
     * The root view must contain recycler_view, swipeToLoadLayout, ll_empty, iv_empty and
     * tv_empty_desc of the cast types. Calling bindView again reuses the same list instance,
     * clears it and builds a new adapter over it.
     */
    public void bindView(View v) {
        rootView = v;
        swipeLayout = findSwipeLayout();
        recyclerView = (EmptySupportedRecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager(provider.getContext()));

        if (null == items) {
            items = new ArrayList<T>();
        } else {
            items.clear();
        }

        // The adapter holds this same list, so the changes made in onPageLoaded appear after
        // notifyDataSetChanged.
        adapter = provider.createAdapter(items);
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration(provider.getContext());
        if (null != itemDecoration) recyclerView.addItemDecoration(itemDecoration);

        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        emptyLayout.setVisibility(View.GONE);

        emptyImage = (ImageView) v.findViewById(R.id.iv_empty);
        emptyText = (TextView) v.findViewById(R.id.tv_empty_desc);

        if (getEmptyImageRes() > 0) {
            emptyImage.setImageResource(getEmptyImageRes());
        }
        if (!TextUtils.isEmpty(getEmptyHint())) {
            emptyText.setText(getEmptyHint());
        }
        if (getEmptyBackgroundRes() > 0) {
            emptyLayout.setBackgroundResource(getEmptyBackgroundRes());
        }

        // The recycler view controls the empty layout's visibility from here on; it starts GONE.
        recyclerView.setEmptyView(emptyLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // When scrolling stops and the list cannot move further down, enabled load-more sets the
        // swipe layout loading; otherwise the end toast may be shown.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PagedListController.this.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(!ViewCompat.canScrollVertically(recyclerView,1)) {//到底了
                        if (swipeLayout.isLoadMoreEnabled()) {
                            swipeLayout.setLoadingMore(true);
                        } else {
                            if (showEndHint && !endHintShown) {
                                endHintShown = true;
                                ToastUtils.show(provider.getContext(), "到底了~");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                PagedListController.this.onScrolled(recyclerView, dx, dy);
                if (dy < 0)
                    endHintShown = false;
            }
        });

        // Load-more stays off until a page-1 result turns it on in onPageLoaded.
        swipeLayout.setRefreshEnabled(isRefreshEnabled());
        swipeLayout.setLoadMoreEnabled(false);
        // The immediate path only shows the refresh indicator through the swipe layout, while the
        // other path calls onRefresh directly without setting the indicator.
        if (shouldAutoRefresh()) {
            if (shouldRefreshImmediately()) {
                swipeLayout.setRefreshing(true);
            } else {
                onRefresh();
            }
        }
    }

    protected SwipeToLoadLayout2 findSwipeLayout() {
        return null != rootView ? (SwipeToLoadLayout2) rootView.findViewById(R.id.swipeToLoadLayout) : null;
    }

    @Override
    public void onLoadMore() {
        // With currentPage 0 this requests page 1, which takes the page-1 branch and replaces the
        // items.
        loadPage(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // The 0 is raised to 1 by loadPage.
        loadPage(0);
    }

    /**
     * Scrolls to the top and sets the indicator; this method calls no load itself.
     */
    public void refresh() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(true);
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return null;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Returning false makes setLoadMoreEnabled a no-op, so load-more stays off as bindView left
     * it.
     */
    protected boolean canLoadMore() {
        return true;
    }

    protected boolean shouldAutoRefresh() {
        return true;
    }

    protected boolean useCache() {
        return false;
    }

    protected boolean shouldRefreshImmediately()
    {
        return true;
    }

    /**
     * The count of null placeholders put before the data on page 1; the adapter must treat those
     * null items as headers.
     */
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * On the first page-1 load with useCache, a cache request and a network request both go out,
     * and both feed page 1 in onPageLoaded. Because page 1 replaces the items, whichever reply
     * arrives last is what the list shows.
     */
    public void loadPage(int page) {
        if (page < 1) page = 1;

        // 首次加载第一页时先读取缓存
        if (page == 1 && firstLoad) {
            // Cleared even when useCache() is false, so turning the cache on later has no effect
            // without setFirstLoad(true).
            firstLoad = false;
            if (useCache()) {
                Observable<BaseResponse<List<T>>> observable =
                        requestPage(getCacheParam(), page, getPageSize());
                if (observable != null) {
                    BaseSubscriber<List<T>> callback = createCallback(provider.getContext(), page, LOAD_MORE);
                    observable.compose(NetworkClient.<List<T>>createResponseTransformer(true)).subscribe(callback);
                }
            }
        }

        Observable<BaseResponse<List<T>>> observables =
                requestPage(getRequestParam(), page, getPageSize());
        // A null observable means nothing is subscribed, so no callback runs for this page.
        if (null != observables) {
            BaseSubscriber<List<T>> callback = createCallback(provider.getContext(), page, LOAD_REFRESH);
            observables.compose(NetworkClient.<List<T>>getResponseTransformer()).subscribe(callback);
        }
    }

    protected Observable<BaseResponse<List<T>>> requestPage(V param, int page, int pageSize) {
        return provider.requestPage(param, page, pageSize);
    }

    protected BaseSubscriber<List<T>> createCallback(Context context, int page, int mode) {
        if (mode == LOAD_REFRESH)
            return createSimpleCallback(context, page);
        else
            return createQuietCallback(context, page);
    }

    /**
     * Null data becomes an empty list, so page 1 still clears the items and shows the empty state.
     */
    protected BaseSubscriber<List<T>> createSimpleCallback(final Context context,final int page) {
        return new SimpleSubscriber<List<T>>(context) {
            @Override
            public void onSuccess(List<T> data) {
                super.onSuccess(data);
                if (null == data)
                    data = new ArrayList<>();
                onPageLoaded(page, data, LOAD_REFRESH);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                onPageError(page, e);
            }
        };
    }

    protected BaseSubscriber<List<T>> createQuietCallback(final Context context,final int page) {
        return new QuietSubscriber<List<T>>(context) {
            @Override
            public void onSuccess(List<T> data) {
                super.onSuccess(data);
                if (null == data)
                    data = new ArrayList<>();
                onPageLoaded(page, data, LOAD_MORE);
            }

            // Failures go only to the QuietSubscriber's own handling; onPageError is not called
            // for this callback.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        };
    }

    /**
     * Does nothing if bindView has not run yet or the data is null.
     */
    protected void onPageLoaded(int page, List<T> data, int mode) {
        if (null == recyclerView || null == data || null == items)
            return;

        int loadMoreSwitch = -1;

        // With one header and 15 results, items becomes [null, 15 items] and currentPage becomes
        // 1. Empty data shows the empty state, but header placeholders still stay in the list.
        if (page == 1) {
            currentPage = page;
            int size = data.size();
            items.clear();
            int count = getHeaderCount();
            for (int i = 0; i < count; i++)
                items.add(null); // null 对应header
            items.addAll(data);
            if (size == 0) {
                showEmptyState();
            }

            stopRefreshing();
            loadMoreSwitch = 1;
        } else {
            // Only the page right after currentPage is appended. With currentPage 2, page 3 is
            // added and late replies for 2 or 4 are ignored. An empty page ends the list, so
            // load-more is turned off below.
            if (page == currentPage + 1) {
                if (data.size() != 0) {
                    currentPage = page;
                    items.addAll(data);
                } else {
                    loadMoreSwitch = 0;
                }
            }
            // Runs for every later page, including ignored out-of-order replies, so the loading
            // indicator always stops.
            stopLoadMore();
        }

        // A page-1 result turns load-more on; an empty next page turns it off.
        if (loadMoreSwitch == 0) {
            setLoadMoreEnabled(false);
        } else if (loadMoreSwitch == 1) {
            setLoadMoreEnabled(true);
        }

        // Called after the page has been applied, once per delivered page, including the cache
        // delivery.
        onPageStart(page, mode);
    }

    /**
     * A page-1 failure shows the exception message with the error image; later pages only stop the
     * loading indicator, so currentPage stays and the next load-more retries the same page.
     */
    public void onPageError(int page, Throwable e) {
        if (page == 1) {
            showEmptyMessage(e.getMessage());
            stopRefreshing();
        } else {
            stopLoadMore();
        }
    }

    /**
     * Has no effect when isRefreshEnabled() returns false.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (isRefreshEnabled()) {
            swipeLayout.setRefreshEnabled(enabled);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (canLoadMore()) {
            swipeLayout.setLoadMoreEnabled(enabled);
        }
    }

    /**
     * Requires bindView to have set the adapter and the swipe layout, because both are used
     * without checks.
     */
    protected void stopRefreshing() {
        adapter.notifyDataSetChanged();

        swipeLayout.setRefreshing(false);
    }

    protected void stopLoadMore() {
        adapter.notifyDataSetChanged();

        swipeLayout.setLoadingMoreWithScroll(false, true);
    }

    protected void showEmptyState() {
        showEmptyMessage(getEmptyHint(), getEmptyImageRes());
    }

    /**
     * The top margin of rl_top is the height of the first headerCount attached children plus top.
     * For example, headers of 120 and 80 with top 20 give 220. Those children are the headers only
     * while the list is scrolled to the top.
     */
    public void showEmptyView(boolean show, int top) {
        if (show) {
            showEmptyState();
            View emptyView = getRecyclerView().getEmptyView();
            if (emptyView != null) {
                RelativeLayout rlTop = (RelativeLayout) emptyView.findViewById(R.id.rl_top);
                if (rlTop != null) {
                    int headerHeight = 0;
                    RecyclerView.Adapter listAdapter = getAdapter();
                    int headerCount = 0;
                    if (listAdapter instanceof HeaderFooterAdapter) {
                        headerCount = ((HeaderFooterAdapter)listAdapter).getHeadersCount();
                    }
                    for (int i = 0; i < headerCount; i++) {
                        View header = getRecyclerView().getChildAt(i);
                        if (header != null) {
                            headerHeight += header.getHeight();
                        }
                    }

                    if (rlTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)rlTop.getLayoutParams();
                        layoutParams.topMargin = headerHeight + top;
                        rlTop.setLayoutParams(layoutParams);
                    }
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (getRecyclerView().getEmptyView() != null) {
                getRecyclerView().getEmptyView().setVisibility(View.GONE);
            }
        }
    }

    protected void onPageStart(int page, int mode) {
    }


    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {}


    public PagedListHost<T, V> getProvider() {
        return provider;
    }

    public Context getContext() {
        return provider.getContext();
    }

    protected void showEmptyMessage(String message) {
        showEmptyMessage(message, getErrorImageRes());
    }

    /**
     * An empty message makes the text INVISIBLE, so it keeps its space, and the image is loaded
     * through Glide only for an id above 0.
     */
    protected void showEmptyMessage(String message, int image) {
        if (TextUtils.isEmpty(message)) {
            emptyText.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        }
        if (image > 0) {
            Glide.with(emptyImage).load(Integer.valueOf(image)).into(emptyImage);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public PagedListController<T, V> setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getEmptyImageRes() {
        return emptyImageRes;
    }

    public PagedListController<T, V> setEmptyImageRes(int emptyImage) {
        this.emptyImageRes = emptyImage;
        return this;
    }

    public String getEmptyHint() {
        return emptyHint;
    }

    public PagedListController<T, V> setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        return this;
    }

    public int getEmptyBackgroundRes() {
        return emptyBackgroundRes;
    }

    public PagedListController<T, V> setEmptyBackgroundRes(int emptyBackgroundRes) {
        this.emptyBackgroundRes = emptyBackgroundRes;
        return this;
    }

    /**
     * The string is resolved at once; showEmptyState reads the hint on each call, so later changes
     * apply to the next empty state.
     */
    public PagedListController<T, V> setEmptyHintRes(int emptyHintRes) {
        this.emptyHint = provider.getContext().getString(emptyHintRes);
        return this;
    }

    public int getErrorImageRes() {
        return errorImageRes;
    }

    public PagedListController<T, V> setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Setting true lets the next page-1 load run the cache read again when useCache() is true.
     */
    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public EmptySupportedRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeToLoadLayout2 getSwipeLayout() {
        return swipeLayout;
    }

    public boolean isShowEndHint() {
        return showEndHint;
    }

    public PagedListController<T, V> setShowEndHint(boolean showEndHint) {
        this.showEndHint = showEndHint;
        return this;
    }
}
