/*
 * Opens in-app pages from a URL: only URLs that start with the app's own scheme are started as
 * ACTION_VIEW intents that carry false under KEY_IS_FROM_NOTIFLER, and any other URL, including
 * null, is refused with false.
 */
package com.velronex.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velronex.common.paths.AppConstants;

public class UrlLauncher {

    /**
     * 通过url启动指定页面
     *
     * @param context 不能为空
     * @param url     内部启动页面的地址
     */
    public static boolean openScheme(Context context, String url) {
        if (url != null && url.startsWith(AppConstants.SCHEME + ":")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(AppConstants.KEY_IS_FROM_NOTIFLER, false));
            return true;
        }
        return false;
    }

}
