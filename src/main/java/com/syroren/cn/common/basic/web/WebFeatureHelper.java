/*
 * Extends JsBridge with constructors for an activity host or a fragment host, and overrides
 * onActivityResult to do nothing, so activity results passed to this bridge are dropped.
 */
package com.syroren.cn.common.basic.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.smtt.sdk.WebView;
import com.velronex.common.basic.web.JsBridge;

public class WebFeatureHelper extends JsBridge {
    /**
     * @param activity 根Activity
     * @param browser  WebView
     */
    public WebFeatureHelper(Activity activity, WebView browser) {
        super(activity, browser);
    }

    public WebFeatureHelper(Fragment fragment, WebView browser) {
        super(fragment, browser);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
