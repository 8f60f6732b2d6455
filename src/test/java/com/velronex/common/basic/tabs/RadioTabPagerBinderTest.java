/*
 * Builds in code a horizontal radio group, an indicator view inside a line, and a ViewPager. It
 * binds a RadioTabPagerBinder to them over a host that has one blank page per title. The tests
 * check that tab clicks and pager moves follow each other, that checked ids equal page positions,
 * and that the indicator width follows the text of the first tab, including after a tab is
 * removed.
 */
package com.velronex.common.basic.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioTabPagerBinderTest {

    /** A bound binder over one page per title, in a radio group, an indicator line and a pager. */
    private static RadioTabPagerBinder<View> bind(final Activity activity, final String[] titles) {
        // One blank View per title. The PagerAdapter adds each page to the pager itself and uses
        // the view as the page key.
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            pages.add(new View(activity));
        }
        ListAdapterHost<View> host = new ListAdapterHost<View>() {
            public Context getContext() { return activity; }
            public String[] getTitles() { return titles; }
            public List<View> getItems() { return pages; }
            // The host's callbacks do nothing and every page has type 0, so only the binder's own
            // wiring is under test.
            public void selectItem(int position) {}
            public void onTabSelected(int position) {}
            public int getItemType(int position) { return 0; }
            public PagerAdapter createAdapter(final List<View> items) {
                return new PagerAdapter() {
                    public int getCount() { return items.size(); }
                    public boolean isViewFromObject(View view, Object object) { return view == object; }
                    public Object instantiateItem(ViewGroup container, int position) {
                        container.addView(items.get(position));
                        return items.get(position);
                    }
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }
                };
            }
        };
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        View indicator = new View(activity);
        ViewPager pager = new ViewPager(activity);
        // Fixed pixel sizes give the radio group and pager a real width, so tab text can be
        // measured for the indicator. The indicator starts at 100x4.
        root.addView(group, new LinearLayout.LayoutParams(1200, 100));
        RelativeLayout line = new RelativeLayout(activity);
        line.addView(indicator, new RelativeLayout.LayoutParams(100, 4));
        root.addView(line, new LinearLayout.LayoutParams(1200, 4));
        root.addView(pager, new LinearLayout.LayoutParams(1200, 600));
        activity.setContentView(root);
        // The indicator is made visible before bind, and the last line of the test checks this.
        RadioTabPagerBinder<View> binder = new RadioTabPagerBinder<>(host, group, indicator, pager).setIndicatorVisible(true);
        binder.bind();
        // Runs the work that bind posted to the main looper, so the tabs exist and are measured
        // when the binder is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return binder;
    }

    @Test
    public void radioTabsAndPagerSwitchEachOther() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = new String[12];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "tab" + i;
        }
        RadioTabPagerBinder<View> binder = bind(activity, titles);
        RadioGroup group = binder.getRadioGroup();
        ViewPager pager = binder.getViewPager();

        // A click on the third radio button must move the pager to page 2 once the looper has run.
        group.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(0, false);
        // After the pager moves, the checked radio button's id equals the page position, here 0.
        assertEquals(0, group.getCheckedRadioButtonId());

        // Past ten tabs the indicator metrics still come from the cache without throwing.
        pager.setCurrentItem(11, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The twelfth tab has the checked id 11, so ids keep matching positions past ten tabs.
        assertEquals(11, group.getCheckedRadioButtonId());
        assertTrue(binder.indicator.getVisibility() == View.VISIBLE);
    }

    @Test
    public void indicatorTakesTheWidthOfTheTabThatMovesUpAfterARemoval() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioTabPagerBinder<View> binder = bind(activity, new String[]{"a", "a much longer title", "c"});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RadioButton first = (RadioButton) binder.getRadioGroup().getChildAt(0);
        // The indicator is as wide as the first tab's text, measured with that button's own paint
        // and cut to an int.
        assertEquals((int) first.getPaint().measureText("a"), binder.indicator.getLayoutParams().width);

        // Removing tab 0 moves "a much longer title" to the front. The indicator must take on that
        // wider measure rather than keep the width of "a".
        binder.removeItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        first = (RadioButton) binder.getRadioGroup().getChildAt(0);
        assertEquals("a much longer title", first.getText().toString());
        assertEquals((int) first.getPaint().measureText("a much longer title"), binder.indicator.getLayoutParams().width);
    }
}
