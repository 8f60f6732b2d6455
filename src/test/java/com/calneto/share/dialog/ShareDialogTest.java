/*
 * Opens a news detail screen against the local test backend and taps each item of its share sheet.
 * For each item it checks what gets recorded in UMShareAPI.shares, copied, started or toasted; a
 * second test builds a ShareDialog directly for a bitmap. setUp points the app at the backend and
 * clears the recorded shares. pick opens the sheet from the detail's share button, taps one item
 * and requires the sheet to close, and last reads the newest recorded ShareAction. tearDown idles
 * the looper so ButterKnife's click guard is on again before the next test.
 */
package com.calneto.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calneto.umeng.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The bottom share sheet, opened from a news detail, sharing through the UMeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * Base URL returned by TestBackend.use(), ending in a slash. The expected share links and
     * thumbnails are built from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestBackend.use();
        // Shares are kept in a static list, so it is emptied here; otherwise last() and the size
        // comparisons would see earlier tests' entries.
        UMShareAPI.shares.clear();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which would otherwise stay off for later tests
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sheet from the detail (ButterKnife takes one click per looper turn) and taps an item. */
    private static Dialog pick(Activity detail, int item) {
        // Idling first runs ButterKnife's pending re-enable from the previous click; without it
        // this share-button click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(com.syroren.cn.R.id.rl_news_share).performClick();
        // The sheet just opened is the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(item).performClick();
        // Every item, including the dismiss one, must close the sheet.
        assertFalse(sheet.isShowing());
        return sheet;
    }

    private static ShareAction last() {
        // Expects at least one recorded share. The newest one, at the end of the list, belongs to
        // the tap just made.
        return UMShareAPI.shares.get(UMShareAPI.shares.size() - 1);
    }

    @Test
    public void detailSharesThroughEachTarget_andReloadsAfterAFinishedShare() {
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("content_id", "1000")).setup().get();
        TextView title = detail.findViewById(com.syroren.cn.R.id.tv_title);
        // Waits until the detail reply has filled the title, so the share data exists before the
        // first pick.
        TestBackend.idleUntil(() -> title.getText().length() > 0);
        ShadowWebView page = shadowOf((WebView) detail.findViewById(com.syroren.cn.R.id.webview_zixun));
        // Keeps the object last loaded into the web view. A reference comparison later detects a
        // new load after a share finishes.
        Object shown = page.getLastLoadDataWithBaseURL();
        // The link expected from the web shares, the copy item and the browser item, built from
        // the base URL and content id 1000.
        String link = base + "static/news-1000.html";

        pick(detail, R.id.rl_weixin);
        UMWeb web = (UMWeb) last().getMedia();
        assertEquals(SHARE_MEDIA.WEIXIN, last().getPlatform());
        assertEquals(link, web.getUrl());
        assertEquals("比特币市场周报：波动收窄", web.getTitle());
        assertEquals(base + "static/news-1000.png", web.getThumb().getSource());
        // A finished share makes the detail load its page again, so the last loaded data becomes a
        // different object.
        TestBackend.idleUntil(() -> page.getLastLoadDataWithBaseURL() != shown);

        pick(detail, R.id.rl_weixin_small);
        // The small-program item shares a UMMin, so its path is checked instead of a platform.
        assertEquals("pages/index/index", ((UMMin) last().getMedia()).getPath());
        pick(detail, R.id.rl_weixin_cicle);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, last().getPlatform());
        pick(detail, R.id.rl_weixin_biji);
        assertEquals(SHARE_MEDIA.WEIXIN_FAVORITE, last().getPlatform());

        // Counted before the tap so the next asserts can show that the missing-package path
        // records no share.
        int before = UMShareAPI.shares.size();
        pick(detail, R.id.rl_youdao);
        // Without the needed package installed, the item only toasts and records nothing. Once
        // installPackage registers that package with the shadow package manager, the same tap
        // shares the link on SINA.
        assertEquals("没有安装新浪微博", ShadowToast.getTextOfLatestToast());
        assertEquals(before, UMShareAPI.shares.size());
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(detail.getPackageManager()).installPackage(weibo);
        pick(detail, R.id.rl_youdao);
        assertEquals(SHARE_MEDIA.SINA, last().getPlatform());
        assertEquals(link, ((UMWeb) last().getMedia()).getUrl());

        pick(detail, R.id.rl_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item puts the link in the first item of the primary clip.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(detail, R.id.rl_liulanqi);
        // The browser item starts an ACTION_VIEW intent on the link, read back from the shadow's
        // queue of started activities.
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        before = UMShareAPI.shares.size();
        // The dismiss item closes the sheet without adding a share.
        pick(detail, R.id.tv_dismis);
        assertEquals(before, UMShareAPI.shares.size());
    }

    @Test
    public void anImageSheetSharesTheBitmapAndHidesTheLinkCells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap poster = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        List<String> finished = new ArrayList<>();
        // Given a bitmap and a completion callback, the sheet shares an image. Each callback run
        // adds one entry to finished.
        ShareDialog sheet = new ShareDialog(activity, poster, () -> finished.add("done"));
        sheet.show();
        // Link-only cells are hidden: the copy cell is INVISIBLE and keeps its space, while the
        // bottom row is GONE.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.rl_copy).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_bottom_share).getVisibility());
        sheet.findViewById(R.id.rl_weixin).performClick();
        UMImage image = (UMImage) last().getMedia();
        // The share holds the same bitmap object, uses SCALE compression and is its own thumbnail.
        // The callback ran once for the single click.
        assertSame(poster, image.getSource());
        assertEquals(UMImage.CompressStyle.SCALE, image.compressStyle);
        assertEquals(1, finished.size());
        assertSame(image, image.getThumb());
    }
}
