/*
 * Exercises the user tab of home through the UserFlow helpers, with setUp calling
 * UserFlow.fresh(false) before each test. Logged out, the tab shows its prompt and every
 * login-only entry leads to login. Logged in, the panel fills from the profile, a pull picks up a
 * change made on the server, and each entry opens its own screen. The tests also cover the share
 * sheet and a 401 that drops the user. rename changes the nickname directly through the API and
 * blocks until the server answers.
 */
package com.syroren.cn.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.calneto.share.dialog.ShareDialog;
import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.EmptyBean;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.news.SpaceDetailActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.module.user.activity.FeedBackActivity;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.module.user.activity.ModifyUserDetailActivity;
import com.syroren.cn.module.user.activity.MyFansActivity;
import com.syroren.cn.module.user.activity.MyFavoritesListActivity;
import com.syroren.cn.module.user.activity.MyFollowListActivity;
import com.syroren.cn.module.user.bean.UserBean;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Index i here pairs with OPENS[i]. Both follow entries open MyFollowListActivity.
     */
    private static final int[] LOGIN_ONLY = {R.id.ll_publish, R.id.ll_follow_num, R.id.ll_usercenter_follow,
            R.id.ll_follower, R.id.ll_user_logined_des, R.id.ll_usercenter_collection, R.id.ll_usercenter_feedback};
    private static final Class<?>[] OPENS = {SpaceDetailActivity.class, MyFollowListActivity.class, MyFollowListActivity.class,
            MyFansActivity.class, ModifyUserDetailActivity.class, MyFavoritesListActivity.class, FeedBackActivity.class};

    @Before
    public void setUp() {
        UserFlow.fresh(false);
    }

    /** Job 5 guards: logged out, the prompt shows and every login-only entry opens the login screen. */
    @Test
    public void loggedOutShowsPromptAndEntriesAskForLogin() {
        HomeActivity home = UserFlow.userTab();
        assertTrue(UserFlow.shown(home, R.id.rl_usercenter_unlogin));
        assertFalse(UserFlow.shown(home, R.id.ll_user_logined));
        // Each login-only entry, tapped while logged out, starts LoginActivity instead of its own
        // screen.
        for (int id : LOGIN_ONLY) {
            UserFlow.tap(home, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 5: the login broadcast fills the panel from getProfile; a pull fetches it again; each entry opens its screen. */
    @Test
    public void loggedInPanelRefreshesAndEntriesOpen() {
        HomeActivity home = UserFlow.userTab();
        TestBackend.login();
        // The "logined" broadcast makes the tab fetch the profile, and the panel counts come from
        // the seeded user.
        home.sendBroadcast(new Intent("logined"));
        TextView name = home.findViewById(R.id.tv_user_name);
        TestBackend.idleUntil(() -> "演示用户".equals(name.getText().toString()));
        assertTrue(UserFlow.shown(home, R.id.ll_user_logined));
        assertFalse(UserFlow.shown(home, R.id.rl_usercenter_unlogin));
        assertEquals("喜欢看行情", ((TextView) home.findViewById(R.id.tv_user_des)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_publish)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.tv_follow_num)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.tv_follower)).getText().toString());

        rename("新昵称");   // changed on the server, then pulled
        try {
            ((SwipeToLoadLayout2) UserFlow.userCenter(home).findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            UserFlow.idle(1000);
            TestBackend.idleUntil(() -> "新昵称".equals(name.getText().toString()));
            assertEquals("新昵称", AppDataHolder.getInstance().getUser().getNickname());
        } finally {
            rename("演示用户");   // the seeded user stays as seeded for the other tests
        }

        for (int i = 0; i < LOGIN_ONLY.length; i++) {
            UserFlow.tap(home, LOGIN_ONLY[i]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(OPENS[i].getName(), next.getComponent().getClassName());
            // The first entry opens the user's own space, with isSelf set and author_user_id "1".
            if (i == 0) assertTrue(next.getBooleanExtra("isSelf", false) && "1".equals(next.getStringExtra("author_user_id")));
        }
        home.findViewById(R.id.ll_usercenter_version).performClick();
        Intent version = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), version.getComponent().getClassName());
        // The version entry opens the web page with a URL carrying the "tpl=appver&version="
        // query.
        assertTrue(String.valueOf(version.getExtras()), String.valueOf(version.getExtras()).contains("tpl=appver&version="));
    }

    private static void rename(String nickname) {
        // A one-element array lets the subscriber set the flag that idleUntil polls until the
        // server has answered.
        final boolean[] done = {false};
        ApiManager.getService().updateProfile(null, nickname, null, null)
                .compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(UserBean data) {
                        done[0] = true;
                    }
                });
        TestBackend.idleUntil(() -> done[0]);
    }

    /** Job 5: share-the-app caches the site config and opens the share sheet with its app_share. */
    @Test
    public void shareTheAppOpensTheShareSheet() {
        HomeActivity home = UserFlow.userTab();
        home.findViewById(R.id.ll_usercenter_share).performClick();
        // The share sheet opens only after the site config is fetched, and the config is also
        // cached under "siteinit_bean".
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SpUtils.getString(home, "siteinit_bean", "").contains("新闻与行情"));
    }

    /** Job 12: a 401 (session ended on the server) drops the user as logout does: the user centre and the market favourites ask for login. */
    @Test
    public void sessionExpiryDropsTheUser() {
        // Logging in before the tab opens makes it start logged in.
        TestBackend.login();
        HomeActivity home = UserFlow.userTab();
        UserFlow.tap(home, R.id.rb_market);
        // Waiting for ll_login to exist means the market page has been built, and its login prompt
        // stays hidden while a user is held.
        TestBackend.idleUntil(() -> home.findViewById(R.id.ll_login) != null);
        assertFalse(UserFlow.shown(home, R.id.ll_login));
        UserFlow.tap(home, R.id.rb_user);
        final boolean[] done = {false};
        // Logging out on the server ends the session while the app still holds the user, as the
        // assertion after it shows.
        ApiManager.getService().logout().compose(ApiManager.<EmptyBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<EmptyBean>(home) {
                    @Override
                    public void onSuccess(EmptyBean data) {
                        done[0] = true;
                    }
                });
        TestBackend.idleUntil(() -> done[0]);
        assertTrue(AppDataHolder.getInstance().getUser() != null);

        // Opening favorites sends an authenticated request. Its 401 clears the user, and the test
        // waits for that before checking the user tab.
        MyFavoritesListActivity favorites = UserFlow.click(home, R.id.ll_usercenter_collection, MyFavoritesListActivity.class);
        TestBackend.idleUntil(() -> AppDataHolder.getInstance().getUser() == null);
        favorites.finish();
        UserFlow.idle(10);
        assertTrue(UserFlow.shown(home, R.id.rl_usercenter_unlogin));
        assertFalse(UserFlow.shown(home, R.id.ll_user_logined));
        assertTrue(UserFlow.shown(home, R.id.ll_login));
        home.findViewById(R.id.ll_usercenter_feedback).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The stored user is removed as well, not only the one held in memory.
        assertNull(com.syroren.cn.user.UserStore.loadUser());
    }
}
