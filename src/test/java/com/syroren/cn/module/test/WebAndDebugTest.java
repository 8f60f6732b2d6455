/*
 * Covers the web page screens, the WeChat entry screen, the article stylesheet named by the site
 * config, the debug screen, and two library widgets. Each test takes the backend base URL in setUp
 * and drains the main looper in tearDown. answerPermissions replies to a screen's last permission
 * request from Robolectric's record of it, and clickAfterIdle flushes pending main-thread work
 * before each tap so repeated clicks on one screen are not swallowed. The stylesheet test relies
 * on shared preferences and external storage to show that a URL already recorded is not downloaded
 * a second time.
 */
package com.syroren.cn.module.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.WebViewStyleHelper;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.start.StartActivity;
import com.syroren.cn.module.test.activity.ImageLoadDemoActivity;
import com.syroren.cn.module.test.activity.ListDemoActivity;
import com.syroren.cn.module.test.activity.ListFragmentDemoActivity;
import com.syroren.cn.module.test.activity.NetWorkActivity;
import com.syroren.cn.module.test.activity.ScrollTabDemoActivity;
import com.syroren.cn.module.test.activity.ViewPagerDemoActivity;
import com.syroren.cn.module.test.activity.ViewPagerFragmentDemoActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.module.test.activity.WebViewFragmentActivity;
import com.syroren.cn.wxapi.WXEntryActivity;
import com.tencent.smtt.sdk.WebView;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.LoadingManager;
import com.velronex.common.widget.item.DateTimePicker;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The web page, the WeChat callback, the stylesheet from the site config, the debug screen and library dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WebAndDebugTest {
    /**
     * Backend base URL from TestBackend.use(), which every expected URL in these tests starts
     * with.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestBackend.use();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which would otherwise stay off for later tests
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request of a screen as the user would. */
    private static void answerPermissions(Activity activity, boolean grant) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Every asked permission gets the same answer, for example two asked and denied gives
        // {DENIED, DENIED}.
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // On a grant the application shadow is granted too, so later permission checks agree with
        // the result just delivered.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(code, asked, results);
    }

    private static void clickAfterIdle(Activity activity, int id) {
        // Idling first runs the pending re-enable of clicks that tearDown describes, so a tap
        // right after an earlier one still reaches its handler.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void detailAdOpensTheWebPage_whichLoadsItsUrl_takesTheTitle_andBackWalksHistoryBeforeClosing() {
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("content_id", "1000")).setup().get();
        // A non-empty title shows the detail has loaded. The extra second lets delayed work on the
        // screen run before the ad is tapped.
        TestBackend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.findViewById(R.id.iv_ads).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        String url = base + "static/event.html";
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, IntentUtils.getStringExtra(opened.getExtras()));
        Activity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The web screen loads the URL it received as soon as it is set up.
        assertEquals(url, web.getUrl());
        // Robolectric does not raise chrome callbacks itself, so the test delivers a page title
        // and checks it lands in the toolbar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "活动页面");
        assertEquals("活动页面", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        // With two entries in history, the first back press returns to the event page and keeps
        // the screen open, and the second closes it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(base + "static/news-1000.html");   // a link followed
        page.onBackPressed();
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        Activity fragmentForm = Robolectric.buildActivity(WebViewFragmentActivity.class).setup().get();
        // The fragment form loads its own fixed address and takes no URL from an intent.
        assertEquals("https://www.baidu.com", ((WebView) fragmentForm.findViewById(R.id.web_view)).getUrl());

        // The WeChat entry screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aNewStylesheetIsAskedFor_downloaded_kept_andUsedByTheDetail_butNotFetchedAgain() throws Exception {
        // The stylesheet URL that the backend's site config names.
        String css = base + "static/article.css";
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The start screen asks for storage access before downloading the stylesheet, and the
        // download only follows a grant.
        TestBackend.idleUntil(() -> shadowOf(start).getLastRequestedPermission() != null);
        answerPermissions(start, true);
        // The stored URL matching the config marks the download as done and recorded.
        TestBackend.idleUntil(() -> css.equals(SpUtils.getString(start, WebViewStyleHelper.CSS_URL_KEY, "")));
        File file = new File(Environment.getExternalStorageDirectory(), "webViewStyleFile/webViewStyleFile.css");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("body{font-size:16px"));

        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("content_id", "1000")).setup().get();
        WebView content = detail.findViewById(R.id.webview_zixun);
        TestBackend.idleUntil(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("href=\"file:///" + file.getPath() + "\""));

        // With the file deleted and the cached config cleared, a relaunch fetches the config
        // again, but the recorded URL still matches, so no download happens. The 300 ms sleep
        // gives one time to happen if it would.
        assertTrue(file.delete());
        SpUtils.put(start, "siteinit_bean", "");
        StartActivity again = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        TestBackend.idleUntil(() -> !SpUtils.getString(again, "siteinit_bean", "").isEmpty());
        Thread.sleep(300);
        assertFalse(file.exists());
    }

    @Test
    public void debugScreenOpensEachScreen_requestsAndReadsTheCache_andAsksForStorage() throws Exception {
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // When the backend is stopped further down, the request fails, yet the cache read succeeds
        // because the earlier successful request filled the cache.
        clickAfterIdle(debug, R.id.btn_cache);   // nothing cached yet: the read fails and its loading dialog closes
        TestBackend.idleUntil(() -> "读取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        clickAfterIdle(debug, R.id.btn_request);
        TestBackend.idleUntil(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.backend().stop();
        try {
            clickAfterIdle(debug, R.id.btn_request);
            TestBackend.idleUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            clickAfterIdle(debug, R.id.btn_cache);
            TestBackend.idleUntil(() -> "读取成功!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The backend is restarted on its old port even if an assertion fails, so later tests
            // still reach it.
            TestBackend.backend().start(URI.create(base).getPort());
        }

        // Each row pairs a button with the screen it must start. The loop also builds that screen,
        // so each screen has to set up from the intent it gets.
        Object[][] buttons = {
                {R.id.btn_test_1, NetWorkActivity.class}, {R.id.btn_list_activity, ListDemoActivity.class},
                {R.id.btn_list_fragment, ListFragmentDemoActivity.class}, {R.id.btn_view_pager_activity, ViewPagerDemoActivity.class},
                {R.id.btn_view_pager_fragment, ViewPagerFragmentDemoActivity.class}, {R.id.btn_scroll_view_pager, ScrollTabDemoActivity.class},
                {R.id.btn_web_view_activity, WebViewActivity.class}, {R.id.btn_web_view_fragment, WebViewFragmentActivity.class},
                {R.id.btn_load_image, ImageLoadDemoActivity.class}};
        for (Object[] button : buttons) {
            clickAfterIdle(debug, (Integer) button[0]);
            Intent next = shadowOf(debug).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            assertNotNull(Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(Activity.class), next).setup().get());
        }

        clickAfterIdle(debug, R.id.btn_apply_permission);
        // A denial is answered first and then a grant, each with its own toast.
        answerPermissions(debug, false);
        assertEquals("拒绝权限！", ShadowToast.getTextOfLatestToast());
        clickAfterIdle(debug, R.id.btn_apply_permission);
        answerPermissions(debug, true);
        assertEquals("同意权限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateTimeRowShowsTheChosenTime_andLoadingManagerClosesOnTheLastHide() {
        // A plain Activity is enough as the host for the widgets.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimePicker row = new DateTimePicker(activity);
        row.getTvRight().performClick();
        // button1 is the dialog's positive button. Accepting the default choice writes a time
        // shaped like 2024-05-01 09:30.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(row.getTvRight().getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        LoadingManager loading = new LoadingManager();
        List<String> dismissed = new ArrayList<>();
        loading.setCallback(() -> dismissed.add("all"));
        // Two shows need two hides: the first hide leaves the dialog up and the second closes it.
        loading.showDialog(activity, "a");
        loading.showDialog(activity, "b");
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        loading.hide();
        assertTrue(shown.isShowing());
        loading.hide();
        assertFalse(shown.isShowing());
        loading.showDialog(activity, "c");
        loading.showDialog(activity, "d");
        // forceDismiss closes the dialog even with two shows outstanding and calls the callback
        // once.
        loading.forceDismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, dismissed.size());
        // a request still pending at the forced close ends and hides as usual
        loading.hide();
        loading.showDialog(activity, "e");
        assertTrue("a new request after a forced close shows again", ShadowDialog.getLatestDialog().isShowing());
    }
}
