/*
 * Splash screen that pulls site settings and then moves on to HomeActivity. It starts background
 * init, and an intent carrying a push payload is sent straight to HomeActivity. Otherwise it
 * fetches the site settings and starts a three-second countdown. A successful fetch stores upgrade
 * info, saves the settings as JSON, may show an ad that restarts the countdown, and asks for
 * storage permission so a changed stylesheet can be downloaded. Home can be reached by the splash
 * timer, the ad timer, the skip button, a failed fetch, or a return from a clicked ad. jumpToHome
 * lets only the first of these navigate.
 */
package com.syroren.cn.module.start;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.OnClick;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.WebViewStyleHelper;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.basic.MyApplication;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.PushExtra;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.user.UserStore;
import com.google.gson.Gson;
import com.velronex.common.network.BaseResponse;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.PermissionHelper;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.image.ImageRequest;

import rx.Observable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页, 用来拉取配置数据
 */
public class StartActivity extends BaseUpdateActivity {

    /**
     * Preference key whose stored value is compared with the stylesheet URL from the server.
     */
    public static String cssUrlKey = "saveCssUrl";
    public static String isUpdateCssKey = "isUpdataCss";

    private static final String versionCodeKey = "version_code";

    /**
     * After this delay jumpIfNoAd runs, and it only navigates when no ad was shown or clicked.
     */
    private static final long splashDelayMillis = 3000L;

    /**
     * 计时跳转时长
     */
    private static final long jumpDelayMillis = 3000L;

    /**
     * Lets onPermissionResult tell the storage request made for the stylesheet apart from others.
     */
    public static final int requestCodeStorage = 200;

    ImageView adImageView;
    Button skipButton;

    /**
     * 当前已经展示广告
     */
    private boolean adShown;

    /**
     * Set once jumpToHome has started HomeActivity. After that, further jumps return early and
     * showAd refuses to display.
     */
    private boolean jumpCancelled;

    /**
     * 点击广告后
     */
    private boolean adClicked;

    private long startTimeMillis;

    /**
     * Number shown on the skip button. Each timer tick lowers it by one, and it is reset to 3 when
     * a countdown starts.
     */
    private int countdownSeconds;

    public static final String webViewStyleFileKey = "webViewStyleFile";
    private String cssUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
    }

    // 设置全屏
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // From API 19 the immersive flag is added, so the navigation bar stays hidden while the
        // user interacts. Older versions only hide it.
        if (Build.VERSION.SDK_INT >= 19) {
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        window.setAttributes(params);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_page;
    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity.
     */
    Handler jumpHandler = new Handler();

    @Override
    protected void initData() {
        adImageView = (ImageView) findViewById(R.id.iv_image);
        skipButton = (Button) findViewById(R.id.btn_jump_pass);
        Application app = getApplication();
        if (app instanceof MyApplication) {
            ((MyApplication) app).startBackgroundInit();
        }
        // 获取用户信息
        AppDataHolder.getInstance().getUser();
        // A push payload skips the settings fetch and every timer; the activity finishes right
        // after HomeActivity is started.
        if (handlePushIntent()) {
            finish();
            return;
        }

        // 拉取站点配置并开始倒计时
        fetchSiteInit();
        startJumpCountdown();

        if (app instanceof MyApplication) {
            ((MyApplication) app).createAppDirs();
        }
    }

    private void fetchSiteInit() {
        UserStore.loadUser();
        WebViewStyleHelper.fetchUserDetail(context);
        Observable<BaseResponse<SiteInitBean>> observable = ApiManager.getService().getSiteInit();
        observable.compose(ApiManager.getResponseTransformer())
                .subscribe(new SimpleSubscriber<SiteInitBean>(this) {
                    @Override
                    public void onSuccess(SiteInitBean siteInitBean) {
                        super.onSuccess(siteInitBean);
                        // Upgrade info is saved only when the bean and its Android upgrade entry
                        // are both present.
                        if (siteInitBean != null && siteInitBean.getAndroid_upgrade() != null) {
                            AppDataHolder.getInstance().setUpgradeBean(siteInitBean.getAndroid_upgrade());
                        }
                        if(siteInitBean!=null){
                            // The whole bean is serialized with Gson and stored in preferences
                            // under "siteinit_bean".
                            Gson gson = new Gson();
                            String json = gson.toJson(siteInitBean);
                            Log.i("tanlianjiazhi", json);
                            SpUtils.put(StartActivity.this,"siteinit_bean",json);
                        }

                        if (siteInitBean != null && siteInitBean.getAd() != null) {
                            // 展示广告
                            if (showAd(siteInitBean.getAd())) {
                                startAdCountdown();
                            }
                        }

                        if (siteInitBean != null && siteInitBean.getSetting() != null) {
                            if (!TextUtils.isEmpty(siteInitBean.getSetting().getCss_url())) {
                                cssUrl = siteInitBean.getSetting().getCss_url();
                                String url = SpUtils.getString(context, cssUrlKey, "");
                                // Permission is requested only when no URL is saved or the saved
                                // one differs. The download itself happens in onPermissionResult,
                                // using the cssUrl stored just above.
                                if (TextUtils.isEmpty(url) || !cssUrl.equals(url)) {
                                    PermissionHelper.requestStoragePermissions(null, StartActivity.this,requestCodeStorage
                                            ,  "需要存储权限，点击确认以请求权限", "需要手机存储权限，是否打开设置"
                                    );
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // With no settings there is no ad, so this normally jumps home at once. A
                        // later splash-timer call does nothing, because jumpToHome has already set
                        // jumpCancelled.
                        jumpIfNoAd();
                    }
                });
    }

    @Override
    protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);
        // Only a granted answer to this activity's storage request starts the stylesheet download.
        if (requestCode == requestCodeStorage && granted) {
            WebViewStyleHelper.downloadStyleSheet(context, cssUrl);
        }
    }

    /**
     * @return 是否正常展示
     */
    private boolean showAd(SiteInitBean.AdBean ad) {
        // No ad is shown once the screen has already moved to HomeActivity.
        if (jumpCancelled) {
            return false;
        }
        // The image view is made visible even on the path that returns false for a missing screen
        // entry.
        adImageView.setVisibility(View.VISIBLE);
        if (ad != null && ad.getScreen() != null) {
            Log.i("tanlianjiazhi", ad.getScreen().getImg());
            new ImageRequest(adImageView, ad.getScreen().getImg()).load();
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens WebViewActivity only when the ad has a URL. Setting adClicked
                    // stops the timed jumps, and onResume goes home when the user comes back.
                    if (!TextUtils.isEmpty(ad.getScreen().getUrl())) {
                        adClicked = true;
                        IntentUtils.startActivityWithExtra(context, WebViewActivity.class, ad.getScreen().getUrl());
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs once per activity because of adShown. When a timer already exists, the count goes back
     * to 3. A new jump is then posted for three seconds later. Because adShown is now true, the
     * splash timer's jumpIfNoAd does nothing, so home is reached through jumpRunnable. For
     * example, an ad shown at 1.2s leads home at about 4.2s unless it was clicked.
     */
    private void startAdCountdown() {
        if (!adShown) {
            adShown = true;
            if (countdownTimer == null) {
                countdownTimer = new Timer();
                countdownTimer.schedule(countdownTask, 1000, 1000);
            } else {
                countdownSeconds = 3;
            }

            jumpRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!adClicked) {
                        jumpToHome();
                    }
                }
            };
            jumpHandler.postDelayed(jumpRunnable, jumpDelayMillis);
        }
    }

    /**
     * Timer ticks run off the main thread, so each tick posts its view changes to the UI thread.
     * Starting from 3, the button shows 2, 1 and 0. The next tick reaches -1, which cancels the
     * timer and hides the button.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    skipButton.setVisibility(View.VISIBLE);
                    countdownSeconds--;
                    skipButton.setText("跳过 " + countdownSeconds);
                    if (countdownSeconds < 0) {
                        countdownTimer.cancel();
                        skipButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    Timer countdownTimer;

    /**
     * Replaces any running timer, sets the count to 3, and starts one-second ticks after one
     * second. It also posts jumpIfNoAd on the ad image view after splashDelayMillis.
     */
    private void startJumpCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        } else {
            countdownTimer.cancel();
            countdownTimer = new Timer();
        }
        countdownSeconds = 3;
        countdownTimer.schedule(countdownTask, 1000, 1000);

        adImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpIfNoAd();
            }
        }, splashDelayMillis);
    }

    /**
     * Navigates only while no ad is on screen and none was clicked; the ad path has its own timed
     * jump.
     */
    private void jumpIfNoAd() {
        if (!adShown && !adClicked) {
            jumpToHome();
        }
    }

    Runnable jumpRunnable;

    /**
     * Stops the countdown ticks and removes a pending ad jump so neither fires after navigation.
     */
    private void cancelTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (jumpHandler != null) {
            jumpHandler.removeCallbacks(jumpRunnable);
        }
    }

    /**
     * Timers are stopped before the guard, so even a repeated call silences them. Only the first
     * call starts HomeActivity and finishes.
     */
    private void jumpToHome() {
        cancelTimers();
        if (jumpCancelled) {
            return;
        }
        jumpCancelled = true;
        Intent intent = new Intent(StartActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the ad's web page goes straight home.
        if (adClicked) {
            jumpToHome();
        }
    }

    /**
     * 解析推送消息
     *
     * @return 是否收到推送消息
     */
    private boolean handlePushIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The payload is read as a Serializable PushExtra under "extra_jpush" and forwarded
            // under the same key.
            PushExtra pushExtra = (PushExtra) intent.getSerializableExtra("extra_jpush");
            if (pushExtra != null) {
                intent = new Intent(StartActivity.this, HomeActivity.class);
                intent.putExtra("extra_jpush", pushExtra);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent();
    }

    @OnClick(R.id.btn_jump_pass)
    void onJumpClick() {
        // After an ad click the skip button does nothing; navigation is left to onResume.
        if (!adClicked) {
            jumpToHome();
            cancelTimers();
        }
    }
}
