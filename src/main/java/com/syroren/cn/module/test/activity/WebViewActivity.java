/*
 * Loads a web page whose URL IntentUtils reads from the launching intent's extras. setShowToolbar
 * runs before super.initData so the setting is in place before the base setup. The page-finished
 * hook does nothing.
 */
package com.syroren.cn.module.test.activity;

import com.syroren.cn.common.basic.web.BaseX5WebViewActivity;
import com.velronex.common.util.IntentUtils;

public class WebViewActivity extends BaseX5WebViewActivity {
    @Override
    public String getLoadUrl() {
        return IntentUtils.getStringExtra(getIntent().getExtras());
    }

    @Override
    protected void initData() {
        setShowToolbar(true);
        super.initData();
    }

    @Override
    protected void onPageFinished() {

    }
}
