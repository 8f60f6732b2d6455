/*
 * Fragment base that shows a web page through a WebController helper inside LazyViewFragment's
 * deferred view. initData creates the helper, gives it the subclass URL and the root view, and
 * listens for finished page loads so the toolbar shows a back arrow only when the web view has
 * history; it then sets up the toolbar. Lifecycle calls are passed on to the helper, each guarded
 * against the helper not existing yet. The first page loads the first time the fragment is
 * unhidden.
 */
package com.syroren.cn.common.basic.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.LazyViewFragment;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.velronex.common.basic.tabs.WebController;

/**
 * <p>
 * WebView fragment基类
 */

public abstract class BaseX5WebFragment extends LazyViewFragment {

    protected Toolbar toolbar;

    protected Activity activity;

    private X5WebHelper webHelper;

    /**
     * Starts true and is cleared on the first unhide, so loadFirstPage runs at most once per
     * fragment instance.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override protected void initData() {
        super.initData();
        webHelper = createWebHelper();
        webHelper.setUrl(getUrl());
        webHelper.initViews(rootView);
        webHelper.setListener(new WebController.WebEventListener() {
            @Override
            public void onPageLoadFinished() {
                // When there is history, the back icon is shown and a tap goes back one page; on
                // the first page the icon is removed.
                if (isToolbarEnabled()) {
                    if (getWebView().canGoBack()) {
                        toolbar.setNavigationIcon(R.drawable.ic_back);
                    } else {
                        toolbar.setNavigationIcon(null);
                    }
                }
                onStateUpdate();
            }

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public void onCustomViewShown(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }

            @Override
            public void onCustomViewHidden() {

            }

            @Override
            public void onBackRequested() {

            }
        });

        initToolbar(rootView);
    }

    // 页面恢复时恢复WebView
    @Override public void onResume() {
        // These null checks cover lifecycle calls that arrive before initData has created the
        // helper.
        if (getWebHelper() != null) getWebHelper().onResume();
        super.onResume();
    }

    // 页面暂停时暂停WebView
    @Override
    public void onPause() {
        if (getWebHelper() != null) getWebHelper().onPause();
        super.onPause();
    }

    // 页面销毁时销毁WebView
    @Override public void onDestroy() {
        if (getWebHelper() != null) getWebHelper().destroyWebView();
        super.onDestroy();
    }

    // 第一次显示时加载页面
    @Override public void onHiddenChanged(boolean hidden) {
        // Only the first unhide starts a load; later hide and show changes do nothing here.
        if (firstVisible && !hidden) {
            firstVisible = false;
            loadFirstPage();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.common_toolbar);
        setupToolbar();
    }

    protected void reloadPage() {
        if (getWebHelper() != null) getWebHelper().initData();
    }

    @Override protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);
        if (getWebHelper() != null) getWebHelper().onPermissionResult(granted, requestCode);
    }

    public void loadUrl(String url) {
        // The URL is passed straight to the helper's decryptMessage; before initData has created
        // the helper, the call does nothing.
        if (getWebHelper() != null) getWebHelper().decryptMessage(url);
    }

    protected X5WebHelper createWebHelper() {
        return new X5WebHelper(this);
    }

    private void setupToolbar() {
        // A disabled toolbar is set to GONE, so it takes no layout space, and no click listener is
        // attached.
        if (isToolbarEnabled()) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitleTextColor(getResources().getColor(R.color.color_ffffff));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNavigationClick();
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    protected void onNavigationClick() {
        if (getWebHelper() != null) getWebHelper().goBack();
    }

    public void loadFirstPage() {
        if (getWebHelper() != null) getWebHelper().reloadPage();
    }

    public X5WebHelper getWebHelper() {
        return webHelper;
    }

    /**
     * Unlike the lifecycle methods, these accessors use the helper without a null check, so
     * initData must have run first.
     */
    public WebView getWebView() {
        return getWebHelper().getWebView();
    }

    public WebSettings getWebSettings() {
        return getWebHelper().getSettings();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_x5_web_view;
    }

    /**
     * 是否显示导航条
     */
    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void onStateUpdate() {
    }

    /**
     * 要加载的页面地址
     */
    protected abstract String getUrl();
}
