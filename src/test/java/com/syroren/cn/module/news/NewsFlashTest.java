/*
 * Exercises the flash-news tab of a home opened through HomeNewsTest.openHome, its share-as-poster
 * flow, and the collapsible body of a single flash item. The first test finds the loaded
 * NewsFragment, reads the first day group and its inner list, taps share to start
 * ShareNewsActivity, and checks that choosing WeChat records an image share and finishes the
 * poster screen. The second test binds one long item into NewsFlashInnerAdapter with no backend
 * and checks the collapsed and expanded line limits.
 */
package com.syroren.cn.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.home.HomeNewsTest;
import com.syroren.cn.module.news.adapter.NewsFlashInnerAdapter;
import com.syroren.cn.module.news.bean.FastNewsBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The flash-news tab reached from home, its share poster, and the expandable text of a row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsFlashTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void flashTabListsDaysAndSharesAnItemAsAPoster() {
        // No TestBackend.use here: openHome already calls it.
        HomeActivity home = HomeNewsTest.openHome();
        home.findViewById(R.id.rb_news).performClick();
        NewsFragment[] tab = new NewsFragment[1];
        TestBackend.idleUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewsFragment && ((NewsFragment) f).getRefreshHelper().getItems().size() > 0) tab[0] = (NewsFragment) f;
            }
            return tab[0] != null;
        });
        // Each row of the outer list is one day: a date header plus an inner RecyclerView of that
        // day's items.
        View day = tab[0].getRefreshHelper().getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2026-12-17", text(day, R.id.tv_time));
        RecyclerView items = day.findViewById(R.id.recycler_view);
        // The first day holds three items.
        assertEquals(3, items.getAdapter().getItemCount());
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("快讯 1-1", text(first, R.id.tv_flash_title));

        first.findViewById(R.id.rl_splash_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareNewsActivity.class.getName(), share.getComponent().getClassName());
        Activity poster = Robolectric.buildActivity(ShareNewsActivity.class, share).setup().get();
        // Building ShareNewsActivity opens the share sheet as a dialog; the latest dialog is that
        // sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("快讯 1-1", text(sheet.findViewById(R.id.scroll_share), R.id.tv_title_2));
        int shares = UMShareAPI.shares.size();
        sheet.findViewById(R.id.rl_weixin).performClick();
        // The entry at the old size is the one this tap added.
        ShareAction sent = UMShareAPI.shares.get(shares);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        // The item is shared as an image (the poster), not as text or a link.
        assertTrue(sent.getMedia() instanceof UMImage);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the poster screen has finished itself after sharing.
        assertTrue(poster.isFinishing());
    }

    @Test
    public void freshItemShowsCollapsedAndTogglesItsFlag() {
        StringBuilder longText = new StringBuilder();
        // Forty CRLF-ended lines are far more than the six shown when collapsed.
        for (int i = 0; i < 40; i++) longText.append("第").append(i).append("行快讯正文。\r\n");
        FastNewsBean.DataBean item = new Gson().fromJson(
                "{\"time\":\"09:00\",\"title\":\"长快讯\",\"content\":\"" + longText.toString().replace("\r\n", "\\r\\n") + "\"}",
                FastNewsBean.DataBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter is given this single item directly, so no backend or home screen is
        // involved.
        list.setAdapter(new NewsFlashInnerAdapter(host, Collections.singletonList(item)));
        host.setContentView(list);
        // Measured and laid out by hand at 320×4000 px so the row is bound and its text is
        // measured.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView body = row.findViewById(R.id.id_source_textview);

        assertEquals("展开", text(row, R.id.id_expand_textview));
        // Collapsed, the body is capped at 6 lines and the toggle reads "展开".
        assertEquals(6, body.getMaxLines());
        row.findViewById(R.id.ll_show_more).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        assertEquals("收起", text(row, R.id.id_expand_textview));
        // Expanded, the cap is lifted to Integer.MAX_VALUE and the toggle reads "收起".
        assertEquals(Integer.MAX_VALUE, body.getMaxLines());
        // The expand state is written back to the bean: after the tap isExpandableTextView() is
        // false.
        assertFalse(item.isExpandableTextView());
    }
}
