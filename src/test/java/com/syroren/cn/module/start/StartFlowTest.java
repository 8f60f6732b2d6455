/*
 * Tests the launcher screen: it fetches the site config from the test backend, shows the ad named
 * by the config's "ad" entry, counts down and then starts home and finishes. Tapping the ad opens
 * the web page and holds home back until the screen resumes. Skip goes home at once and only once,
 * a failed config fetch still ends at home, and a push extra is passed through home to the content
 * it names. setUp points the app at the backend and saves the "ad" entry, and tearDown puts it
 * back, because one test removes it from the backend's site config.
 */
package com.syroren.cn.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.model.PushExtra;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.SpUtils;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen: site config, splash ad, countdown and skip, on to home. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Backend base URL from TestBackend.use(), used to build expected absolute URLs such as the
     * ad's event page.
     */
    private String base;
    /**
     * Restored in tearDown, so tests that run after the no-ad case still get an ad.
     */
    private JsonElement savedAd;

    @Before
    public void setUp() {
        base = TestBackend.use();
        savedAd = TestBackend.backend().site().get("ad");
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which would otherwise stay off for later tests
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.backend().site().add("ad", savedAd);
    }

    private static ActivityController<StartActivity> launch(Intent intent) {
        // setup() takes the screen through create, start and resume, so the config request and
        // countdown are already under way when this returns.
        return Robolectric.buildActivity(StartActivity.class, intent).setup();
    }

    /** The next screen started, past the storage permission request the new stylesheet asks for. */
    private static String next(Activity activity) {
        // Intents with no component are the storage permission request and are skipped. A null
        // result means nothing has started yet, which is what assertNull relies on.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void waitFor(Duration duration) {
        // Advances the main looper's clock by the duration, running each delayed post that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void splashShowsTheAdThenGoesHome_orOpensTheAdWhenTapped() {
        StartActivity start = launch(new Intent(Intent.ACTION_MAIN)).get();
        View ad = start.findViewById(R.id.iv_image);
        TestBackend.idleUntil(() -> ad.getVisibility() == View.VISIBLE);
        // 2900 ms after the ad shows nothing has started, and after 200 ms more (3100 in all) home
        // has, so the switch falls between those two marks.
        waitFor(Duration.ofMillis(2900));
        assertNull(next(start));
        waitFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), next(start));
        assertTrue(start.isFinishing());

        ActivityController<StartActivity> tapped = launch(new Intent(Intent.ACTION_MAIN));
        View tappedAd = tapped.get().findViewById(R.id.iv_image);
        TestBackend.idleUntil(() -> tappedAd.getVisibility() == View.VISIBLE);
        // The tap may also raise the permission request, so intents without a component are
        // skipped until the web page's intent is found.
        tappedAd.performClick();
        Intent web = shadowOf(tapped.get()).getNextStartedActivity();
        while (web.getComponent() == null) web = shadowOf(tapped.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The ad's link goes to the web page as its string extra, resolved against the backend
        // base.
        assertEquals(base + "static/event.html", IntentUtils.getStringExtra(web.getExtras()));
        // Five seconds, well past the countdown, start nothing while the web page is in front.
        waitFor(Duration.ofSeconds(5));
        assertNull(next(tapped.get()));
        // Pausing and resuming stands for coming back from the web page, and only then is home
        // started.
        tapped.pause().resume();
        assertEquals(HomeActivity.class.getName(), next(tapped.get()));
    }

    @Test
    public void skipGoesHomeAtOnce_andNoAdGoesHomeAfterTheCountdown_once() {
        StartActivity skipped = launch(new Intent(Intent.ACTION_MAIN)).get();
        skipped.findViewById(R.id.btn_jump_pass).performClick();
        assertEquals(HomeActivity.class.getName(), next(skipped));
        // the config (with its ad) arriving later starts no second home screen
        TestBackend.idleUntil(() -> !SpUtils.getString(skipped, "siteinit_bean", "").isEmpty());
        // Four seconds covers a full countdown, so a second home start would show up here.
        waitFor(Duration.ofSeconds(4));
        assertNull(next(skipped));

        // Without an ad the same 2900/200 ms split holds, so the countdown runs whether or not an
        // ad is shown.
        TestBackend.backend().site().remove("ad");
        StartActivity noAd = launch(new Intent(Intent.ACTION_MAIN)).get();
        waitFor(Duration.ofMillis(2900));
        assertNull(next(noAd));
        waitFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), next(noAd));
        // Home is started exactly once.
        assertNull(next(noAd));
    }

    @Test
    public void aFailedConfigFetchStillGoesHome() throws Exception {
        // ServerSocket(0) takes a free port and closes it at the end of the try, so the app is
        // pointed at a port with nothing listening and the config request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            TestBackend.pointAt(socket.getLocalPort());
        }
        StartActivity start = launch(new Intent(Intent.ACTION_MAIN)).get();
        // Waiting for finishing instead of a fixed time covers however long the failed connection
        // takes to report.
        TestBackend.idleUntil(start::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(start));
    }

    @Test
    public void aPushOpensItsContentThroughHome() {
        PushExtra push = new PushExtra();
        push.setContent_id("1");
        StartActivity start = launch(new Intent(Intent.ACTION_MAIN).putExtra("extra_jpush", push)).get();
        // Taken with no idling, so the push is handed on to home at once, without waiting for the
        // config or the countdown.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertTrue(start.isFinishing());
        // Home is built from the start screen's intent, which carries the push, and starts the
        // detail screen for content_id "1".
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent detail = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("content_id"));
    }
}
