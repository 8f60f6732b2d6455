/*
 * Routes a push from the home screen. A non-empty content id opens that news detail; otherwise a
 * non-empty URL opens the web view activity with the URL as its extra; otherwise the home activity
 * switches to the news tab. The content id wins when both are set.
 */
package com.syroren.cn.common;

import android.text.TextUtils;

import com.syroren.cn.common.model.PushExtra;
import com.syroren.cn.module.home.FragmentSwitcher;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.velronex.common.util.IntentUtils;

/**
 * Opens what a push names: a news item, else a web page, else the flash-news tab.
 */
public class PushNavigator {

    public static void openPush(HomeActivity home, PushExtra extra) {
        if (!TextUtils.isEmpty(extra.getContent_id())) {
            NewsDetailActivity.start(home, extra.getContent_id());
        } else if (!TextUtils.isEmpty(extra.getUrl())) {
            IntentUtils.startActivityWithExtra(home, WebViewActivity.class, extra.getUrl());
        } else {
            home.checkTab(FragmentSwitcher.INDEX_NEWS);
        }
    }
}
