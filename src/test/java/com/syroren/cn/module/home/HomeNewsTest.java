/*
 * Exercises the home screen under Robolectric on a 2000dp-tall screen, with TestBackend answering
 * the app's requests. openHome follows the real launch path: StartActivity runs, the test waits
 * until the site config is stored in shared preferences, taps skip and builds HomeActivity from
 * the intent that tap started; MarketTest and NewsFlashTest reuse it. list polls the nested
 * fragment tree for a loaded news list, row and clicked turn adapter positions and taps into views
 * and captured intents, and settle lets queued animations run between swipe gestures.
 */
package com.syroren.cn.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.module.news.FastListActivity;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.news.SpaceDetailActivity;
import com.syroren.cn.module.start.StartActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.banner.AdImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home news tab as the app opens it: start → skip → home, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeNewsTest {

    /** Launches the app, waits for the site config, taps "skip" and opens the home it starts. */
    public static HomeActivity openHome() {
        // Selected before StartActivity is built so that its first requests already go to
        // TestBackend.
        TestBackend.use();
        TestBackend.rearmClicks();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Polls until the start screen has written the "siteinit_bean" preference, the same key
        // NewsDetailTest.open fills by hand, before skip is tapped.
        TestBackend.idleUntil(() -> SpUtils.getString(start, "siteinit_bean", null) != null);
        start.findViewById(R.id.btn_jump_pass).performClick();
        // getNextStartedActivity returns the intent the skip tap recorded; if the tap started
        // nothing it is null and the next line throws.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Building HomeActivity from that recorded intent keeps whatever extras the start screen
        // put on it.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The news list of the nav tab with this type, once it shows rows. */
    static HomeListFragment list(HomeActivity home, String type) {
        // A one-element array lets the lambda hand back the match, since a lambda may only capture
        // effectively final locals.
        HomeListFragment[] found = new HomeListFragment[1];
        TestBackend.idleUntil(() -> {
            // The news lists sit inside each HomeTabFragment's child fragment manager, not the
            // activity's, so both levels are walked.
            for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof HomeTabFragment)) continue;
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    // The fragment must have a view and at least one item, so the returned list
                    // has loaded its first page; if several fragments match, the last one found
                    // wins.
                    if (f instanceof HomeListFragment && type.equals(f.getArguments().getString("type"))
                            && f.getView() != null && ((HomeListFragment) f).getRefreshHelper().getItems().size() > 0) {
                        found[0] = (HomeListFragment) f;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the swipe layout's scroll animations finish. */
    static void settle() {
        // idleFor moves the paused main looper's clock forward two seconds and runs every task
        // that falls due, which is how swipe-layout animations complete here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static View row(HomeListFragment list, int position) {
        RecyclerView rv = list.getRefreshHelper().getRecyclerView();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // asking for an off-screen row fails here with a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent clicked(HomeActivity home, View view) {
        view.performClick();
        // Because getNextStartedActivity also removes the intent it returns, each call sees only
        // what this tap started, or null if it started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    static List<String> texts(ViewGroup group, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // A textId of 0 means the children are TextViews themselves, as in the tab strip;
            // otherwise each child is searched for that id, as in the flipper pages.
            View v = textId == 0 ? group.getChildAt(i) : group.getChildAt(i).findViewById(textId);
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void indexTabShowsHeaderRowsAndOpensEachKind() {
        HomeActivity home = openHome();
        // Child 0 of the tabs view is the strip that holds one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(List.of("推荐", "行情", "政策", "专栏"), texts(strip, 0));

        HomeListFragment index = list(home, "index");
        ViewFlipper flipper = index.getView().findViewById(R.id.vf_main_home);
        assertEquals(List.of("BTC 报 43,000 美元", "ETH 24 小时上涨 3%", "某交易所上线新币对"), texts(flipper, R.id.tv_stage));
        // load-more appends page 2; a refresh brings page 1 back and redraws the live lines instead of adding them again
        settle();
        index.getRefreshHelper().getSwipeLayout().setLoadingMore(true);
        // Two pages of five rows give 10; the refresh below drops back to the first page's 5.
        TestBackend.idleUntil(() -> index.getRefreshHelper().getItems().size() == 10);
        settle();
        index.getRefreshHelper().getSwipeLayout().setRefreshing(true);
        TestBackend.idleUntil(() -> index.getRefreshHelper().getItems().size() == 5);
        // Still 3 after the refresh: the three header lines were replaced, not appended to make 6.
        assertEquals(3, flipper.getChildCount());

        // position 0 is the header: 1000, 1001, 1002, the hotspot group, 1003 follow
        Intent detail = clicked(home, row(index, 1).findViewById(R.id.rl_image_content));
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1000", detail.getStringExtra("content_id"));

        // Data index 3 is the hotspot group, shown at adapter position 4 once the header is
        // counted.
        NewsBean.NewsData hotspot = index.getRefreshHelper().getItems().get(3);
        assertEquals("1003", clicked(home, row(index, 4).findViewById(R.id.iv_pic_two)).getStringExtra("content_id"));
        Intent more = clicked(home, row(index, 4).findViewById(R.id.tv_more));
        assertEquals(FastListActivity.class.getName(), more.getComponent().getClassName());
        // The "more" link passes the group's url as tagId; FastListActivity reads its filter and
        // style from that string, as NewsListsTest checks.
        assertEquals(hotspot.getUrl(), more.getStringExtra("tagId"));
        assertEquals(2, more.getIntExtra("style", 0));
        assertEquals("行情热点", more.getStringExtra("title"));

        // banner: a slide of type "4" opens its URL in the web page, the others the detail
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) index.getView().findViewById(R.id.banner_view)).getChildAt(0);
        // Child 0 of banner_view is the pager holding one AdImageView per slide.
        for (int i = 0; i < bannerPager.getChildCount(); i++) {
            AdImageView slide = (AdImageView) bannerPager.getChildAt(i);
            Intent opened = clicked(home, slide);
            if ("4".equals(slide.getAd().getLinkType())) {
                assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(slide.getAd().getLinkUrl(), opened.getStringExtra(IntentUtils.EXTRA_COMMON));
            } else {
                assertEquals(slide.getAd().getContent_id(), opened.getStringExtra("content_id"));
            }
        }
    }

    @Test
    public void spaceTabRowOpensTheAuthorSpace() {
        HomeActivity home = openHome();
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        // Child 3 of the strip is the fourth tab, whose list has type "space".
        strip.getChildAt(3).performClick();
        HomeListFragment space = list(home, "space");
        // The space list has no header, so position 0 is the first author row.
        assertEquals("链上观察", ((TextView) row(space, 0).findViewById(R.id.tv_news_title)).getText().toString());
        Intent opened = clicked(home, row(space, 0).findViewById(R.id.rl_image_content));
        assertEquals(SpaceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("author_user_id"));
    }

    @Test
    public void liveLineTargetSelectsTheFlashTabOfTheRunningHome() throws Exception {
        // what the single live line calls; home is singleTask, so the intent reaches the running one
        TestBackend.use();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Tab index 1 is the one whose bottom button is rb_news, as the final assertion checks;
        // start only records an intent here.
        HomeActivity.start(home.get(), 1);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The launch mode is read from the manifest through the package manager, so the test fails
        // if HomeActivity stops being singleTask.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        // newIntent hands the intent to the HomeActivity that is already running, as singleTask
        // routing would on a device, rather than building a second one.
        home.newIntent(intent);
        assertTrue(((RadioButton) home.get().findViewById(R.id.rb_news)).isChecked());
    }
}
