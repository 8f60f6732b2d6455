/*
 * Builds launch intents for an ad page, carrying the ad URL under "ggurl" and the splash name
 * under "splashname". The activity only sets its layout and stores itself as the context; initData
 * does nothing.
 */
package com.syroren.cn.module.start;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseUpdateActivity;

public class AdsWebViewActivity extends BaseUpdateActivity {
    private String adUrl;

    public static void start(Context context, String adUrl, String splashName) {
        context.startActivity(createIntent(context, adUrl, splashName));
    }

    public static Intent createIntent(Context context, String adUrl, String splashName) {
        Intent intent = new Intent(context, AdsWebViewActivity.class);
        String url = adUrl;
        if (!TextUtils.isEmpty(adUrl)) {
            adUrl = adUrl.trim();
            if (!adUrl.startsWith("http")) {
                adUrl = "http://" + adUrl;
            }
            url = adUrl;
        }
        intent.putExtra("ggurl", url);
        intent.putExtra("splashname", splashName);
        return intent;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_ads_webview);
        // Stores this activity in the base class's context field once the layout is set.
        context = this;
    }

    @Override
    protected void initData() {
    }
}
