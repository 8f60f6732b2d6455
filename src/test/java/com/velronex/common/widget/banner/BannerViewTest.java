/*
 * Shows three ads in a BannerView that turns every 1000 ms. It advances the main looper clock to
 * check that the pager moves one page per period and keeps going past the number of ads.
 */
package com.velronex.common.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.velronex.common.model.CommonAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void bannerCyclesItsPages() {
        // Glide's global instance is torn down before the banner is built, so this test starts
        // without one left by an earlier test.
        com.bumptech.glide.Glide.tearDown();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(800, 400));
        List<CommonAd> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CommonAd ad = new CommonAd();
            ad.setTitle("ad" + i);
            ads.add(ad);
        }
        banner.setAutoTurningTime(1000);
        banner.setAdsAndShow(ads, true);
        // Runs the work posted by setAdsAndShow. The starting page is then read instead of assumed
        // to be 0.
        shadowOf(Looper.getMainLooper()).idle();
        int first = banner.getViewPager().getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One turning period of 1000 ms moves the pager forward by exactly one page.
        assertEquals(first + 1, banner.getViewPager().getCurrentItem());
        // More pages than ads have gone by: the banner came round to its first ad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Another 10 s gives room for about ten more turns. The index must go past first + 3,
        // which shows it keeps growing rather than going back to 0 after the third ad.
        assertTrue(banner.getViewPager().getCurrentItem() > first + 3);
    }
}
