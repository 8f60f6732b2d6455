/*
 * Builds a three-page ViewPager titled "page0".."page2" and attaches a PagerSlidingTabStrip to it.
 * It checks that tabs take their text from getPageTitle, a tab click moves the pager, and a pager
 * move selects the matching tab. It also checks that setTabTitles renames the existing tabs while
 * keeping the current selection.
 */
package com.velronex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tabsAndPagerFollowEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "page" + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // A fixed 600 px width lets the strip and pager lay out inside the test activity.
        root.addView(strip, new LinearLayout.LayoutParams(600, 100));
        root.addView(pager, new LinearLayout.LayoutParams(600, 600));
        activity.setContentView(root);
        strip.setViewPager(pager);
        // The strip's first child holds one TextView per page, in page order.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals("page2", ((TextView) tabs.getChildAt(2)).getText().toString());

        tabs.getChildAt(2).performClick();
        // Runs the page change that the click set off before the pager position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());

        pager.setCurrentItem(1);
        // No looper idle is needed here: selecting page 1 marks tab 1 as selected straight away.
        assertTrue(tabs.getChildAt(1).isSelected());

        strip.setTabTitles(Arrays.asList("news", "flash", "market"));
        // The same tabs container read before is still in use, so setTabTitles changes the text of
        // the existing views. Tab 1 stays selected.
        assertEquals("flash", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
    }
}
