// Stands in for Tencent X5's WebViewClient: the system client, with X5's WebView in its callbacks.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }
}
