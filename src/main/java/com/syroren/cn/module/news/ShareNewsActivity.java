/*
 * Callers use start to pass one news item as an extra. onCreate reads it back, hands it to a
 * ShareDialog and finishes the activity when that dialog is dismissed, so the screen lasts exactly
 * as long as the dialog.
 */
package com.syroren.cn.module.news;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.syroren.cn.login.dialog.ShareDialog;
import com.syroren.cn.module.news.bean.FastNewsBean;

/**
 * Shares one flash-news item as a poster: a see-through screen that hosts the share dialog and
 * closes with it.
 */
public class ShareNewsActivity extends Activity {

    /**
     * start and onCreate must use this same key, or the dialog receives null.
     */
    private static final String EXTRA_NEWS = "news";

    public static void start(Context context, FastNewsBean.DataBean news) {
        Intent intent = new Intent(context, ShareNewsActivity.class);
        // The item travels as Serializable, so DataBean has to stay Serializable.
        intent.putExtra(EXTRA_NEWS, news);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareDialog dialog = new ShareDialog(this, (FastNewsBean.DataBean) getIntent().getSerializableExtra(EXTRA_NEWS), null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Without this the see-through activity would stay open after the dialog closes.
                finish();
            }
        });
        dialog.show();
    }
}
