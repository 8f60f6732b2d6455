/*
 * Robolectric tests that drive the user-centre screens through UserFlow and TestBackend. Each test
 * logs in and opens a screen from the user tab. Some tests first seed follows or favourites
 * through the app's own API calls. Each then waits on the backend for rows to arrive and checks
 * rows, bar titles, started intents, toasts and what the backend recorded. The list and rows
 * helpers lay the recycler out before any child row is read, and setUp calls UserFlow.fresh(false)
 * before every test.
 */
package com.syroren.cn.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syroren.cn.module.news.NewsListsTest.barTitle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.EmptyResultBean;
import com.velronex.common.network.BaseResponse;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.news.SpaceDetailActivity;
import com.syroren.cn.module.user.UserFlow;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.SimpleSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    @Before
    public void setUp() {
        UserFlow.fresh(false);
    }

    /**
     * Returns the screen's recycler after a measure and layout pass, which is what makes it create
     * child row views for getChildAt.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A fixed 1080x1920 frame gives the recycler room to lay out its first rows. Without a
        // layout pass, getChildAt(0) would return null.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Counts the items the adapter holds, not the laid-out children, so rows that are off screen
     * still count.
     */
    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** Toggles on, through the app's own calls, what the list will show (so the seeded user stays as seeded). */
    private static void toggle(Observable<BaseResponse<EmptyResultBean>> call) {
        // A one-element array lets the anonymous subscriber set a flag that the polling lambda can
        // read, since captured locals must be effectively final.
        final boolean[] done = {false};
        // The call goes through ApiManager's response transformer, the same path the app's own
        // calls take. Only a successful reply sets the flag that idleUntil waits on.
        call.compose(ApiManager.<EmptyResultBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<EmptyResultBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(EmptyResultBean data) {
                        done[0] = true;
                    }
                });
        TestBackend.idleUntil(() -> done[0]);
    }

    /** Job 10: my fans, paged: page 1 then the rest by load-more. */
    @Test
    public void fansArePaged() {
        TestBackend.login();
        MyFansActivity fans = UserFlow.click(UserFlow.userTab(), R.id.ll_follower, MyFansActivity.class);
        // The first page shows 5 rows, and one load-more must bring the total to 6.
        TestBackend.idleUntil(() -> rows(fans) == 5);
        UserFlow.idle(1000);   // the refresh header returns
        ((SwipeToLoadLayout2) fans.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // Gives the load-more that was just started time to run before polling for the sixth row.
        UserFlow.idle(1000);
        TestBackend.idleUntil(() -> rows(fans) == 6);
        TextView name = list(fans).getChildAt(0).findViewById(R.id.iv_guanzhu_user_name);
        assertFalse(name.getText().toString().isEmpty());
        assertEquals("我的粉丝", barTitle(fans));
        // Fan rows hide the delete control. The follows test checks that the same id is VISIBLE
        // there.
        assertEquals(View.GONE, list(fans).getChildAt(0).findViewById(R.id.tv_delete).getVisibility());
    }

    /** Job 10: my favourites: a row opens the article; delete drops the row and the favourite. */
    @Test
    public void favouritesOpenAndRemove() {
        UserFlow.loginBySms("13944445555");
        // The two favourites are made in order, and the test later expects the first row to open
        // content "1000".
        toggle(ApiManager.getService().favoriteNews("1000"));
        toggle(ApiManager.getService().favoriteNews("1001"));
        HomeActivity home = UserFlow.userTab();
        MyFavoritesListActivity favorites = UserFlow.click(home, R.id.ll_usercenter_collection, MyFavoritesListActivity.class);
        TestBackend.idleUntil(() -> rows(favorites) == 2);
        assertEquals("我的收藏", barTitle(favorites));

        // Clicking the image area of the first row must start NewsDetailActivity with that row's
        // content id.
        list(favorites).getChildAt(0).findViewById(R.id.rl_image_content).performClick();
        Intent open = shadowOf(favorites).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1000", open.getStringExtra("content_id"));

        // Deleting drops the row at once. Reopening the screen from home then proves the favourite
        // is also gone on the server side, because the fresh screen loads only one row.
        list(favorites).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        TestBackend.idleUntil(() -> rows(favorites) == 1);
        MyFavoritesListActivity again = UserFlow.click(home, R.id.ll_usercenter_collection, MyFavoritesListActivity.class);
        TestBackend.idleUntil(() -> rows(again) == 1);
    }

    /** Job 10: my follows: a row opens the author's space; unfollow drops the row and the follow. */
    @Test
    public void followsOpenAndUnfollow() {
        UserFlow.loginBySms("13955556666");
        // Two follows are seeded so that the first row's author id "101" can be checked in the
        // started intent.
        toggle(ApiManager.getService().follow("101"));
        toggle(ApiManager.getService().follow("102"));
        HomeActivity home = UserFlow.userTab();
        MyFollowListActivity follows = UserFlow.click(home, R.id.ll_usercenter_follow, MyFollowListActivity.class);
        TestBackend.idleUntil(() -> rows(follows) == 2);
        assertEquals("我的关注", barTitle(follows));
        assertEquals(View.VISIBLE, list(follows).getChildAt(0).findViewById(R.id.tv_delete).getVisibility());

        list(follows).getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent open = shadowOf(follows).getNextStartedActivity();
        assertEquals(SpaceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("author_user_id"));

        list(follows).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        TestBackend.idleUntil(() -> rows(follows) == 1);
        // This reopens through ll_follow_num rather than ll_usercenter_follow, so both entry
        // points are shown to reach the same list.
        MyFollowListActivity again = UserFlow.click(home, R.id.ll_follow_num, MyFollowListActivity.class);
        TestBackend.idleUntil(() -> rows(again) == 1);
    }

    /** Job 11: empty feedback is refused by the screen; sent text reaches the server and the screen closes. */
    @Test
    public void feedback() {
        TestBackend.login();
        FeedBackActivity feedback = UserFlow.click(UserFlow.userTab(), R.id.ll_usercenter_feedback, FeedBackActivity.class);
        // The size of the backend's feedback list is taken first, so the check after sending looks
        // only at the entry this test adds.
        int before = TestBackend.backend().feedback.size();
        // Submitting empty text must only toast and leave the screen open.
        UserFlow.tap(feedback, R.id.rl_finish);
        assertEquals("反馈建议不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        UserFlow.tap(feedback, R.id.rl_finish);
        TestBackend.idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, TestBackend.backend().feedback.size());
        // The stored entry carries a prefix before ": ", so only the ending is compared.
        assertTrue(TestBackend.backend().feedback.get(before).endsWith(": 希望增加夜间模式"));
    }
}
