// Stands in for UMeng share's UMShareAPI: records shares and sign-in requests and answers through the listeners.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    /** Every share asked for, in order. */
    public static final List<ShareAction> shares = new ArrayList<>();
    /** Every sign-in ("auth WEIXIN") and sign-out ("delete WEIXIN") asked for, in order. */
    public static final List<String> authRequests = new ArrayList<>();
    /** What a sign-in answers with (the platform's keys, e.g. access_token, openid). */
    public static final Map<String, String> authData = new HashMap<>();

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** True when the platform's client app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authRequests.add("auth " + platform);
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_AUTHORIZE, new HashMap<>(authData));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authRequests.add("delete " + platform);
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }
}
