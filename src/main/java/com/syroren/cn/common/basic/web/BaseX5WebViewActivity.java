/*
 * Builds a WebController in initData, hands it the URL and the root layout, and turns its events
 * into overridable hooks: finished loads, page titles, custom views and back requests. Resume,
 * pause, destroy, activity results, permission results, login and back presses are all passed to
 * that same controller. The toolbar's right-hand menu item works as a share button; it starts
 * hidden and calls the controller's share action when tapped. closeWeb ends the page, opening home
 * first when the starting intent asks for that.
 */
package com.syroren.cn.common.basic.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.module.home.HomeActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.velronex.common.basic.tabs.WebController;

/**
 * Activity base that hosts an X5 WebView through a WebController. Subclasses supply the URL and
 * what happens once a page has finished loading.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseX5WebViewActivity extends BaseUpdateActivity {

    public static final int REQUEST_CODE = 12314;

    public abstract String getLoadUrl();

    /**
     * Filled in by the generated view binding; this is the root view handed to the web helper.
     */
    @BindView(R.id.rl_root) RelativeLayout mRlRoot;

    private Menu menu;
    /**
     * Read only once, in initData; changing it later has no effect unless setToolbarVisibility is
     * called.
     */
    protected boolean showToolbar = false;
    /**
     * When false, page titles from the web view are ignored and the activity title stays as it
     * was.
     */
    protected boolean urlLoadEnabled = true;

    private WebController webHelper;

    @Override protected void setLayout() {
        setContentView(R.layout.activity_x5_web_view);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initData() {

        // showToolbar is applied before the helper is built, so a subclass must set it before
        // initData runs, for example in a field initializer.
        updateToolbarVisibility();

        // Override createWebHelper to supply a different controller. The default is an
        // X5WebHelper bound to this activity.
        webHelper = createWebHelper();
        webHelper.setUrl(getLoadUrl());
        webHelper.initViews(mRlRoot);
        webHelper.setListener(new WebController.WebEventListener() {
            @Override
            public void onPageLoadFinished() {
                // Every finished page load is handed to the subclass's onPageFinished.
                onPageFinished();
            }

            @Override public void onTitleReceived(String title) {
                // Null titles are skipped, so a page without a title does not overwrite the
                // current one.
                if (title != null && getUrlLoadEnabled()) {
                    setTitleText(title);
                }
            }

            @Override
            public void onCustomViewShown(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                onShowCustomView(view,customViewCallback);
            }

            @Override
            public void onCustomViewHidden() {
                // Leaving a custom view routes to onHideCustomView, which is empty
                // here.
                onHideCustomView();
            }

            @Override
            public void onBackRequested() {
                // Back requests from the controller go through closeWeb instead of a direct
                // finish, so the intent extra checked there still applies.
                closeWeb();
            }
        });
    }

    protected void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback){};

    protected WebController createWebHelper() {
        return new X5WebHelper(this);
    }

    protected void onHideCustomView() {
    }

    protected abstract void onPageFinished();

    @Override protected void onResume() {
        super.onResume();
        // The helper resumes after the activity and pauses before it. None of the getWebHelper
        // calls in this class check for null, so they rely on initData having created the helper
        // earlier in setup.
        getWebHelper().onResume();
    }

    @Override
    public void onPause() {
        getWebHelper().onPause();
        super.onPause();
    }

    @Override protected void onDestroy() {
        getWebHelper().destroyWebView();
        super.onDestroy();
    }

    public boolean getUrlLoadEnabled() {
        return urlLoadEnabled;
    }

    public void setUrlLoadEnabled(boolean urlLoadEnabled) {
        this.urlLoadEnabled = urlLoadEnabled;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    private void updateToolbarVisibility() {
        if (toolbar != null) {
            toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏或显示导航条
     */
    public void setToolbarVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(visibility);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getWebHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onLoginSuccess() {
        super.onLoginSuccess();
        getWebHelper().refresh();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the controller instead of super, so the activity closes only when the
        // controller's own handling leads there.
        getWebHelper().goBack();
    }

    protected void closeWeb() {
        // When started with isFromNotifler set to true, home opens before this finishes.
        if (getIntent().getBooleanExtra("isFromNotifler", false)) {
            HomeActivity.start(this, 0);
        }
        finish();
    }

    protected void reloadWeb() {
        getWebHelper().initData();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The share icon is set on the toolbar's menu, not on the menu argument. If the toolbar or
        // the item is missing, nothing changes, and true is still returned so the menu is shown.
        if (toolbar != null && toolbar.getMenu() != null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.action_right_text);
            if (item != null) {
                item.setIcon(R.drawable.community_share_post_icon);
            }
        }
        return true;

    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is kept for updateShareItem, and the share item is hidden every time the menu
        // is prepared, so it has to be shown again after each invalidation.
        this.menu = menu;
        setShareVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    protected void setShareVisible(boolean visible) {
        updateShareItem(visible, 0);
    }

    /**
     * Scans every item for the share id and sets its visibility and enabled state together. An
     * iconRes of 0 means the default share icon, so setShareVisible(true) also restores that icon.
     * Before onPrepareOptionsMenu has stored a menu, this does nothing.
     */
    protected void updateShareItem(boolean visible, int iconRes) {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == R.id.action_right_text) {
                    menu.getItem(i).setVisible(visible);
                    menu.getItem(i).setEnabled(visible);
                    if (iconRes != 0) {
                        menu.getItem(i).setIcon(iconRes);
                    } else {
                        menu.getItem(i).setIcon(R.drawable.community_share_post_icon);
                    }
                }
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_right_text) {
            getWebHelper().callShare();
            // Each tap resets the icon to the default share icon, undoing any custom icon set
            // through updateShareItem.
            item.setIcon(R.drawable.community_share_post_icon);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);
        getWebHelper().onPermissionResult(granted,requestCode);
    }

    public void loadUrl(String url) {
        getWebHelper().decryptMessage(url);
    }

    protected void goBack() {
        getWebHelper().goBack();
    }

    public void refreshWeb() {
        getWebHelper().reloadPage();
    }

    @Override
    protected void exitPage() {
        // The base class's exit action is sent to the controller's back handling, as onBackPressed
        // is.
        getWebHelper().goBack();
    }

    public WebController getWebHelper() {
        return webHelper;
    }

    public WebView getWebView() {
        return getWebHelper().getWebView();
    }

    public WebSettings getWebSettings() {
        return getWebHelper().getSettings();
    }
}
