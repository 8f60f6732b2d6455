/*
 * Launches StartActivity against the local test backend, skips the splash, and opens HomeActivity
 * with the intent the splash started. The tests check tab switching, the upgrade dialog and the
 * two-press exit. offer edits the backend's android_upgrade site entry in place before a start.
 * setUp saves a deep copy of that entry and tearDown restores it. startHome clears the stored site
 * config so its wait sees this start's reply, and it waits for the index tab's list before
 * returning.
 */
package com.syroren.cn.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.module.market.MarketPagerFragment;
import com.syroren.cn.module.news.NewsFragment;
import com.syroren.cn.module.start.StartActivity;
import com.syroren.cn.module.user.UserCenterFragment;
import com.velronex.common.util.SpUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home shell reached from the launcher: its four tabs, the upgrade prompt, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private String base;
    /**
     * Deep copy of the backend's upgrade entry. offer mutates the live object, so a plain
     * reference would change along with it.
     */
    private JsonElement savedUpgrade;

    @Before
    public void setUp() {
        base = TestBackend.use();
        savedUpgrade = TestBackend.backend().site().get("android_upgrade").deepCopy();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which would otherwise stay off for later tests
        shadowOf(Looper.getMainLooper()).idle();
        // Restores the upgrade entry that offer changed during the test.
        TestBackend.backend().site().add("android_upgrade", savedUpgrade);
    }

    /** Launches the app, lets the site config arrive, skips the splash and opens home as started. */
    private static HomeActivity startHome() {
        // the config stored by an earlier start would end the wait below before this start's reply
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "siteinit_bean", "");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // siteinit_bean becomes non-empty once this start's config reply is stored, which ends the
        // wait.
        TestBackend.idleUntil(() -> !SpUtils.getString(start, "siteinit_bean", "").isEmpty());
        // Skips the splash countdown so the next activity is started at once.
        start.findViewById(R.id.btn_jump_pass).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(start).getNextStartedActivity();
        // Home is built from the exact intent the splash launched, so its extras carry over.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // the index tab's reply lands in this test, not in the next test's set-up
        HomeNewsTest.list(home, "index");
        return home;
    }

    private static void offer(String isUpgrade, String version) {
        // Mutates the backend's live config, so the next startHome reply carries these values.
        JsonObject upgrade = TestBackend.backend().site().getAsJsonObject("android_upgrade");
        upgrade.addProperty("is_upgrade", isUpgrade);
        upgrade.addProperty("version", version);
    }

    @Test
    public void theFourTabsSwitch() {
        // A 1.0.0 offer is not newer than the app, so no upgrade dialog covers home.
        offer("1", "1.0.0");
        HomeActivity home = startHome();
        RadioGroup tabs = home.findViewById(R.id.radio_group);
        List<Class<?>> kinds = Arrays.asList(HomeTabFragment.class, NewsFragment.class, MarketPagerFragment.class, UserCenterFragment.class);
        // Clicks tabs 1, 2 and 3, then back to 0. After each idle, only the fragment tagged with
        // that index is visible; the others are either not created yet or hidden.
        for (int index : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(index).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int other = 0; other < 4; other++) {
                Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(other));
                if (other == index) assertTrue(kinds.get(index).isInstance(fragment) && fragment.isVisible());
                else assertTrue(fragment == null || !fragment.isVisible());
            }
        }
    }

    @Test
    public void upgradePrompt_optionalCanBeSkipped_forcedDownloadsAndInstalls_notNewerShowsNone() throws Exception {
        // is_upgrade "1" with a newer version gives the optional dialog, which shows the offered
        // version.
        offer("1", "1.1.0");
        startHome();
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional.isShowing());
        assertEquals("1.1.0", ((TextView) optional.findViewById(R.id.tv_up_banben)).getText().toString());
        optional.findViewById(R.id.tv_up_noupdata).performClick();
        assertFalse(optional.isShowing());
        // Clears the recorded dialogs, so getLatestDialog is null unless the next start shows one.
        ShadowDialog.reset();
        startHome();
        assertNull("a skipped version is not offered again", ShadowDialog.getLatestDialog());

        // is_upgrade "2" is forced: the skip row is GONE and back does not dismiss the dialog.
        offer("2", "2.0.0");
        HomeActivity home = startHome();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("no skip button", View.GONE, forced.findViewById(R.id.rl_do_up).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.rl_up).performClick();
        // Tapping upgrade brings up a progress dialog. The download finishes asynchronously, so
        // the loop idles the looper and polls for the install intent for up to 10 s.
        Dialog loading = ShadowDialog.getLatestDialog();
        Intent install = null;
        long end = System.currentTimeMillis() + 10_000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(home).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.pb_update_app)).getProgress());
        assertEquals("100%", ((TextView) loading.findViewById(R.id.tv_download_percent)).getText().toString());
        assertTrue("a forced upgrade keeps its progress up", loading.isShowing());
        // The package is handed out through the app's fileProvider authority and saved as
        // update.apk in the cache directory, with the backend's placeholder content.
        assertEquals("com.syroren.cn.fileProvider", install.getData().getAuthority());
        assertEquals("placeholder upgrade package", new String(Files.readAllBytes(new File(home.getCacheDir(), "update.apk").toPath()), "UTF-8"));

        ShadowDialog.reset();
        // A forced offer that is not newer than the app shows no dialog.
        offer("2", "1.0.0");
        startHome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinASecondExits() {
        offer("1", "1.0.0");
        HomeActivity home = startHome();
        // Lets start-up work posted to the looper run before the timed presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // The first press only shows the press-again toast and does not finish.
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        // 1.5 s later is outside the one-second window, so this press only opens a new window. The
        // press 0.5 s after it falls inside that window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
