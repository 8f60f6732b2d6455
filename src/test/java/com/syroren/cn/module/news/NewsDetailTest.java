/*
 * Exercises NewsDetailActivity for item 1000, first logged out and then logged in, with
 * TestBackend serving the item, tags, related items and ads. open starts the screen from a bare
 * activity after writing a site config that shows the view count, waits for the title, then lets
 * the delayed part load. clicked taps a view, idles the looper and returns the intent that tap
 * started. The logged-in test toggles follow and favourite against server state and shares through
 * the share sheet, checking that the reload it triggers does not duplicate the tags.
 */
package com.syroren.cn.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.user.UserStore;
import com.umeng.socialize.UMShareAPI;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The news detail opened through NewsDetailActivity.start, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsDetailTest {

    /** Opens item 1000 the way a row does and waits for the delayed tags/related/ad part. */
    static NewsDetailActivity open() {
        TestBackend.rearmClicks();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The "show_pv":"1" setting is what makes tvPv visible, as the first test asserts.
        SpUtils.put(from, "siteinit_bean", "{\"setting\":{\"show_pv\":\"1\"}}");
        // start records its intent on the bare activity; the next line builds the detail from that
        // intent.
        NewsDetailActivity.start(from, "1000");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestBackend.idleUntil(() -> detail.tvTitle.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return detail;
    }

    /** Taps the view, lets ButterKnife's one-click-per-frame guard re-open, and returns what it started. */
    static Intent clicked(NewsDetailActivity detail, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheItemAndOpensItsLinks() {
        TestBackend.use();
        UserStore.clearUser();
        NewsDetailActivity detail = open();
        assertEquals("比特币市场周报：波动收窄", detail.tvTitle.getText().toString());
        assertEquals("链上观察", detail.tvName.getText().toString());
        assertEquals("120", detail.tvPv.getText().toString());
        assertEquals(View.VISIBLE, detail.tvPv.getVisibility());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.webview_zixun).getLastLoadDataWithBaseURL();
        // The body is loaded with a base URL ending in the item's static page, and the HTML
        // includes the body paragraphs and links css/newsapp.css.
        assertTrue(page.baseUrl.endsWith("static/news-1000.html"));
        assertTrue(page.data.contains("<p>正文第二段。</p>") && page.data.contains("css/newsapp.css"));
        // Two related items are shown under the article.
        assertEquals(2, detail.rv_user_like_data.getAdapter().getItemCount());

        // The first tag opens TagListActivity with the tag text as its tagId.
        Intent tag = clicked(detail, detail.tfFlowlayoutBiaoqian.getChildAt(0));
        assertEquals(TagListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("比特币", tag.getStringExtra("tagId"));
        View related = detail.rv_user_like_data.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_image_content);
        assertEquals("1001", clicked(detail, related).getStringExtra("content_id"));
        // The author icon opens the author's space with author_user_id 101.
        assertEquals("101", clicked(detail, detail.ivNewsIcon).getStringExtra("author_user_id"));
        Intent ad = clicked(detail, detail.ivAds);
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra(IntentUtils.EXTRA_COMMON).endsWith("static/event.html"));

        // follow and favourite ask for login first
        assertEquals(LoginActivity.class.getName(), clicked(detail, detail.tvIsFavorite).getComponent().getClassName());
        Intent login = clicked(detail, detail.findViewById(R.id.rl_news_favor));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void loggedInFollowFavouriteAndShare() {
        TestBackend.use();
        TestBackend.login();
        NewsDetailActivity detail = open();
        // The label before the tap is recorded so the check holds whichever follow state the
        // server starts in.
        String follow = detail.tvIsFavorite.getText().toString();
        detail.tvIsFavorite.performClick();
        TestBackend.idleUntil(() -> !detail.tvIsFavorite.getText().toString().equals(follow));
        assertEquals(follow.equals("已关注") ? "+关注" : "已关注", detail.tvIsFavorite.getText().toString());

        // The favourite icon's background switches between nav_icon_shoucang and
        // nav_icon_shoucang_slected; the current resource is noted first.
        int favourite = shadowOf(detail.ivNewsFavor.getBackground()).getCreatedFromResId();
        clicked(detail, detail.findViewById(R.id.rl_news_favor));
        TestBackend.idleUntil(() -> shadowOf(detail.ivNewsFavor.getBackground()).getCreatedFromResId() != favourite);
        assertEquals(favourite == R.drawable.nav_icon_shoucang ? R.drawable.nav_icon_shoucang_slected : R.drawable.nav_icon_shoucang,
                shadowOf(detail.ivNewsFavor.getBackground()).getCreatedFromResId());

        // share opens the sheet; a finished share reloads the item, and its tags are not added again
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.webview_zixun).getLastLoadDataWithBaseURL();
        clicked(detail, detail.findViewById(R.id.rl_news_share));
        // UMShareAPI.shares records each share action; its size before the tap lets the test spot
        // the new entry.
        int shares = UMShareAPI.shares.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin).performClick();
        assertEquals(shares + 1, UMShareAPI.shares.size());
        // The reload is detected by a different LoadDataWithBaseURL object, compared by reference.
        TestBackend.idleUntil(() -> shadowOf((WebView) detail.webview_zixun).getLastLoadDataWithBaseURL() != page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still 2 tags after the reload: the tags were replaced, not appended to make 4.
        assertEquals(2, detail.tfFlowlayoutBiaoqian.getChildCount());
    }
}
