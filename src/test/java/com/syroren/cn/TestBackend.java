package com.syroren.cn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syroren.cn.backend.BackendStandIn;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.user.UserStore;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.paths.AppConstants;
import com.velronex.common.util.SpUtils;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Shared test set-up: one backend stand-in for the whole run, the app pointed at it through the
 * dealer-URL setting, and the main looper idled until a condition holds.
 */
public final class TestBackend {
    public static final String DEMO_ACCOUNT = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    private static BackendStandIn backend;
    private static int port;
    private static Object app;

    private TestBackend() {
    }

    /**
     * Starts a stand-in freshly seeded for each test (each test has a new application) and points the
     * running app at it; returns its base URL.
     */
    public static synchronized String use() {
        rearmClicks();
        if (app != AppConfigProvider.getAppContext()) {
            app = AppConfigProvider.getAppContext();
            // Glide keeps the application of the test that first used it.
            com.bumptech.glide.Glide.tearDown();
            try {
                if (backend != null) backend.stop();
            } catch (IllegalStateException alreadyStopped) {
                // a test stopped it itself
            }
            try {
                backend = new BackendStandIn();
                port = backend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return pointAt(port);
    }

    /** Saves http://127.0.0.1:port/ as the dealer URL, so requests under the base URL go there. */
    public static String pointAt(int port) {
        String url = "http://127.0.0.1:" + port + "/";
        SpUtils.putValue(AppConfigProvider.getAppContext(), AppConstants.DEALER_API_URL_KEY, url);
        return url;
    }

    /** Logs the seeded user in through the app's own call and stores it as the app does. */
    public static UserBean login() {
        final AtomicReference<UserBean> user = new AtomicReference<>();
        ApiManager.getService().login(DEMO_ACCOUNT, DEMO_PASSWORD, SignUtil.sign(DEMO_ACCOUNT))
                .compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(UserBean data) {
                        user.set(data);
                    }
                });
        idleUntil(() -> user.get() != null);
        UserStore.saveUser(user.get());
        return user.get();
    }

    public static BackendStandIn backend() {
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Re-arms ButterKnife's one-click-per-frame guard: it re-opens through a post on the main looper,
     * so a test that ends right after such a click leaves every later ButterKnife click ignored.
     */
    public static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
