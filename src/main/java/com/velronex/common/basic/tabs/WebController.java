package com.velronex.common.basic.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velronex.common.R;
import com.velronex.common.basic.web.JsBridge;

/**
 * Runs the web view of a web screen (an activity or a fragment): finds it in the screen's layout
 * (web_view), loads the URL, reports page events to the listener and follows the screen's
 * lifecycle.
 */
public class WebController {

    protected Activity activity;
    protected Fragment fragment;
    protected WebView webView;

    private String url;
    private WebEventListener listener;
    private Object jsBridge;

    public WebController(Activity activity) {
        this.activity = activity;
    }

    public WebController(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public interface WebEventListener {
        void onPageLoadFinished();

        void onTitleReceived(String title);

        void onCustomViewShown(View view, IX5WebChromeClient.CustomViewCallback callback);

        void onCustomViewHidden();

        /**
         * Back was asked for with no page history left.
         */
        void onBackRequested();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(WebEventListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the web view up and loads the URL given to setUrl.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initViews(View root) {
        webView = (WebView) root.findViewById(R.id.web_view);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageLoadFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onTitleReceived(title);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (listener != null) listener.onCustomViewShown(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (listener != null) listener.onCustomViewHidden();
            }
        });
        jsBridge = createJsBridge();
        webView.addJavascriptInterface(jsBridge, "android");
        decryptMessage(url);
    }

    protected Object createJsBridge() {
        return fragment != null ? new JsBridge(fragment, webView) : new JsBridge(activity, webView);
    }

    /**
     * Loads the page again from the URL given to setUrl.
     */
    public void initData() {
        decryptMessage(url);
    }

    /**
     * Loads url (the name is historical: nothing is decoded).
     */
    public void decryptMessage(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            webView.loadUrl(url);
        }
    }

    public void reloadPage() {
        decryptMessage(url);
    }

    public void refresh() {
        webView.reload();
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (listener != null) {
            listener.onBackRequested();
        }
    }

    /**
     * The share menu item stays hidden on these screens, so there is nothing to share from here.
     */
    public void callShare() {
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroyWebView() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    public void onPermissionResult(boolean granted, int requestCode) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (jsBridge instanceof JsBridge) {
            ((JsBridge) jsBridge).onActivityResult(requestCode, resultCode, data);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public WebSettings getSettings() {
        return new WebSettings(webView.getSettings());
    }
}
