/*
 * Static helpers for the web view: refreshing the stored user's profile detail from the API,
 * downloading a stylesheet to external storage, and reading the share logo from cached site
 * settings. The download runs on its own thread and leaves the file plus two preference entries
 * that record it.
 */
package com.syroren.cn;

import android.content.Context;
import android.os.Environment;

import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.user.UserStore;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.UserDetailBean;
import com.google.gson.Gson;
import com.velronex.common.network.subscriber.QuietSubscriber;
import com.velronex.common.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewStyleHelper {
    /**
     * Used both as the folder name and as the file base name, giving
     * webViewStyleFile/webViewStyleFile.css.
     */
    public static final String STYLE_DIR = "webViewStyleFile";
    public static String CSS_UPDATE_KEY = "isUpdataCss";
    public static String CSS_URL_KEY = "saveCssUrl";


    public static void fetchUserDetail(final Context context) {
        ApiManager.getService().getProfile().compose(ApiManager.<UserDetailBean>getResponseTransformer())
                .subscribe(new QuietSubscriber<UserDetailBean>(context) {

            @Override
            public void onSuccess(UserDetailBean result) {
                super.onSuccess(result);
                // AppDataHolder falls back to UserStore here; when there is no user, the fetched
                // detail is discarded.
                UserBean user = AppDataHolder.getInstance().getUser();
                if (user != null) {
                    user.setUserDetail(result);
                    // Persisted so the detail is still there when the user is next loaded from
                    // UserStore.
                    UserStore.saveUser(user);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }


    public static void downloadStyleSheet(final Context context, final String url) {
        // A new thread starts on each call; there is no callback, and any exception is only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL styleSheetUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) styleSheetUrl.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(Environment.getExternalStorageDirectory(), STYLE_DIR);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File cssFile = new File(file.getPath(), STYLE_DIR + ".css");
                    // Opening the stream replaces any earlier copy of the file.
                    FileOutputStream fos = new FileOutputStream(cssFile);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the stream, which ends the copy; each chunk is
                    // at most 1024 bytes.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // Reached only after the whole body is written, so the flag and the saved url
                    // mark a completed download.
                    SpUtils.putValue(context, CSS_UPDATE_KEY, "isUpdataCss");
                    SpUtils.putValue(context, CSS_URL_KEY, url);
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }

    public static String getShareLogo(Context context) {
        // Returns an empty string when no site-init JSON is stored or when it has no app_share
        // section.
        String siteInitJson = SpUtils.getString(context, "siteinit_bean", null);
        String logo = "";
        if (siteInitJson != null) {
            Gson gson = new Gson();
            SiteInitBean initBean = gson.fromJson(siteInitJson, SiteInitBean.class);
            if (initBean != null && initBean.getApp_share() != null) {
                logo = initBean.getApp_share().getLogo();
            }
        }

        return logo;
    }

}
