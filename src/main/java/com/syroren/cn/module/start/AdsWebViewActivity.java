package com.syroren.cn.module.start;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseUpdateActivity;

public class AdsWebViewActivity extends BaseUpdateActivity {
    private String adUrl;

    public static void start(Context context, String ggUrl, String splashName) {
        context.startActivity(createIntent(context, ggUrl, splashName));
    }

    public static Intent createIntent(Context context, String ggUrl, String splashName) {
        Intent intent = new Intent(context, AdsWebViewActivity.class);
        String url = ggUrl;
        if (!TextUtils.isEmpty(ggUrl)) {
            ggUrl = ggUrl.trim();
            if (!ggUrl.startsWith("http")) {
                ggUrl = "http://" + ggUrl;
            }
            url = ggUrl;
        }
        intent.putExtra("ggurl", url);
        intent.putExtra("splashname", splashName);
        return intent;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_ads_webview);
        // context is assigned here, during layout setup, before initData runs.
        context = this;
    }

    @Override
    protected void initData() {
    }
}
