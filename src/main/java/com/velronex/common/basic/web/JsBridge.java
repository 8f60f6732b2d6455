package com.velronex.common.basic.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.smtt.sdk.WebView;

/**
 * The object a WebController hands to its page's scripts, made for the screen that hosts the page.
 */
public class JsBridge {

    public JsBridge(Activity activity, WebView webView) {
    }

    public JsBridge(Fragment fragment, WebView webView) {
    }

    /**
     * Results of screens the bridge started; none here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
