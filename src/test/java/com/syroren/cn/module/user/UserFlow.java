package com.syroren.cn.module.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.SignUtil;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.login.LoginNavigator;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.user.bean.SendSmsBean;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.user.UserStore;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.SimpleSubscriber;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Shared steps of the user tests: home opened on the user tab, started screens followed, time let pass. */
public final class UserFlow {
    private UserFlow() {
    }

    /** Fresh app state on the stand-in; logged in with the seeded user when asked. */
    public static void fresh(boolean loggedIn) {
        AppDataHolder.setInstance(null);
        LoginNavigator.setRedirectClassName(null);
        AppConfigProvider.currentActivity = null;
        TestBackend.use();
        if (loggedIn) TestBackend.login();
    }

    /** Logs in (a new user on first use) by SMS code through the app's own calls and stores it as the app does. */
    public static UserBean loginBySms(String phone) {
        AtomicReference<SendSmsBean> sms = new AtomicReference<>();
        ApiManager.getService().sendSms(phone, "2", SignUtil.sign(phone))
                .compose(ApiManager.<SendSmsBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<SendSmsBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(SendSmsBean data) {
                        sms.set(data);
                    }
                });
        TestBackend.idleUntil(() -> sms.get() != null);
        AtomicReference<UserBean> user = new AtomicReference<>();
        ApiManager.getService().loginByCode(phone, sms.get().getCode(), SignUtil.sign(phone))
                .compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(UserBean data) {
                        user.set(data);
                    }
                });
        TestBackend.idleUntil(() -> user.get() != null);
        UserStore.saveUser(user.get());
        return user.get();
    }

    /** Home as the launcher opens it, switched to the user tab. */
    public static HomeActivity userTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        RadioGroup tabs = home.findViewById(R.id.radio_group);
        tabs.getChildAt(3).performClick();
        idle(300);
        return home;
    }

    /** Clicks the view and opens the screen it started. */
    public static <T extends Activity> T click(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        idle(100);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The user tab's own view (other tabs reuse some ids, e.g. the swipe layout). */
    public static View userCenter(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) return f.getView();
        }
        throw new AssertionError("no user tab");
    }

    /** Clicks and lets the click debounce re-arm. */
    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
