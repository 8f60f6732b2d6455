/*
 * Runs the library's demo screens against the test backend. The list demo loads a first page and
 * then more on a load-more, the radio-group pager follows its tabs both ways, and the tab-strip
 * pager switches on a tab click. Each test calls TestBackend.use() first so the screens' requests
 * reach the backend.
 */
package com.syroren.cn.module.test.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library's list and pager demo screens, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void listDemoLoadsPagesFromTheBackend() {
        TestBackend.use();
        ListDemoActivity activity = Robolectric.buildActivity(ListDemoActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The first page's size is kept so growth can be checked after loading more.
        int first = list.getAdapter().getItemCount();
        // Two seconds of idling let the first load settle before the next page is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SwipeToLoadLayout2) activity.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > first);
    }

    @Test
    public void radioTabsAndPagerFollowEachOther() {
        TestBackend.use();
        ViewPagerDemoActivity activity = Robolectric.buildActivity(ViewPagerDemoActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.radio_group);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Tabs and pager follow each other: clicking the second radio button shows page 1, and
        // moving the pager back checks the first button.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
    }

    @Test
    public void tabStripPagerSwitchesOnATabClick() {
        TestBackend.use();
        ScrollTabDemoActivity activity = Robolectric.buildActivity(ScrollTabDemoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab views sit inside the strip's first child: eight tabs, and clicking the fourth
        // shows page 3.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(8, strip.getChildCount());
        strip.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
    }
}
