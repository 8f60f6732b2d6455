/*
 * Exercises three list screens outside home: an author's space, a tag's item list and the hotspot
 * "more" list. open builds a bare activity, lets the given lambda call the screen's static start
 * method on it, builds the screen from the recorded intent and waits for its first page; it
 * selects TestBackend itself. Each test then reads titles by adapter position and checks what a
 * row tap opens. The space screen is also opened in its own-posts form, and the hotspot list
 * twice, to show its layout following the style in its url.
 */
package com.syroren.cn.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.common.widget.recycler.HeaderFooterAdapter;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.basic.BaseRefreshActivity;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.user.UserStore;
import com.velronex.common.decoration.DividerItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.Consumer;

/** The author space, tag list and hotspot "more" list, each opened through its own start(...). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsListsTest {

    /** Calls the screen's start(...) from an activity, opens what it started and waits for rows. */
    @SuppressWarnings("unchecked")
    static <A extends BaseRefreshActivity<?>> A open(Class<A> type, Consumer<Activity> start) {
        TestBackend.use();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda calls the screen's own start(...) on the bare activity, which records the
        // intent built next.
        start.accept(from);
        A screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        // Waits until the first page of rows has arrived.
        TestBackend.idleUntil(() -> screen.getRefreshHelper().getItems().size() > 0);
        return screen;
    }

    static String title(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the position is not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    public static String barTitle(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title_commond)).getText().toString();
    }

    static Intent clicked(Activity screen, View view) {
        // Pending main-looper tasks run before the tap here, whereas NewsDetailTest.clicked idles
        // after it.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void authorSpaceShowsHeaderPagesRowsAndAsksLoginToFollow() {
        UserStore.clearUser();
        SpaceDetailActivity space = open(SpaceDetailActivity.class, from -> SpaceDetailActivity.start(from, "101"));
        assertEquals("专栏", barTitle(space));
        assertEquals("链上观察", space.tvTitle.getText().toString());
        assertEquals("每日解读链上数据", space.tvDescription.getText().toString());
        assertEquals("7 篇文章", space.tvSpaceNum.getText().toString());
        RecyclerView list = space.getRefreshHelper().getRecyclerView();
        // Position 1 is the first article, because the space list keeps a header at 0.
        assertEquals("比特币市场周报：波动收窄", title(list, 1, R.id.tv_news_title));
        assertEquals("1000", clicked(space, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_image_content)).getStringExtra("content_id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        space.getRefreshHelper().getSwipeLayout().setLoadingMore(true);
        // Load-more brings the list to 7, the count the header shows as "7 篇文章".
        TestBackend.idleUntil(() -> space.getRefreshHelper().getItems().size() == 7);

        // Logged out, follow opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), clicked(space, space.tvFollow).getComponent().getClassName());
    }

    @Test
    public void loggedInFollowFromTheSpaceShowsTheServerState() {
        TestBackend.use();
        TestBackend.login();
        // Author 102 is used here; the check holds whatever follow state the server reports first.
        SpaceDetailActivity space = open(SpaceDetailActivity.class, from -> SpaceDetailActivity.start(from, "102"));
        String before = space.tvFollow.getText().toString();
        space.tvFollow.performClick();
        TestBackend.idleUntil(() -> !space.tvFollow.getText().toString().equals(before));
        assertEquals(before.equals("已关注") ? "+关注" : "已关注", space.tvFollow.getText().toString());
    }

    @Test
    public void ownPostsHaveNoHeader() {
        // With the self flag true, the bar reads "我的发表" and the list has no header, so the first
        // article sits at position 0.
        SpaceDetailActivity mine = open(SpaceDetailActivity.class, from -> SpaceDetailActivity.startWithSelf(from, "101", true));
        assertEquals("我的发表", barTitle(mine));
        assertFalse(mine.getRefreshHelper().getAdapter() instanceof HeaderFooterAdapter);
        assertEquals("比特币市场周报：波动收窄", title(mine.getRefreshHelper().getRecyclerView(), 0, R.id.tv_news_title));
    }

    @Test
    public void tagListShowsItemsCarryingTheTag() {
        // Only one item, 1003, carries the "挖矿" tag.
        TagListActivity tags = open(TagListActivity.class, from -> TagListActivity.start(from, "挖矿"));
        RecyclerView list = tags.getRefreshHelper().getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("比特币算力创新高", title(list, 0, R.id.tv_news_title));
        assertEquals("1003", clicked(tags, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_image_content)).getStringExtra("content_id"));
    }

    @Test
    public void hotspotMoreListTakesFilterSortAndStyleFromItsUrl() {
        // as the hotspot row opens it: style 2, a divided picture list of category 1
        FastListActivity pics = open(FastListActivity.class, from -> FastListActivity.start(from, "a=category&b=1&c=2", 2, "行情热点"));
        RecyclerView list = pics.getRefreshHelper().getRecyclerView();
        assertEquals("行情热点", barTitle(pics));
        // Style 2 gives a linear list with a DividerItemDecoration as decoration 0.
        assertTrue(list.getItemDecorationAt(0) instanceof DividerItemDecoration);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        // This list has a header, so its first item is at position 1.
        assertEquals("以太坊升级进展一览", title(list, 1, R.id.tv_news_title));
        assertEquals("1001", clicked(pics, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_image_content)).getStringExtra("content_id"));

        // "c=3" in the url wins over the style extra: a two-column grid, here of category 2
        FastListActivity grid = open(FastListActivity.class, from -> FastListActivity.start(from, "a=category&b=2&c=3", 1, "政策追踪"));
        list = grid.getRefreshHelper().getRecyclerView();
        // The grid has two columns and no header row, so its first item is at position 0.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("监管新规征求意见稿发布", title(list, 0, R.id.tv_news_title));
    }
}
