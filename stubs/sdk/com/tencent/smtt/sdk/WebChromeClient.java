// Stands in for Tencent X5's WebChromeClient: the system client, with X5's WebView and CustomViewCallback in its callbacks.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient extends android.webkit.WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView view, String title) {
        // Unlike X5, the view arrives as a system WebView here, and one that is not this package's
        // WebView fails the cast.
        onReceivedTitle((WebView) view, title);
    }

    @Override
    public final void onShowCustomView(View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                callback.onCustomViewHidden();
            }
        });
    }
}
