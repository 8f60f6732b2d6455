package com.velronex.common.basic.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.smtt.sdk.WebView;

/**
 * The object a WebController hands to its page's scripts, bound to the screen that hosts the page.
 */
public class JsBridge {

    protected Activity activity;
    protected Fragment fragment;
    protected WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public JsBridge(Fragment fragment, WebView webView) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.webView = webView;
    }

    /**
     * Results of screens the bridge started; none here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
