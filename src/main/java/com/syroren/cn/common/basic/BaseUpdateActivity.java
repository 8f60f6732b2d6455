/*
 * Base for the app's activities on top of BaseActivity. It supplies the layout from getLayoutId,
 * binds views with ButterKnife, and listens for the login broadcast for the activity's whole life.
 * It also runs the upgrade flow: a subclass checks an offer with isNewVersion and then calls
 * showUpgradeDialog. Tapping update downloads the package on a worker thread into the cache
 * directory, posts progress to the UI thread, and finally launches the system installer.
 */
package com.syroren.cn.common.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.syroren.cn.common.model.AndroidUpgradeBean;
import com.syroren.cn.login.Actions;
import com.syroren.cn.login.dialog.LoadingUpdateDialog;
import com.syroren.cn.login.dialog.UpdateDialog;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.basic.BaseActivity;
import com.velronex.common.util.CommonUtils;
import com.velronex.common.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's activity base: layout by id, views bound before initData, the "logined" broadcast, and
 * the upgrade prompt with its download and install.
 */
public abstract class BaseUpdateActivity extends BaseActivity {

    /**
     * This activity itself, set first thing in onCreate so that code run from super.onCreate can
     * already use it.
     */
    protected Context context;

    /**
     * Optional shadow under the toolbar; null unless a subclass sets it.
     */
    protected View toolbarShadow;

    /**
     * Calls onLoginSuccess whenever the login action is broadcast. It is registered in onCreate
     * and unregistered in onDestroy, so a subclass hears of a login only while it exists.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSuccess();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        registerReceiver(loginReceiver, new IntentFilter(Actions.ACTION_LOGINED));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    protected int getLayoutId() {
        // setLayout passes this value straight to setContentView, so a subclass relying on
        // setLayout must return a real layout id; 0 is not one.
        return 0;
    }

    @Override
    protected void setLayout() {
        setContentView(getLayoutId());
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    public void onLoginSuccess() {
    }

    /**
     * True when the offered version is above the running one, e.g. "1.2.10" over "1.2.9". An
     * optional upgrade the user skipped (UpdateDialog saves it under "shengjiVer") is not offered
     * again.
     */
    protected boolean isNewVersion(AndroidUpgradeBean upgrade) {
        // An optional offer ("1") whose version equals the one stored as skipped is suppressed.
        // Any other is_upgrade value, such as a forced offer, goes on to the comparison.
        if ("1".equals(upgrade.getIs_upgrade()) && upgrade.getVersion().equals(SpUtils.getString(this, "shengjiVer", ""))) {
            return false;
        }
        String[] offered = upgrade.getVersion().split("\\.");
        String[] running = AppConfigProvider.getInstance().getVersionName().split("\\.");
        // Parts are compared as numbers from left to right, and a missing part counts as 0.
        // "1.2.10" against "1.2.9" gives 10 > 9, so true; "1.3" against "1.3.0" ends equal, so
        // false.
        for (int i = 0; i < Math.max(offered.length, running.length); i++) {
            int a = i < offered.length ? parseNumber(offered[i]) : 0;
            int b = i < running.length ? parseNumber(running[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int parseNumber(String part) {
        // Non-digits are stripped before parsing, so "3-beta" reads as 3 and a part with no digits
        // reads as 0. A digit run beyond the int range makes parseInt throw.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * force 1 offers update or skip, 2 only update. Updating downloads the package with its
     * progress shown, then hands it to the installer; a forced upgrade keeps the progress dialog
     * up.
     */
    protected void showUpgradeDialog(final int force, String title, String version, String description, final String url) {
        new UpdateDialog(this, force, title, version, description, new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdateClick() {
                final LoadingUpdateDialog loading = new LoadingUpdateDialog(BaseUpdateActivity.this, force);
                loading.show();
                downloadPackage(url, loading, force);
            }
        }).show();
    }

    private void downloadPackage(final String url, final LoadingUpdateDialog loading, final int force) {
        // The same cache file is used every time, so each download overwrites the previous
        // package.
        final File apk = new File(getCacheDir(), "update.apk");
        // Network and file work run on a plain background thread, and every dialog call is sent
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // This is -1 when the server sends no length; the percentage then stays at 0
                    // until the final 100.
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                        done += count;
                        // For example, 4,194,304 of 8,388,608 bytes gives 50. The long arithmetic
                        // keeps done * 100 from overflowing for large packages.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // One UI post is made per buffer read, and each read is at most 8 KB.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.updateProgress(percent);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.updateProgress(100);
                            // For a forced upgrade (2) the dialog stays showing at 100; any other
                            // value dismisses it before the installer starts.
                            if (force != 2) {
                                loading.dismiss();
                            }
                            installPackage(apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the dialog is dismissed, forced or not, and nothing is
                    // installed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    private void installPackage(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package file's URI comes from CommonUtils.getFileUriWithGrant, which is also handed
        // the intent. The Android package MIME type routes the intent to the system installer.
        intent.setDataAndType(CommonUtils.getFileUriWithGrant(this, intent, apk, true),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
