/*
 * Drives the search screen under Robolectric, starting it from the intent that the home news tab's
 * search entry records rather than launching it directly. The search helper types a keyword, fires
 * the keyboard's search action and waits until the swipe layout stops refreshing. A matching
 * keyword leaves one row with its title, a keyword with no match empties the list and shows the
 * empty view, and the cancel control finishes the screen. The tall qualifier gives the list room
 * to lay out the row that position 0 is read from.
 */
package com.syroren.cn.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.home.HomeNewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Search opened from the home news tab's search entry, keywords sent with the keyboard's search action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchActivityTest {

    /**
     * Two seconds of main-looper time first let delayed work from opening the screen, or from an
     * earlier search, run before the box is touched.
     */
    static void search(SearchActivity screen, String keyword) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EditText box = screen.findViewById(R.id.et_search);
        box.performClick();
        shadowOf(screen).setCurrentFocus(box);   // Robolectric's activity keeps its own focus record
        box.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH reaches the box's editor-action handling
        // as a press of the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the refresh to end keeps the caller from reading the list that the previous
        // search left behind.
        TestBackend.idleUntil(() -> !screen.getRefreshHelper().getSwipeLayout().isRefreshing());
    }

    @Test
    public void keywordListsMatchesEmptyResultShowsEmptyViewCancelCloses() {
        HomeActivity home = HomeNewsTest.openHome();
        home.findViewById(R.id.tv_search).performClick();
        // Robolectric only records the started intent, so the test builds the search screen itself
        // from that intent below.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        TestBackend.rearmClicks();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        // The list is empty before any keyword is sent.
        assertEquals(0, screen.getRefreshHelper().getItems().size());

        search(screen, "以太坊");
        TestBackend.idleUntil(() -> screen.getRefreshHelper().getItems().size() == 1);
        View row = screen.getRefreshHelper().getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("以太坊升级进展一览", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());

        // A keyword with no match must clear the one row left by the first search.
        search(screen, "没有这个词");
        TestBackend.idleUntil(() -> screen.getRefreshHelper().getItems().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());

        screen.findViewById(R.id.rl_quxiao).performClick();
        // Idling runs whatever the cancel click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
